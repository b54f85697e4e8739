package com.lorlerix.bst.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SearchPageAdapter;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The home page's search: the keyword searched in every kind of post, one tab each (supply,
 * purchase, discount buys, product library, technology library; SearchPageAdapter's pages). A new
 * keyword typed here opens a new search; an empty one is refused.
 */
@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    @Extra
    String key;

    @ViewById
    EditText et_search;
    @ViewById
    TabLayout tab;
    @ViewById
    ViewPager viewPager;

    String[] titles = {"供应", "求购", "聚惠购", "产品库", "技术库"};

    @AfterViews
    void init() {
        // The box is prefilled with key so it can be edited for the next search.
        et_search.setText(key);
        // Each page gets the key once, when the adapter is built.
        viewPager.setAdapter(new SearchPageAdapter(getSupportFragmentManager(), titles, key));
        // All five pages kept alive, so switching tabs does not search again.
        viewPager.setOffscreenPageLimit(5);
        tab.setupWithViewPager(viewPager);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ENTER key-down searches, so one press searches once. Returning false
                // leaves the key to the EditText too.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return false;
            }
        });
    }

    @Click
    void tv_search() {
        search();
    }

    void search() {
        String text = et_search.getText().toString();
        if (text.isEmpty()) {
            MyToast.showToast(this, "请输入搜索内容");
            return;
        }
        // A new search opens a fresh screen and this one closes, so back goes past both to the
        // caller.
        SearchActivity_.intent(this).key(text).start();
        finish();
    }

    @Click
    void iv_back() {
        finish();
    }
}
