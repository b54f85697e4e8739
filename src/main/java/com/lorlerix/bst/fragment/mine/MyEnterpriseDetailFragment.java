/*
 * Shows a company profile (name, contact, address, business range and an image carousel) for a
 * user delivered by a SendUserEvent, and offers to phone that user. The fragment registers on the
 * bus when first shown. Each event stores the user, sets the phone icon, installs a new
 * TubatuAdapter on the clip pager and fills the views through initData. Tapping the phone row
 * opens a confirm dialog whose call button checks the CALL_PHONE permission on API 23 and later,
 * requesting it if needed; the permission result goes through doNext to callPhone.
 */
package com.lorlerix.bst.fragment.mine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.event.SendUserEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.UserModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.third.salvage.RecyclingPagerAdapter;
import com.lorlerix.common.util.EventBusUtil;
import com.lorlerix.common.util.ScalePageTransformer;
import com.lorlerix.common.widget.ClipViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_enterprise_detail)
public class MyEnterpriseDetailFragment extends BaseLazyFragment {
    @ViewById
    TextView tv_gsmc;
    @ViewById
    TextView tv_lxsj;
    @ViewById
    TextView tv_gsdz;
    @ViewById
    TextView tv_zyfw;
    @ViewById
    ImageView iv_tel;
    @ViewById
    RelativeLayout page_container;
    @ViewById
    ClipViewPager mViewPager;
    /**
     * Number shown in the dialog and passed to callPhone; initData sets it from the user's
     * telephone field.
     */
    String phone;
    /**
     * Null until the first SendUserEvent arrives, which is why ll_phone checks it first.
     */
    private UserModel.UserBean user;
    /**
     * Replaced by a new instance on every SendUserEvent.
     */
    private TubatuAdapter mPagerAdapter;
    /**
     * Request code that links the permission request in setDialog to its result in doNext.
     */
    private final static int CALL_CODE = 1;

    @Override
    public void onFirstUserVisible() {
        // Only registration happens here; all view filling waits for a SendUserEvent.
        EventBusUtil.register(this);
    }

    /**
     * Needs user and mPagerAdapter to be set, which onCloseEvent does before calling it.
     */
    private void initData() {
        tv_gsmc.setText(user.getCompany());
        tv_lxsj.setText(user.getLink());
        // The address parts are joined without separators.
        tv_gsdz.setText(user.getProvince() + user.getCity() + user.getArea() + user.getAddress());
        tv_zyfw.setText(user.getRange());
        phone = user.getTelphone();
        // An empty image string hides the carousel. Otherwise the string is a comma-separated list
        // of URLs shown in reverse order; for example "a,b,c" gives the pages c, b, a.
        if (user.getImgsUrl().equals("")) {
            page_container.setVisibility(View.GONE);
        } else {
            page_container.setVisibility(View.VISIBLE);
            String[] imgs = user.getImgsUrl().split(",");
            // Arrays.asList is backed by the split array, so Collections.reverse reorders it in
            // place before addAll copies it.
            List<String> list = Arrays.asList(imgs);
            Collections.reverse(list);
            mViewPager
                    .setOffscreenPageLimit(Math.min(list.size(), 4));
            mPagerAdapter.addAll(list);
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    @Click
    void ll_phone() {
        // The dialog opens only for another user's profile that has a non-empty telephone, the
        // same rule that shows the phone icon.
        if (user != null && !user.getId().equals(PrefsUtil.getUserId(getContext())) && !user.getTelphone().equals("")) {
            setDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(SendUserEvent event) {
        user = event.userBean;
        // The call icon appears only when the profile belongs to someone other than the logged-in
        // user and has a phone number.
        if (!user.getId().equals(PrefsUtil.getUserId(getContext())) && !user.getTelphone().equals("")) {
            iv_tel.setVisibility(View.VISIBLE);
        } else {
            iv_tel.setVisibility(View.GONE);
        }
        //设置滑动动画效果,为ClipViewPager设置上滑动效果
        mViewPager
                .setPageTransformer(true,
                        new ScalePageTransformer());

        // A new adapter for each event drops the previous user's images instead of merging them.
        mPagerAdapter = new TubatuAdapter(getContext());
        //设置适配器
        mViewPager.setAdapter(mPagerAdapter);
        initData();
    }

    void setDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        // The window content is replaced after show(), and the three text views below are looked
        // up in that play_phone layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.play_phone);
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView playButton = (TextView) window.findViewById(R.id.tv_play);
        TextView tv_num = (TextView) window.findViewById(R.id.tv_num);
        tv_num.setText(phone);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Runtime permission checks apply only from API 23; older versions call directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    //判断是否具有权限
                    if (ContextCompat.checkSelfPermission(getContext(),
                            android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        //判断是否需要向用户解释为什么需要申请该权限
                        requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, CALL_CODE);
                        shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE);
                    } else
                        callPhone(phone);
                } else
                    callPhone(phone);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 开启权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Only CALL_CODE results are handled, and a denied request places no call.
        if (requestCode == CALL_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 同意权限申请
                callPhone(phone);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    public class TubatuAdapter extends RecyclingPagerAdapter {

        /**
         * The final list is cleared and refilled by addAll, so the pager keeps the same instance
         * throughout.
         */
        private final List<String> mList = new ArrayList<>();
        private final Context mContext;

        public TubatuAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Replaces the images instead of appending to them, then notifies the pager itself.
         */
        public void addAll(List<String> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Inflates a new image1 layout for every position without reusing convertView, tags the
         * card with its position, and loads the URL at that position into the image with a
         * placeholder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            // 初始化每Item的ImageView
            View view = View.inflate(mContext, R.layout.image1, null);
            CardView card_view = (CardView) view.findViewById(R.id.card_view);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv);
            card_view.setTag(position);
            // 填充数据
            ImageUtils.setImageUrlDefaultPlaceholder(getContext(), imageView, mList.get(position));
            card_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            // One page per image URL.
            return mList.size();
        }
    }
}
