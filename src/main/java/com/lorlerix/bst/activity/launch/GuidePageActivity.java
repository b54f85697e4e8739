/*
 * Shows a full-screen, non-looping swipeable banner of four guide images with a dot indicator, and
 * an image button that appears only on the last page and opens the main activity. init fills the
 * image list and then calls initBanner, which hands the list to the banner. The banner then uses a
 * HomeBannerLoader for each page to turn a drawable id into a stretched ImageView. The bottom
 * margins of the indicator and the button are both reduced by the navigation bar height.
 */
package com.lorlerix.bst.activity.launch;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.main.MainActivity_;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_guide_page)
public class GuidePageActivity extends BaseActivity {

    @ViewById
    ConvenientBanner bannerView;
    @ViewById
    ImageView iv_tiyan;
    /**
     * Drawable ids in page order. The page listener tests for position 3, the fourth entry, so
     * adding or removing images changes which page shows the button.
     */
    List<Integer> bannerList = new ArrayList<>();

    @AfterViews
    void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bannerList.add(R.mipmap.guide_page1);
        bannerList.add(R.mipmap.guide_page2);
        bannerList.add(R.mipmap.guide_page3);
        bannerList.add(R.mipmap.guide_page4);
        // Must run after the list is filled, because setPages receives this list.
        initBanner();
    }

    private void initBanner() {
        Log.e("TAG", "initBanner: "+DeviceUtil.getNavigationBarHeight(this) );
        LinearLayout loPageTurningPoint = (LinearLayout) bannerView.findViewById(R.id.loPageTurningPoint);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loPageTurningPoint.getLayoutParams();
        // setMargins takes pixels, so this is 114 px minus the bar height. For example, a 48 px
        // bar gives a 66 px margin, and a bar taller than 114 px gives a negative margin.
        params.setMargins(0, 0, 0, 114 - DeviceUtil.getNavigationBarHeight(this));
        loPageTurningPoint.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsTiyan = (RelativeLayout.LayoutParams) iv_tiyan.getLayoutParams();
        // Uses the same offset as the indicator but starts 50 px higher, so a 48 px bar gives 116
        // px.
        paramsTiyan.setMargins(0, 0, 0, 164 - DeviceUtil.getNavigationBarHeight(this));
        iv_tiyan.setLayoutParams(paramsTiyan);
        bannerView.setFocusable(true);
        bannerView.setFocusableInTouchMode(true);
        bannerView.requestFocus();
        // With looping off, swiping stops at the first and last pages instead of wrapping around.
        bannerView.setCanLoop(false);
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The "try it" button only shows on the last guide page
                if (position == 3) {
                    iv_tiyan.setVisibility(View.VISIBLE);
                } else {
                    iv_tiyan.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each page gets its own HomeBannerLoader, and the int array supplies the indicator's two
        // dot images.
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new HomeBannerLoader();
            }
        }, bannerList).setPageIndicator(new int[]{R.mipmap.wei_xuanzhong, R.mipmap.xuanzhong})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerView.notifyDataSetChanged();
    }

    @Click
    void iv_tiyan() {
        // Starts the main activity without finishing this one.
        MainActivity_.intent(this).start();
    }

    /**
     * UpdateUI uses the imageView that createView assigned, so createView must run first on the
     * same holder.
     */
    private class HomeBannerLoader implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each guide image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, Integer data) {
            imageView.setImageResource(data);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
