package com.lorlerix.bst.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.PlayVideoActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.UnreadMsgsCountEvent;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.DiscountsBuyModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.ShareUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.util.MyScrollview;
import com.lorlerix.common.util.interfaces.OnScrollChangedCallback;
import com.lorlerix.hx.ui.ChatActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/*
 *产品详情
 */
@EActivity(R.layout.activity_product_detail)
public class ProductDetailActivity extends BaseActivity {
    @ViewById
    ConvenientBanner bannerView;
    @ViewById
    TextView tv_title, tv_qkcj, tv_dlszl, tv_rz, tv_wqqd, tv_wqml, tv_md, tv_hf, tv_lsqd, tv_collect, tv_area,
            tv_money, tv_dun, tv_yang, tv_hsl, tv_qkcj_unit, tv_md_unit;
    @ViewById
    RelativeLayout rl_title2, ll_hf, ll_qkcj, ll_dlszl, ll_rz, ll_wqqd, ll_wqml, ll_hsl, ll_lsqd,ll_md;
    @ViewById
    ImageView iv_play, iv_collect,iv3;

    @Extra
    String id;
    @Extra
    String flag;
    @ViewById
    MyScrollview scrollview;
    @ViewById
    View view_top, bottom_view;
    @ViewById
    LinearLayout ll_bottom;
    DiscountsBuyModel discountsBuyModel;
    List<String> bannerList = new ArrayList<>();
    private QBadgeView qBadgeView;
    String phone;
    private int unreadNum;

    @AfterViews
    void init() {
        // Registered here and unregistered in onDestroy so badge count events stop reaching a
        // finished screen.
        EventBusUtil.register(this);//eventbus
        hideState();
        initView();
        // initHead and initBanner run after initView has started the detail request, but the
        // request callback comes back later, so the views they size are ready before initData
        // fills them.
        initHead();
        initBanner();
    }

    /**
     * On success this fills the page from the returned model; on failure only the loading dialog
     * is closed and the fields keep their layout defaults.
     */
    void getSupplyDetail() {
        APIManager.getInstance().url_product_data_detail(this,
                id, new APIManager.APIManagerInterface.common_object() {

                    @Override
                    public void Success(Context context, Object model) {
                        discountsBuyModel = (DiscountsBuyModel) model;
                        initData();
                        hideProgressDialog();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                    }
                });
    }

