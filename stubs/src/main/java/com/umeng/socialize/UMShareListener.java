package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng's share result listener (com.umeng.socialize.UMShareListener). The detail
 * screens (CustomPurchaseDetailActivity, CustomSupplyDetailActivity, PlasticsDetailActivity,
 * QuestionsAnswersDetailActivity, ProductDetailActivity, MyInfoActivity) pass one to
 * ShareUtil.openWeb and override all four methods; ShareAction.share reports onStart then
 * onResult on the main looper.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA share_media);

    void onResult(SHARE_MEDIA share_media);

    void onError(SHARE_MEDIA share_media, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media);
}
