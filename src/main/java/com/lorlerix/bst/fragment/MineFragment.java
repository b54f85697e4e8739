package com.lorlerix.bst.fragment;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.mine.AskMeActivity_;
import com.lorlerix.bst.activity.mine.MessageSettingActivity_;
import com.lorlerix.bst.activity.mine.MyAskActivity_;
import com.lorlerix.bst.activity.mine.MyBalanceActivity_;
import com.lorlerix.bst.activity.mine.MyCollectActivity_;
import com.lorlerix.bst.activity.mine.MyDiscountsBuyActivity_;
import com.lorlerix.bst.activity.mine.MyFansActivity_;
import com.lorlerix.bst.activity.mine.MyFollowActivity_;
import com.lorlerix.bst.activity.mine.MyInfoActivity_;
import com.lorlerix.bst.activity.mine.MyMessageActivity_;
import com.lorlerix.bst.activity.mine.MyPlasticActivity_;
import com.lorlerix.bst.activity.mine.MyProductLibActivity_;
import com.lorlerix.bst.activity.mine.MySPActivity_;
import com.lorlerix.bst.activity.mine.SampleRecordActivity_;
import com.lorlerix.bst.activity.mine.SettingActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.MessageCountEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.CircleImageView;
import com.hyphenate.chat.EMClient;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab. Cached values from PrefsUtil are shown at once, then refreshed from the server
 * while a user id is stored; an empty user id means logged out.
 */
