// Stand-in for PhotoPicker's full-screen picture pager (com.awen.photo.photopick), written from the
// PhotoPagerConfig callers: pages through the big pictures (the small ones shown while a big one
// loads), starting at the given position, with "n/N" below; a tap closes it, and a long press saves
// the picture to the device's pictures when saving was asked for.
package com.awen.photo.photopick.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {
    public static final String EXTRA_BIG_URLS = "photopick.big_urls";
    public static final String EXTRA_SMALL_URLS = "photopick.small_urls";
    public static final String EXTRA_POSITION = "photopick.position";
    public static final String EXTRA_SAVE_IMAGE = "photopick.save_image";

    private ArrayList<String> mBigUrls;
    private ArrayList<String> mSmallUrls;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBigUrls = getIntent().getStringArrayListExtra(EXTRA_BIG_URLS);
        mSmallUrls = getIntent().getStringArrayListExtra(EXTRA_SMALL_URLS);
        if (mBigUrls == null) mBigUrls = mSmallUrls == null ? new ArrayList<String>() : mSmallUrls;
        final boolean saveImage = getIntent().getBooleanExtra(EXTRA_SAVE_IMAGE, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        root.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mBigUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(PhotoPagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                DrawableRequestBuilder<String> request = Glide.with(PhotoPagerActivity.this).load(mBigUrls.get(position));
                if (mSmallUrls != null && position < mSmallUrls.size()) {
                    request = request.thumbnail(Glide.with(PhotoPagerActivity.this).load(mSmallUrls.get(position)));
                }
                request.into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                if (saveImage) {
                    image.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            save(mBigUrls.get(position));
                            return true;
                        }
                    });
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(position);
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        mIndicator.setText((position + 1) + "/" + mBigUrls.size());
    }

    private void save(String url) {
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                        "IMG_" + System.currentTimeMillis(), null);
                Toast.makeText(PhotoPagerActivity.this, saved != null ? "图片已保存" : "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
