/*
 * Loads one discount buy by its id, shows it, and lets the user join it or collect it. init
 * registers for events and then calls getData. When getData succeeds it stores the model in
 * discountsBuyModel, and initData fills every view from that model. Tapping join opens JoinPop,
 * and the JoinCrowdEvent it posts reaches onJoinEvent. onJoinEvent sends the join and, once it
 * succeeds, closes the pop and calls getData again so the figures refresh. Collecting goes through
 * rl_collect and only redraws the collect icon from the answer.
 */
package com.lorlerix.bst.activity.home.discounts;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.JoinCrowdEvent;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.view.JoinPop;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.widget.MyProgressBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 聚惠购详情: one discount buy (crowd funding, the id extra). Others join it with the tons they
 * mean to take (JoinPop posts them as a JoinCrowdEvent); anyone can collect it. The callers open it
 * only for a logged-in user.
 */
@EActivity(R.layout.activity_discounts_buy_detail)
public class DiscountsBuyDetailActivity extends BaseActivity {
    @ViewById
    ImageView iv_cover, iv_collect;
    @ViewById
    TextView tv_name, tv_money, tv_num, tv_time, tv_address, tv_params, tv_collect, tv_join;
    @ViewById
    MyProgressBar pb_progressbar;

    /**
     * The buy's id, sent as a string with the detail, join and collect requests.
     */
    @Extra
    int id;

    /**
     * Null until the first load succeeds; each later load replaces it.
     */
    DiscountsBuyModel discountsBuyModel;
    /**
     * Built on the first join tap and reused after that, so onJoinEvent and onDestroy find it
     * there.
     */
    private JoinPop joinPop;

    @AfterViews
    void init() {
        // Unregistered in onDestroy.
        EventBusUtil.register(this);
        hideState();
        getData();
    }

