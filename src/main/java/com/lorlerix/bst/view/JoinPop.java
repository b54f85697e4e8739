/*
 * Full-screen popup that asks for a number in an EditText and, on confirm, posts it as a
 * JoinCrowdEvent over the event bus for another class to handle. Cancel dismisses the popup;
 * confirm does not.
 */
package com.lorlerix.bst.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.event.JoinCrowdEvent;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.common.util.EventBusUtil;

public class JoinPop extends PopupWindow {

    Context mContext;

    public JoinPop(final View contentView, Context context) {
        super(contentView);
        mContext = context;
        init();
    }

    private void init() {
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setOutsideTouchable(true);
        // Focusable so the EditText can take keyboard input; ADJUST_RESIZE resizes the window to
        // make room for the keyboard.
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View contentView = getContentView();
        TextView tv_gq = ((TextView) contentView.findViewById(R.id.tv_cancel));
        TextView qqBn = ((TextView) contentView.findViewById(R.id.tv_affirm));
        final EditText et_num = ((EditText) contentView.findViewById(R.id.et_num));
        tv_gq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed before the test, so whitespace alone counts as empty and
                // shows a toast instead of posting.
                if (et_num.getText().toString().trim().equals("")){
                    MyToast.showToast(mContext,"请输入意向吨数");
                }else {
                    // The trimmed text is posted as entered, with no numeric check, and this click
                    // leaves the popup open.
                    EventBusUtil.post(new JoinCrowdEvent(et_num.getText().toString().trim()));
                }
            }
        });
    }

    /**
     * Requested sizes are ignored; both dimensions are always MATCH_PARENT.
     */
    @Override
    public void setHeight(int height) {
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
