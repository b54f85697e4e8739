package com.lorlerix.common.ui;

import android.view.WindowManager;

/**
 * 不隐藏状态栏的页面基类：评论页在软键盘上方显示输入框，状态栏透明时窗口不会随软键盘缩小
 */
public class BaseNoHideActivity extends BaseActivity {

    /**
     * The status bar stays as it is; the window resizes above the soft keyboard, which starts
     * hidden, so the screens can tell from the visible frame when it opens.
     */
    @Override
    public void hideState() {
        // super is not called, so FLAG_TRANSLUCENT_STATUS is never added on these screens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
