/*
 * Shows one expert's profile, chosen by the id extra, and lets the user follow or unfollow, share
 * it, or start a consultation. Each onResume reloads the expert through expert_detail. initView
 * then copies the result into fields (fans, isFollow) that the follow calls later change locally
 * without refetching. The from extra decides what the fee button does: 1 returns the loaded model
 * to the calling screen as a result, otherwise it opens chat or the purchase screen. The title
 * bar's background switches between transparent and solid blue with the scroll offset.
 */
package com.lorlerix.bst.activity.home.specialist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.ExpertModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.ShareUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.MyScrollview;
import com.lorlerix.common.util.interfaces.OnScrollChangedCallback;
import com.lorlerix.common.widget.CircleImageView;
import com.lorlerix.hx.ui.ChatActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_specialist_detail)
public class SpecialistDetailActivity extends BaseActivity {
    @Extra
    String id;
    @Extra
    int from;//聊天 1  专家页面 0
    @ViewById
    View view;
    @ViewById
    RelativeLayout rl_title;
    @ViewById
    TextView tv_gz, tv_fee, tv_jianjie, tv_name, tv_type, tv_fans_num;
    @ViewById
    CircleImageView civ_header;
    @ViewById
    MyScrollview scrollview;
    /**
     * "0" means not following; initView and tv_gz treat any other value as following.
     */
    String isFollow;
    /**
     * fans is seeded from the server and then moved by one on each successful follow or unfollow.
     */
    int fans, follow;
    ExpertModel expertModel;

    @AfterViews
    void init() {
        hideState();
        // Translucent status bars start at API level 19. Below that the spacer view is hidden;
        // otherwise its height is the status bar height saved in preferences under
        // "StatusBarHeight".
        if (android.os.Build.VERSION.SDK_INT < 19) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            linearParams.height = PrefsUtil.getInt(this, "StatusBarHeight");
            view.setLayoutParams(linearParams);
        }
        initHead();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings back fresh fan counts and pay status after returning
        // from purchase or chat.
        initData();
    }


    private void initData() {
        APIManager.getInstance().expert_detail(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                expertModel = (ExpertModel) model;
                initView();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    void initView() {
        fans = expertModel.getFans();
        follow = expertModel.getFollow();
        tv_name.setText(expertModel.getName());
        tv_type.setText(expertModel.getType());
        tv_fans_num.setText("" + fans);
        tv_fee.setText("咨询 (" + expertModel.getFee() + "元/次)");
        tv_jianjie.setText(expertModel.getExpertIntroduce());
        isFollow = expertModel.getIsFollow();

        ImageUtils.setImageUrlDefaultHead(this, civ_header, expertModel.getAvatar());

        // On the viewer's own profile, found by matching the stored user id against the expert's
        // userId, both the follow and consult buttons are hidden.
        if (PrefsUtil.getUserId(this).equals(expertModel.getUserId())) {
            tv_gz.setVisibility(View.GONE);
            tv_fee.setVisibility(View.GONE);
        } else {
            tv_gz.setVisibility(View.VISIBLE);
            tv_gz.setText(isFollow.equals("0") ? "关注" : "已关注");
            tv_fee.setVisibility(View.VISIBLE);
        }
    }

    private void initHead() {
        scrollview.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // t is the vertical scroll offset. At the top the title is fully transparent
                // white; past 122 it is opaque blue. Offsets from 1 to 122 keep the last colour,
                // so scrolling back from 200 to 50 stays blue until the offset reaches 0.
                if (t <= 0) {
                    rl_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (t > 122) {
                    rl_title.setBackgroundColor(Color.argb(255, 68, 123, 206));
                }
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void tv_gz() {
        if (PrefsUtil.getUserId(this).equals("")) {
            PasswordLoginActivity_.intent(this).start();
        } else {
            // isFollow and expertModel come from initData; tapping before that call returns
            // does nothing.
            if (isFollow == null) {
                return;
            }
            // Follows when not yet following, otherwise unfollows; both calls update the screen
            // only after the server confirms.
            if (isFollow.equals("0")) {
                toFollow();
            } else {
                deleteFollow();
            }
        }
    }


    void deleteFollow() {
        showDialogLoading();
        APIManager.getInstance().deleteFollow(this, expertModel.getUserId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                mProgressDialog.hide();
                // The counter and label are adjusted locally. The next onResume replaces them with
                // server values.
                fans--;
                tv_fans_num.setText("" + fans);
                isFollow = "0";
                tv_gz.setText("关注");
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                mProgressDialog.hide();
            }
        });
    }

    void toFollow() {
        showDialogLoading();
        APIManager.getInstance().toFollow(this, expertModel.getUserId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                mProgressDialog.hide();
                fans++;
                tv_fans_num.setText("" + fans);
                isFollow = "1";
                tv_gz.setText("已关注");

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                mProgressDialog.hide();
            }
        });
    }

    @Click
    void iv_share() {
        // Sharing needs the loaded model for its id, name, type and avatar.
        if (expertModel == null) {
            return;
        }
        ShareUtil.openWeb(this, "http://share.example/expertDetail?expert=" + expertModel.getId(),
                "【专家】" + expertModel.getName() + "-" + expertModel.getType() + " _演示平台", expertModel.getName() + "的专家详情",
                expertModel.getAvatar(), null);
    }

    @Click
    void tv_fee() {
        if (PrefsUtil.getUserId(this).equals("")) {
            PasswordLoginActivity_.intent(this).start();
        } else if (expertModel != null) {
            // When opened from chat (from == 1), the model goes back to the caller under
            // "ExpertModel" with result code 0, and this screen closes.
            if (from == 1) {
                Intent intent = new Intent();
                intent.putExtra("ExpertModel", expertModel);
                setResult(0, intent);
                finish();
            } else {
                // Fee "0" means a free consultation, so chat opens at once. Otherwise isPay "0"
                // leads to the purchase screen and "1" to chat; any other isPay value does
                // nothing.
                if (expertModel.getFee().equals("0")) {
                    startActivity(new Intent(this, ChatActivity.class)
                            .putExtra("nickName", expertModel.getName())
                            .putExtra("pic", expertModel.getAvatar())
                            .putExtra("userId", expertModel.getUserId()));
                } else {
                    if (expertModel.getIsPay().equals("0")) {
                        BuyServiceActivity_.intent(this).expertModel(expertModel).start();
                    } else if (expertModel.getIsPay().equals("1")) {
                        startActivity(new Intent(this, ChatActivity.class)
                                .putExtra("nickName", expertModel.getName())
                                .putExtra("pic", expertModel.getAvatar())
                                .putExtra("userId", expertModel.getUserId()));
                    }
                }
            }
        }
    }
}
