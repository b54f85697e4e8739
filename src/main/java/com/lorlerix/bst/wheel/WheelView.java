package com.lorlerix.bst.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件。The wheel listeners (OnWheelChangedListener, OnWheelClickedListener,
 * OnWheelScrollListener) name it as the wheel that changed; the app's pickers show
 * OptionPicker (OPPicker), so nothing else of it is used.
 */
public class WheelView extends View {

    /**
     * The constructor that layout inflation calls.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
