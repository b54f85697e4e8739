/*
 * Hosts four tabbed pages in a ViewPager that share one search box, and keeps each page's search
 * text apart in map. Switching pages writes that page's saved text back into the box. Pressing
 * Enter posts a SearchEvent with the selected tab and the text. Picking an area sets cityId,
 * rebuilds the pager's adapter with it and then returns to the tab that was selected. The address
 * button is shown only on pages 0 and 1.
 */
package com.lorlerix.bst.activity.home.gongqiu;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.SelectAreaActivity_;
import com.lorlerix.bst.adapter.SupplyDemandPageAdapter;
import com.lorlerix.bst.event.SearchEvent;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.TabIndicatorUtils;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_supply_list)
public class SupplyDemandListActivity extends BaseActivity {

    @ViewById
    ViewPager viewPager;
    @ViewById
    TabLayout tab;
    @ViewById
    EditText et_key;
    /**
     * Page to open first. initTab applies it with setCurrentItem.
     */
    @Extra
    int tabIndex;

    @ViewById
    TextView tv_address, tv_become;

    /**
     * Raw map from page index (0 to 3) to that page's trimmed search text. initEvent seeds every
     * key with "" before any listener runs, so map.get(position).toString() in onPageSelected
     * always finds a value.
     */
    Map map = new HashMap();

    private SupplyDemandPageAdapter pageAdapter;
    String[] titles = {" 供应列表 ", " 求购列表 ", "供应圈", "求购圈"};

    @AfterViews
    void init() {
        // initTab runs before initEvent, so the setCurrentItem(tabIndex) call happens before the
        // page listener exists and does not go through onPageSelected.
        hideState();
        initTab();
        initSearch();
        initEvent();
    }

    private void initEvent() {
        map.put(0, "");
        map.put(1, "");
        map.put(2, "");
        map.put(3, "");
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Stores under the pager's current page; the setText in onPageSelected also fires
                // this, rewriting the new page's entry with its own value.
                map.put(viewPager.getCurrentItem(),et_key.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the two list pages (0 and 1) offer the area picker; the two circle pages
                // hide it.
                if (position==0||position==1){
                    tv_address.setVisibility(View.VISIBLE);
                }else {
                    tv_address.setVisibility(View.GONE);
                }
                // setText also triggers onTextChanged, which stores the same text again under the
                // new current page.
                et_key.setText(map.get(position).toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Returns the raw text without trimming, unlike the values stored in map.
     */
    public String getKey() {
        return et_key.getText().toString();
    }

    private void initTab() {
        // cityId goes in only when the adapter is built, so onActivityResult calls initTab again
        // to apply a new city. cityId starts as "" because field initializers run before init.
        pageAdapter = new SupplyDemandPageAdapter(getSupportFragmentManager(), titles, cityId);
        viewPager.setAdapter(pageAdapter);
        // With four pages, a limit of 4 keeps every page alive while any one is shown.
        viewPager.setOffscreenPageLimit(4);
        tab.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(tabIndex);
    }


    void initSearch() {
        et_key.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Enter, so the matching key-up does not post a
                // second search. Returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SupplyDemandListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    EventBusUtil.post(new SearchEvent(tab.getSelectedTabPosition(),et_key.getText().toString()));
                }
                return false;
            }
        });
    }

    @Click
    void tv_become() {
        // An empty stored user id opens the login screen; any other id opens JoinPushActivity.
        if (PrefsUtil.getUserId(this).equals("")) {
            PasswordLoginActivity_.intent(this).start();
        } else {
            JoinPushActivity_.intent(this).start();
        }
    }

    @Click
    void tv_address() {
        // The result comes back in onActivityResult, which does not check the request code.
        SelectAreaActivity_.intent(this).startForResult(0);
    }

    String cityId = "";
    private int selPos;

    @Click
    void iv_back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data changes nothing. Any result with data is read as a city under the
        // "areaModel" extra.
        if (data != null) {
            AreaModel.CityListBean.CityBean areaModel = (AreaModel.CityListBean.CityBean) data.getSerializableExtra("areaModel");
            cityId = areaModel.getId();
            // Names longer than three characters are cut to three plus "...". A five-character
            // name shows as its first three characters followed by "...".
            if (areaModel.getName().length() > 3) {
                tv_address.setText(areaModel.getName().substring(0, 3) + "...");
            } else {
                tv_address.setText(areaModel.getName());
            }
            // The position is saved first because initTab resets the pager to tabIndex. The tab
            // and the pager are then both set back to the saved page.
            selPos = tab.getSelectedTabPosition();
            initTab();
            tab.getTabAt(selPos).select();
            viewPager.setCurrentItem(selPos);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted so the indicator is set after the TabLayout's pending layout rather than during
        // onStart.
        tab.post(new Runnable() {
            @Override
            public void run() {
                TabIndicatorUtils.setIndicator(tab, 6, 6);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any progress dialog still showing when the screen comes back into view.
        hideProgressDialog();
    }

}
