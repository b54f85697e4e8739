/*
 * Shown after something has been published. The from extra picks one of seven kinds. For that
 * kind, init sets the visibility of tv1 and tv2 and builds the share description and web url from
 * id. tv_ck opens the matching list page and closes this screen. Each share button stores a
 * platform and then calls share, which sends url, title, cover and a text made of the stored user
 * name plus description.
 */
package com.lorlerix.bst.activity.send;

import android.view.View;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.discounts.DiscountsBuyActivity_;
import com.lorlerix.bst.activity.home.gongqiu.SupplyDemandListActivity_;
import com.lorlerix.bst.activity.home.plasticslift.PlasticsListActivity_;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersActivity_;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.ShareUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 此页面用于跳转至各个需求列表页面
 */
@EActivity(R.layout.send_succeed_activity)
public class SendSucceedActivity extends BaseActivity {
    @ViewById
    TextView tv1;
    @ViewById
    TextView tv2;

    @Extra
    int from;// 0:发布供应 1:发布求购 2: 供应圈 3:求购圈 4:聚惠购 5:问答 6:石友帖
    /**
     * Passed on to the Q&A list only when from is 5.
     */
    @Extra
    String askType;

    @Extra
    String shareCover;//分享封面
    @Extra
    String title;//分享标题
    @Extra
    String id;//分享id

    /**
     * Set by each share button just before share reads it.
     */
    SHARE_MEDIA platform;
    /**
     * description and url are filled only by init, for from 0 to 6. Any other value leaves them
     * null.
     */
    String description;
    String url;

    @AfterViews
    void init() {
        hideState();
        // Kinds 2 to 6 hide tv1 and tv2, while 0 and 1 show them.
        if (from == 2 || from == 3 || from == 4 || from == 5 || from == 6) {
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        }
        // Each kind gets a share description and a url that repeats the same id in every query
        // parameter.
        switch (from) {
            case 0:
                description = "发布的供应";
                url = "http://share.example/supplyListDetail?supDet=" + id + "&seller=" + id + "&look=" + id;
                break;
            case 1:
                description = "发布的求购";
                url = "http://share.example/purchaseListDetail?purDet=" + id + "&look=" + id;
                break;
            case 2:
                description = "发布的供应圈";
                url = "http://share.example/definedsup?SupCom=" + id + "&definedSupDet=" + id;
                break;
            case 3:
                description = "发布的求购圈";
                url = "http://share.example/definedpur?PurCom=" + id + "&definedPurDet=" + id;
                break;
            case 4:
                description = "发布的聚惠购";
                url = "http://share.example/discountDetail?discount=" + id;
                break;
            case 5:
                description = "发布的问答";
                url = "http://share.example/askdetail?askDetail=" + id + "&askComment=" + id;
                break;
            case 6:
                description = "发布的帖子";
                url = "http://share.example/careerDetail?lifeDetail=" + id + "&lifeComment=" + id;
                break;
        }
    }

    /**
     * 点击返回的监听
     */
    @Click
    void iv_back() {
        // Reports result code 22 to the caller before closing.
        setResult(22);
        finish();
    }

    /**
     * Opens the list page for the kind and closes this screen. Kinds 0 to 3 share one list
     * activity and pass from as its tab index, and any value outside 0 to 6 does nothing.
     */
    @Click
    void tv_ck() {
        switch (from) {
            case 0:
                //  供应
                SupplyDemandListActivity_.intent(this).tabIndex(from).start();
                finish();
                break;
            case 1:
                //   求购
                SupplyDemandListActivity_.intent(this).tabIndex(from).start();
                finish();
                break;
            case 2:
                //   供应圈
                SupplyDemandListActivity_.intent(this).tabIndex(from).start();
                finish();
                break;
            case 3:
                //   求购圈
                SupplyDemandListActivity_.intent(this).tabIndex(from).start();
                finish();
                break;
            case 4:
                //  聚惠购
                DiscountsBuyActivity_.intent(this).start();
                finish();
                break;
            case 5:
                //   问答
                QuestionsAnswersActivity_.intent(this).askType(askType).start();
                finish();
                break;
            case 6:
                //石友帖
                PlasticsListActivity_.intent(this).start();
                finish();
                break;
        }
    }

    /**
     * 分享到朋友圈
     */
    @Click
    void tv_pyq() {
        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        share();
    }

    /**
     * 分享到微信
     */
    @Click
    void tv_wx() {
        platform = SHARE_MEDIA.WEIXIN;
        share();
    }

    /**
     * 分享到qq
     */
    @Click
    void tv_qq() {
        platform = SHARE_MEDIA.QQ;
        share();
    }

    /**
     * 分享到空间
     */
    @Click
    void tv_kj() {
        platform = SHARE_MEDIA.QZONE;
        share();

    }

    /**
     * 分享方法
     */
    void share() {
        // Shares url with title, the stored name followed by description as text, and the cover,
        // on the platform the last button set.
        ShareUtil.shareWeb(SendSucceedActivity.this, url, title, PrefsUtil.getString(this, "name") + description, shareCover, platform, null);
    }

}
