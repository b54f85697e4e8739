/*
 * Shows a modal option picker over the given strings, starting at the first item, with no
 * wrap-around and no cancelling on outside touches, and passes the chosen option to the listener.
 */
package com.lorlerix.bst.wheel;

import android.app.Activity;

import cn.qqtheme.framework.picker.OptionPicker;

public class OPPicker {

    //类型选择器
    public static void showPicker(Activity context, String[] stringArray, OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(context, stringArray);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerRatio(0);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(listener);
        picker.show();
    }

}