@EFragment(R.layout.fragment_mine)
public class MineFragment extends BaseLazyFragment {
    @ViewById
    TextView tv_title;
    @ViewById
    CircleImageView civ_header;
    @ViewById
    TextView tv_user_name;
    @ViewById
    ImageView iv_level;
    @ViewById
    TextView tv_gz;
    @ViewById
    TextView tv_fz;
    @ViewById
    TextView tv_tz;
    @ViewById
    TextView tv_ye;
    @ViewById
    TextView tv_twwd;
    @ViewById
    View view;
    @ViewById
    View view1;
    @ViewById
    View view2;
    @ViewById
    ImageView iv_hongdian;
    /**
     * Runs once on first show. The fragment registers for MessageCountEvent here and nowhere
     * unregisters, so the red dot can change while the tab is hidden.
     */
    @Override
    public void onFirstUserVisible() {
        tv_title.setText("我的");
        EventBusUtil.register(this);
        initView();
        initCount();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initCount();
        // An empty user id means logged out: no network calls are made and initView resets every
        // field to its placeholder.
        if (!PrefsUtil.getUserId(getContext()).equals("")){
            getUser();
            // initCount runs above with the cached count; getPushCount stores a new total and
            // calls initCount again, so the dot may change twice on one show.
            getPushCount();
        }else {
            initView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCountEvent countEvent) {
        // Any nonzero count shows the dot. Zero uses INVISIBLE here but GONE in initCount, so the
        // dot may or may not keep its layout space depending on which path set it last.
        if (countEvent.count == 0) {
            iv_hongdian.setVisibility(View.INVISIBLE);
        } else {
            iv_hongdian.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the server push count plus the chat SDK unread count, e.g. 3 pushes + 2 chats = 5,
     * then redraws the red dot. Failure leaves the stored count unchanged.
     */
    void getPushCount() {
        APIManager.getInstance().getPushCount(getContext(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                JSONObject object = (JSONObject) model;
                String pushs = object.getString("count");
                // parseInt throws if "count" is missing or not numeric.
                int pushNum = Integer.parseInt(pushs);
                int msgNum = EMClient.getInstance().chatManager().getUnreadMsgsCount();
                PrefsUtil.setMsgCount(context, pushNum + msgNum);
                initCount();
            }

            @Override
            public void Failure(Context context, org.json.JSONObject response) {

            }
        });

    }

    /**
     * Reads the stored count rather than the network, so it works before getPushCount answers. The
     * dot is hidden when the count is 0 or no user is stored.
     */
    void initCount() {
        if (PrefsUtil.getMsgCount(getContext()) == 0 || PrefsUtil.getUserId(getContext()).equals("")) {
            iv_hongdian.setVisibility(View.GONE);
        } else {
            iv_hongdian.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Every listed item, settings included, needs a login. Only a null token leads to the login
     * screen; other token values go on to the switch.
     */
    @Click({R.id.iv_right, R.id.tv_wdcpk, R.id.rl_info, R.id.ll_gz, R.id.ll_fs, R.id.ll_tz, R.id.ll_ye, R.id.tv_wdwd, R.id.tv_wdzc, R.id.tv_wdgq, R.id.tv_wdyp, R.id.tv_wdsc, R.id.rl_wdxx, R.id.tv_twwd,R.id.tv_xxsz})
    void clickItem(View v) {
        // The gate checks the token, while other paths check the user id; they can disagree if
        // only one of them is cleared.
        if (PrefsUtil.getToken(getContext())==null){
            PasswordLoginActivity_.intent(getContext()).start();
        }else {
            switch (v.getId()) {
                case R.id.iv_right:
                    SettingActivity_.intent(MineFragment.this).start();
                    break;
                case R.id.tv_wdcpk:
                    MyProductLibActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_info:
                    MyInfoActivity_.intent(MineFragment.this).userId(PrefsUtil.getUserId(getContext())).start();
                    break;
                case R.id.ll_gz:
                    MyFollowActivity_.intent(getContext()).start();
                    break;
                case R.id.ll_fs:
                    MyFansActivity_.intent(getContext()).start();
                    break;
                case R.id.ll_tz:
                    MyPlasticActivity_.intent(getContext()).start();
                    break;
                case R.id.ll_ye:
                    MyBalanceActivity_.intent(getContext()).start();
                    break;
                case R.id.rl_wdxx:
                    MyMessageActivity_.intent(getContext()).start();
                    break;
                case R.id.tv_wdsc:
                    MyCollectActivity_.intent(getContext()).start();
                    break;
                case R.id.tv_wdwd:
                    MyAskActivity_.intent(getContext()).start();
                    break;
                case R.id.tv_wdgq:
                    MySPActivity_.intent(getContext()).start();
                    break;
                case R.id.tv_wdzc:
                    MyDiscountsBuyActivity_.intent(getContext()).start();
                    break;
                case R.id.tv_wdyp:
                    SampleRecordActivity_.intent(getContext()).start();
                    break;
                case R.id.tv_twwd:
                    AskMeActivity_.intent(getContext()).start();
                    break;
                case R.id.tv_xxsz:
                    MessageSettingActivity_.intent(getContext()).start();
                    break;
            }
        }

    }

    /**
     * Fills the header from cached prefs only, so getUser must save new data with setUserInfo
     * before it calls this.
     */
    private void initView() {
        // 状态栏占位：API 19 及以上显示
        if (Build.VERSION.SDK_INT < 19) {

            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams(); // 取占位控件当前的布局参数
            // The status-bar height is read from prefs as stored elsewhere; if it was never
            // stored, the spacer gets whatever default PrefsUtil.getInt returns.
            linearParams.height = PrefsUtil.getInt(getContext(), "StatusBarHeight");// 高度设为状态栏高度
            view.setLayoutParams(linearParams);// 应用布局参数
        }
        iv_level.setVisibility(View.VISIBLE);
        ImageUtils.setImageUrlDefaultHead(getContext(), civ_header, PrefsUtil.getString(getContext(), "avatar"));
        if (!PrefsUtil.getUserId(getContext()).equals("")) {
            tv_gz.setText(PrefsUtil.getString(getContext(), "follow"));
            tv_fz.setText(PrefsUtil.getString(getContext(), "fans"));
            tv_tz.setText(PrefsUtil.getString(getContext(), "card"));
            tv_ye.setText(PrefsUtil.getString(getContext(), "balance"));
            tv_user_name.setText(PrefsUtil.getString(getContext(), "name"));
            // Levels "0" to "5" each map to a badge. Any other value keeps the last image set but
            // the badge stays visible.
            if (PrefsUtil.getString(getContext(), "level").equals("0")) {
                iv_level.setImageResource(R.mipmap.cainiao);
            } else if (PrefsUtil.getString(getContext(), "level").equals("1")) {
                iv_level.setImageResource(R.mipmap.kuangren);
            } else if (PrefsUtil.getString(getContext(), "level").equals("2")) {
                iv_level.setImageResource(R.mipmap.xianqu);
            } else if (PrefsUtil.getString(getContext(), "level").equals("3")) {
                iv_level.setImageResource(R.mipmap.da_niu);
            } else if (PrefsUtil.getString(getContext(), "level").equals("4")) {
                iv_level.setImageResource(R.mipmap.yuanlao);
            } else if (PrefsUtil.getString(getContext(), "level").equals("5")) {
                iv_level.setImageResource(R.mipmap.zhizun);
            }
            // When isExpert is null the answer-for-me item and its dividers keep their earlier
            // visibility.
            if (PrefsUtil.getString(getContext(), "isExpert") != null) {
                if (PrefsUtil.getString(getContext(), "isExpert").equals("1")) {
                    tv_twwd.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                } else {
                    tv_twwd.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }

            }
        } else {
            tv_user_name.setText("未登录");
            iv_level.setVisibility(View.GONE);
            tv_gz.setText("0");
            tv_fz.setText("0");
            tv_tz.setText("0");
            tv_ye.setText("0.00");
            tv_twwd.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }
    }

    /**
     * On success the returned user is saved to prefs first, then the header is redrawn from prefs.
     * Failure keeps the cached values.
     */
    void getUser() {
        APIManager.getInstance().getUser(getContext(), PrefsUtil.getUserId(getContext()), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                UserModel.UserBean userModel = (UserModel.UserBean) model;
                PrefsUtil.setUserInfo(context, userModel);
                initView();
            }

            @Override
            public void Failure(Context context, org.json.JSONObject response) {

            }
        });
    }
}
