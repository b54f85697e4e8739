/*
 * Shows a full-screen popup with four choices and a close icon, animating each choice in as soon
 * as the popup is built. Each choice checks the stored userId through PrefsUtil: an empty id opens
 * the password login screen and leaves the popup open, otherwise the popup dismisses and opens the
 * screen tied to that choice. A tap on the background dismisses the popup.
 */
package com.lorlerix.bst.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.send.SelectSendTypeActivity_;
import com.lorlerix.bst.activity.send.SendCrowdFundingActivity_;
import com.lorlerix.bst.activity.send.SendPostsActivity_;
import com.lorlerix.bst.activity.send.SendQaActivity_;
import com.lorlerix.bst.utils.PrefsUtil;

public class CenterPop extends PopupWindow {
    private TextView tv_gq;
    private TextView tv_zc;
    private TextView tv_wd;
    private TextView tv_tz;
    private ImageView iv_close;
    private ObjectAnimator outAnimator1, outAnimator2, outAnimator3, outAnimator4;
    /**
     * Starting offset read from tv_gq alone, then used as the first keyframe for all four choices.
     */
    private float curTranslationY;
    Context mContext;
    public CenterPop(final View contentView, Context context) {
        super(contentView);
        mContext = context;
        init();
    }

    /**
     * Ignores the requested height, so the popup always fills its parent vertically; setWidth does
     * the same for width.
     */
    @Override
    public void setHeight(int height) {
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Runs from the constructor, so the entry animations start when the popup is created, not when
     * it is shown.
     */
    private void init() {
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches to dismiss it; a transparent
        // one adds no visible fill.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View contentView = getContentView();
        tv_gq = ((TextView) contentView.findViewById(R.id.tv_gq));
        tv_zc = ((TextView) contentView.findViewById(R.id.tv_zc));
        tv_wd = ((TextView) contentView.findViewById(R.id.tv_wd));
        tv_tz = ((TextView) contentView.findViewById(R.id.tv_tz));
        iv_close = ((ImageView) contentView.findViewById(R.id.iv_close));
        curTranslationY = tv_gq.getTranslationY();
        // Keyframes curTranslationY, -130, 0: each choice jumps up 130 pixels and then settles
        // back at 0.
        outAnimator1 = ObjectAnimator.ofFloat(tv_gq, "translationY", curTranslationY,
                -130, 0);
        outAnimator2 = ObjectAnimator.ofFloat(tv_zc, "translationY", curTranslationY,
                -130, 0);
        outAnimator3 = ObjectAnimator.ofFloat(tv_wd, "translationY", curTranslationY,
                -130, 0);
        outAnimator4 = ObjectAnimator.ofFloat(tv_tz, "translationY", curTranslationY,
                -130, 0);
        // Durations grow by 100 ms per choice, from 300 to 600, so the four settle one after
        // another from tv_gq to tv_tz.
        outAnimator1.setDuration(300);
        outAnimator2.setDuration(400);
        outAnimator3.setDuration(500);
        outAnimator4.setDuration(600);
        outAnimator1.start();
        outAnimator2.start();
        outAnimator3.start();
        outAnimator4.start();

        // The close icon turns 180 degrees over 600 ms and finishes together with the last choice.
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(iv_close, "rotation", 0, 90, 180);
        animator4.setDuration(600);
        animator4.start();

        // Clicks on the content view itself, away from the four choices, dismiss the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_gq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty userId means logged out: login opens and the popup is not dismissed.
                // The other three choices repeat this same check.
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    dismiss();
                    SelectSendTypeActivity_.intent(mContext).start();
                }
            }
        });
        tv_zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    dismiss();
                    SendCrowdFundingActivity_.intent(mContext).start();
                }
            }
        });
        tv_wd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    dismiss();
                    SendQaActivity_.intent(mContext).start();
                }
            }
        });
        tv_tz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                    dismiss();
                    SendPostsActivity_.intent(mContext).start();
                }
            }
        });
    }
}