    void initData() {
        // With a video cover the banner shows only that one image, with looping and page dots off,
        // and a tap plays the video instead of opening the photo pager.
        if (!discountsBuyModel.getVideoCover().equals("")) {
            //有视频
            bannerList.add(discountsBuyModel.getVideoCover());
            bannerView.notifyDataSetChanged();//加载数据
            iv_play.setVisibility(View.VISIBLE);
            bannerView.setCanLoop(false);
            bannerView.setPointViewVisible(false);
        } else {
            iv_play.setVisibility(View.GONE);
            if (discountsBuyModel.getImageJson().size() == 0) {
                // An empty string is added when there are no images so the banner still has one
                // page to draw a placeholder on; the photo pager tap checks the real image list,
                // so this page never opens it.
                bannerList.add("");
            } else {
                bannerList.addAll(discountsBuyModel.getImageJson());
            }
        }
        // The banner was first set up with an empty list in initBanner, so it is set up again here
        // once bannerList holds the fetched data.
        loadBannerData();
        initParameter();

        phone = discountsBuyModel.getTelphone();
        // The contact bar is hidden when the signed-in user published this product, so a user
        // cannot call or message themself.
        if (discountsBuyModel.getUserId().equals(PrefsUtil.getUserId(this))) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }
        // An empty price is shown as a negotiable-price label, and the currency and per-unit
        // labels are hidden since no number follows.
        if (discountsBuyModel.getPrice().equals("")) {
            tv_money.setText("一单一议");
            tv_dun.setVisibility(View.GONE);
            tv_yang.setVisibility(View.GONE);
        }else{
            tv_money.setText(discountsBuyModel.getPrice());
            tv_yang.setVisibility(View.VISIBLE);
            tv_dun.setVisibility(View.VISIBLE);
        }
        tv_area.setVisibility(View.GONE);
        tv_title.setText(discountsBuyModel.getTypeName() + "/" + discountsBuyModel.getProductName() + " " +
                discountsBuyModel.getBrand() + "/" +
                discountsBuyModel.getManufacturer());
        // Both branches set the same label text; only the icon tells whether the product is
        // collected.
        if (discountsBuyModel.getIsCollect().equals("1")) {
            iv_collect.setImageResource(R.mipmap.collect_lan);
            tv_collect.setText("收藏");
        } else {
            iv_collect.setImageResource(R.mipmap.juhuigou_collect);
            tv_collect.setText("收藏");
        }
    }

    private void initView() {
        registerMessageListener(); //环信消息监听
        qBadgeView = new QBadgeView(this);
        qBadgeView.setBadgeTextSize(12, true)
                .setBadgePadding(4, true)
                .setBadgeBackgroundColor(Color.parseColor("#e94848"))
                .bindTarget(iv3)
                .setBadgeNumber(PrefsUtil.getMsgCount(this))
                .setGravityOffset(0f, 3f, true);

        showDialogLoading();
        getSupplyDetail();
    }

    private void initBanner() {
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();

        int[] wh = DeviceUtil.getScreenSize(this);
        int screen_width = wh[0];

        // The banner height is 80% of the screen width, so a 1080 px wide screen gives an 864 px
        // tall banner; the cast drops any fraction.
        double d = screen_width * 0.80;
        int banner_height = (int) d;

        params.height = banner_height;
        bannerView.setLayoutParams(params);
        loadBannerData();
    }

    // 图片加载
    void loadBannerData() {
        bannerView.startTurning(3000);
        //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
        bannerView.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public HomeBannerLoader createHolder() {
                        return new HomeBannerLoader();
                    }
                }, bannerList)
                .setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selector})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setDividerPadding(30);
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
    }

    /**
     * Each parameter row is made visible only when the model has a value for it; an empty value
     * leaves only the unit text set and the row as the layout defines it.
     */
    private void initParameter() {

        if (!discountsBuyModel.getDissolve().equals("")) {
            tv_rz.setText(discountsBuyModel.getDissolve() + "  g/10min");
            ll_rz.setVisibility(View.VISIBLE);
        } else {
            tv_rz.setText("g/10min");
        }
        if (!discountsBuyModel.getImpact().equals("")) {
            tv_qkcj.setText(discountsBuyModel.getImpact() + "  ");
            SpannableString ss = new SpannableString("KJ/m2");
            // The span covers index 4 to 5 of "KJ/m2", only the trailing "2", which is drawn half
            // size and raised as an exponent; changing the unit text means moving these offsets.
            ss.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_qkcj_unit.setText(ss);
            ll_qkcj.setVisibility(View.VISIBLE);
        } else {
            SpannableString ss = new SpannableString("KJ/m2");
            ss.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_qkcj_unit.setText(ss);
        }
        if (!discountsBuyModel.getElongation().equals("")) {
            tv_dlszl.setText(discountsBuyModel.getElongation() + "  %");
            ll_dlszl.setVisibility(View.VISIBLE);
        } else {
            tv_dlszl.setText("%");
        }
        if (!discountsBuyModel.getBendingStrength().equals("")) {
            tv_wqqd.setText(discountsBuyModel.getBendingStrength() + "  MPa");
            ll_wqqd.setVisibility(View.VISIBLE);
        } else {
            tv_wqqd.setText("MPa");
        }
        if (!discountsBuyModel.getFlexuralModulus().equals("")) {
            tv_wqml.setText(discountsBuyModel.getFlexuralModulus() + "  MPa");
            ll_wqml.setVisibility(View.VISIBLE);
        } else {
            tv_wqml.setText("MPa");
        }
        if (!discountsBuyModel.getDensity().equals("")) {
            tv_md.setText(discountsBuyModel.getDensity() + "  ");
            SpannableString ss = new SpannableString("g/cm3");
            // Index 4 to 5 of "g/cm3" is the "3", shrunk to half size and raised so the unit reads
            // as cubic centimetres.
            ss.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_md_unit.setText(ss);
            ll_md.setVisibility(View.VISIBLE);
        } else {
            SpannableString ss = new SpannableString("g/cm3");
            ss.setSpan(new RelativeSizeSpan(0.5f), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new SuperscriptSpan(), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_md_unit.setText(ss);
        }
        if (!discountsBuyModel.getAshContent().equals("")) {
            tv_hf.setText(discountsBuyModel.getAshContent() + "  %");
            ll_hf.setVisibility(View.VISIBLE);
        } else {
            tv_hf.setText("%");
        }
        if (!discountsBuyModel.getTensileStrength().equals("")) {
            tv_lsqd.setText(discountsBuyModel.getTensileStrength() + "  MPa");
            ll_lsqd.setVisibility(View.VISIBLE);
        } else {
            tv_lsqd.setText("MPa");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadMsgsCountEvent event) {
        // The event carries the count as text, which must parse as an integer or this throws.
        qBadgeView.setBadgeNumber(Integer.parseInt(event.num));
    }

    @Click
    void ll_tel() {
        setDialog();
    }

    @Click
    void rl_seller() {
        // A non-null flag means this screen was opened from the seller's page, so going back to it
        // avoids stacking another copy of that page.
        if(flag!=null){
            finish();
        }else if (discountsBuyModel != null) {
            MyInfoActivity_.intent(ProductDetailActivity.this).userId(discountsBuyModel.getUserId()).start();
        }
    }

    @Click
    void ll_sixin() {
        if (discountsBuyModel == null) {
            return;
        }
        // An empty stored user id means nobody is signed in, so a login prompt is shown instead of
        // opening the chat.
        if (PrefsUtil.getUserId(ProductDetailActivity.this).equals("")) {
            toLogin();
        } else {
            startActivity(new Intent(ProductDetailActivity.this, ChatActivity.class)
                    .putExtra("nickName", discountsBuyModel.getName())
                    .putExtra("pic", discountsBuyModel.getAvatar())
                    .putExtra("userId", discountsBuyModel.getUserId()));
        }
    }

    void setDialog() {

        // The dialog must be shown before its window content is replaced, otherwise the custom
        // layout is not applied.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // 注意：要在dialog.show()的后面
        Window window = alertDialog.getWindow();

        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.play_phone);

        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView qqBn = (TextView) window.findViewById(R.id.tv_play);

        TextView tv_num = (TextView) window.findViewById(R.id.tv_num);

        tv_num.setText(phone);
        // 点击事件
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                // From Android 6.0 the call permission is granted at run time; if it is missing
                // the request is made and the call is placed later from
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(ProductDetailActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ProductDetailActivity.this.requestPermissions(
                                new String[]{Manifest.permission.CALL_PHONE}, CALL_CODE);
                        // The return value is not used, so this call does not change what happens
                        // next.
                        ProductDetailActivity.this.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                    } else {
                        callPhone(phone);
                    }
                } else {
                    callPhone(phone);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }

    // for 权限
    private static final int CALL_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == CALL_CODE) {
            // An empty result array means the request was cancelled, so the call is placed only
            // when the first result is a grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phone);
            }
        }
    }

    @Click
    void iv3() {
        if (PrefsUtil.getUserId(ProductDetailActivity.this).equals("")) {
            toLogin();
        } else {
            MyMessageActivity_.intent(ProductDetailActivity.this).start();
        }
    }

    private String shareCover;

    @Click
    void iv2() {
        if (discountsBuyModel == null) {
            return;
        }
        if(!discountsBuyModel.getVideoCover().equals("")){
            shareCover=discountsBuyModel.getVideoCover();
        }else{
            // With no video and no images the share goes out with a null cover.
            shareCover=discountsBuyModel.getImageJson().size()==0?null:discountsBuyModel.getImageJson().get(0);
        }
        ShareUtil.openWeb(this,"http://products.example/ProductDetail?product="+discountsBuyModel.getId()
                ,"【产品】"+discountsBuyModel.getTypeName() + "/" + discountsBuyModel.getProductName()
                        + " " +
                        discountsBuyModel.getBrand() + "/" +
                        discountsBuyModel.getManufacturer()+" _示例商城",
                discountsBuyModel.getName()+"发布的产品",shareCover,new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
    }

    @Click
    void rl_collect() {  //收藏
        if (PrefsUtil.getUserId(ProductDetailActivity.this).equals("")) {
            toLogin();
        } else {
            showDialogLoading();
            toCollect();
        }
    }

    void toCollect() {   //收藏或取消收藏
        APIManager.getInstance().productCollect(ProductDetailActivity.this,
                "" + id, new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        hideProgressDialog();
                        CollectModel collectModel = (CollectModel) model;
                        if (collectModel.getIsCollect().equals("1")) {
                            iv_collect.setImageResource(R.mipmap.collect_lan);
                            tv_collect.setText("收藏");
                        } else {
                            iv_collect.setImageResource(R.mipmap.juhuigou_collect);
                            tv_collect.setText("收藏");
                        }
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                    }
                }

        );
    }

    //登入判断
    void toLogin() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        // 注意：要在dialog.show()的后面
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button qqBn = (Button) window.findViewById(R.id.btn_ok);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv = (TextView) window.findViewById(R.id.textView55);
        tv.setText("确认登录？");
        title.setText("未登录");
        // 点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                PasswordLoginActivity_.intent(ProductDetailActivity.this).start();
            }
        });
    }

    private void initHead() {

        // Below API 19 the status bar cannot be drawn over, so the spacer is hidden; from 19 on it
        // is sized to the status bar height saved in preferences.
        if (Build.VERSION.SDK_INT < 19) {
            view_top.setVisibility(View.GONE);
        } else {
            view_top.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view_top.getLayoutParams();
            linearParams.height = PrefsUtil.getInt(this, "StatusBarHeight");
            view_top.setLayoutParams(linearParams);
        }

        scrollview.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {
                // At or above the top the title background is fully transparent and the divider
                // under it stays hidden.
                if (y <= 0) {   //设置标题的背景颜色
                    rl_title2.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
                    bottom_view.setVisibility(View.GONE);

                } else if (y > 0 && y <= 200) {
                    // Between 1 and 200 px of scroll the title bar fades in linearly: y = 100
                    // gives scale 0.5 and alpha 127 after truncation, y = 200 gives full 255.
                    float scale = (float) y / 200;
                    float alpha = (255 * scale);
                    rl_title2.setBackgroundColor(
                            Color.argb((int) alpha, 255, 255, 255));
                    bottom_view.setVisibility(View.GONE);
                } else {

                    // Past 200 px the title bar is solid white and the bottom divider is shown.
                    rl_title2.setBackgroundColor(
                            Color.argb(255, 255, 255, 255));
                    bottom_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void registerMessageListener() {
        // A new listener is added each time this screen is created; any new chat message triggers
        // a fresh unread count fetch.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                getPushCount();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
                for (EMMessage message : messages) {
                    // Command messages are passed on as read acknowledgements for messages that
                    // asked for one.
                    EaseDingMessageHelper.get().handleAckMessage(message);
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                //消息被撤回

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }
        });
    }

    void getPushCount() {  //顶部消息数量
        APIManager.getInstance().getPushCount(this,
                new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object model) {
                        com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) model;
                        String pushs = o.getString("count");
                        // The badge shows server push count plus unread chat messages, for example
                        // 3 pushes and 2 chats give 5; the count is stored so the next screen
                        // starts from it.
                        unreadNum = Integer.parseInt(pushs) + EMClient.getInstance().chatManager().getUnreadMsgsCount();
                        PrefsUtil.setMsgCount(context, unreadNum);
                        qBadgeView.setBadgeNumber(unreadNum);
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a loading dialog left open when returning from another screen, and refreshes the
        // badge since messages may have been read meanwhile.
        hideProgressDialog();  //隐藏loading

        getPushCount();   //获取消息数量
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);    //过去被注册时默认添加的事件移除
    }

    /**
     * One holder per banner page; the image view is created once and reused as pages are rebound.
     */
    private class HomeBannerLoader implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            ImageUtils.setImageUrlDefaultPlaceholder(context, imageView, data);
            imageView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!discountsBuyModel.getVideoCover().equals("")){
                                //有视频
                                PlayVideoActivity_.intent(ProductDetailActivity.this)
                                        .videoUri(discountsBuyModel.getVideoJson())
                                        .videoCover(discountsBuyModel.getVideoCover()).start();
                            }else{
                                // The pager gets bannerList, which holds the same image URLs, and
                                // opens at the tapped page.
                                if(discountsBuyModel.getImageJson().size()!=0){
                                    new PhotoPagerConfig.Builder(ProductDetailActivity.this)
                                            .setBigImageUrls((ArrayList<String>) bannerList)
                                            .setSmallImageUrls((ArrayList<String>) bannerList)
                                            .setPosition(position)
                                            .setSavaImage(true)
                                            .build();
                                }
                            }

                        }
                    }
            );
        }
    }
}