    /**
     * Shows the loading dialog and fetches the buy. On failure it only hides the dialog, so the
     * views keep whatever they showed before.
     */
    void getData() {
        showDialogLoading();
        APIManager.getInstance().discounts_buy_detail(this, id + "", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                discountsBuyModel = (DiscountsBuyModel) model;
                initData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Reads discountsBuyModel throughout, so it runs only after a successful load. The cover is
     * the video cover when that is not empty. Otherwise it is the first image, or the fixed
     * placeholder when there are no images.
     */
    void initData() {
        // A video cover is shown before the images, as in the list rows.
        if (!discountsBuyModel.getVideoCover().equals("")) {
            ImageUtils.setImageUrlDefaultPlaceholder(this, iv_cover, discountsBuyModel.getVideoCover());
        } else if (discountsBuyModel.getImageJson().size() == 0) {
            iv_cover.setImageResource(R.mipmap.tiezi_1);
        } else {
            ImageUtils.setImageUrlDefaultPlaceholder(this, iv_cover, discountsBuyModel.getImageJson().get(0));
        }
        tv_name.setText(discountsBuyModel.getTypeName() + "/" + discountsBuyModel.getProductName() + " "
                + discountsBuyModel.getBrand() + "/" + discountsBuyModel.getManufacturer());
        // An empty price is a price to be agreed.
        if (discountsBuyModel.getPrice().equals("")) {
            tv_money.setText("一单一议");
        } else {
            tv_money.setText("¥" + discountsBuyModel.getPrice() + "/吨");
        }
        // The result is a percentage string. The bar takes only its whole part, so "66.7" sets
        // progress 66 while the label reads "66.7%".
        pb_progressbar.setProgress((int) Float.parseFloat(discountsBuyModel.getResult()));
        pb_progressbar.setText(discountsBuyModel.getResult() + "%");
        // Converts 10 dp to pixels for the bar's label size.
        pb_progressbar.setTextSize(DeviceUtil.dip2px(this, 10));
        tv_num.setText("已有" + discountsBuyModel.getCount() + "人参与");
        // When the buy is over ("1") the remaining-time text is shown as it comes; otherwise it
        // gets the 还剩 prefix.
        if (discountsBuyModel.getIsOver().equals("1")) {
            tv_time.setText(discountsBuyModel.getRemainingTime());
        } else {
            tv_time.setText("还剩" + discountsBuyModel.getRemainingTime());
        }
        if (discountsBuyModel.getCityName().equals("")) {
            tv_address.setText("所在地：无");
        } else {
            tv_address.setText("所在地：" + discountsBuyModel.getCityName());
        }
        tv_params.setText(params());
        setCollect(discountsBuyModel.getIsCollect());

        // The publisher does not join their own buy, and a finished one takes no one more.
        if (discountsBuyModel.getUserId().equals(PrefsUtil.getUserId(this))) {
            tv_join.setVisibility(View.GONE);
        } else {
            tv_join.setVisibility(View.VISIBLE);
            // Any value other than "1" counts as open, so the button is enabled and shows the join
            // label.
            boolean over = discountsBuyModel.getIsOver().equals("1");
            tv_join.setEnabled(!over);
            tv_join.setText(over ? R.string.screens_join_over : R.string.screens_join);
        }
    }

    /**
     * The parameters that have a value, one a line with its unit.
     */
    private String params() {
        // Builds the text from eight parameters in a fixed order. For example, a dissolve of "12"
        // with every other value empty gives the single line "熔指：12  g/10min".
        StringBuilder sb = new StringBuilder();
        param(sb, "熔指", discountsBuyModel.getDissolve(), "g/10min");
        param(sb, "缺口冲击", discountsBuyModel.getImpact(), "KJ/m²");
        param(sb, "拉伸强度", discountsBuyModel.getTensileStrength(), "MPa");
        param(sb, "断裂伸长率", discountsBuyModel.getElongation(), "%");
        param(sb, "弯曲强度", discountsBuyModel.getBendingStrength(), "MPa");
        param(sb, "弯曲模量", discountsBuyModel.getFlexuralModulus(), "MPa");
        param(sb, "密度", discountsBuyModel.getDensity(), "g/cm³");
        param(sb, "灰分", discountsBuyModel.getAshContent(), "%");
        return sb.toString();
    }

    /**
     * Skips a null or empty value. The newline goes before every entry but the first, so the text
     * has no leading or trailing line break.
     */
    private static void param(StringBuilder sb, String name, String value, String unit) {
        if (value != null && !value.equals("")) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(name).append("：").append(value).append("  ").append(unit);
        }
    }

    /**
     * "1" is collected; only the icon changes, the text stays "收藏".
     */
    void setCollect(String isCollect) {
        // Comparing from the literal keeps a null state from throwing and shows it as not
        // collected.
        if ("1".equals(isCollect)) {
            iv_collect.setImageResource(R.mipmap.collect_lan);
        } else {
            iv_collect.setImageResource(R.mipmap.juhuigou_collect);
        }
        tv_collect.setText("收藏");
    }

    @Click
    void tv_join() {
        // The pop is inflated only once, with this activity as its second argument.
        if (joinPop == null) {
            joinPop = new JoinPop(mInflater.inflate(R.layout.pop_join, null, false), this);
        }
        joinPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The tons typed in JoinPop. The pop stays open until the join has gone through; then the buy
     * is loaded again for its new figures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinEvent(JoinCrowdEvent event) {
        // Sends the join for this buy with the tons from the event. On failure the dialog hides
        // and the pop stays open with what was typed.
        showDialogLoading();
        APIManager.getInstance().joinCrowdFunding(this, id + "", event.ton, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object obj) {
                hideProgressDialog();
                joinPop.dismiss();
                MyToast.showToast(context, "参与成功");
                // Reloads so the count, the progress and the join state show the new join.
                getData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Collects the buy, or takes it out of the collection: the server toggles it and answers the
     * new state.
     */
    @Click
    void rl_collect() {
        // Shows the loading dialog for the collect request; on failure only the dialog is hidden
        // and the icon stays as it was.
        showDialogLoading();
        APIManager.getInstance().fundingCollect(this, id + "", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object obj) {
                hideProgressDialog();
                // The answer is cast to CollectModel, and its state alone sets the icon.
                setCollect(((CollectModel) obj).getIsCollect());
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // An open pop is dismissed so its window does not outlive the activity. The event
        // subscription made in init ends here.
        super.onDestroy();
        if (joinPop != null && joinPop.isShowing()) {
            joinPop.dismiss();
        }
        EventBusUtil.unregister(this);
    }
}
