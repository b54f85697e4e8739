/*
 * An AppCompatEditText that adds nothing beyond its two standard constructors.
 */
package com.lorlerix.common;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 搜索框、登录框用的输入框
 */
public class LoginEditText extends AppCompatEditText {

    public LoginEditText(Context context) {
        super(context);
    }

    /**
     * Layouts need this constructor to inflate the view from XML.
     */
    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
