/*
 * Hosts three Q&A list tabs in a ViewPager with a search box above them. The askType extra picks
 * the first tab shown; without it the second tab opens. Pressing Enter in the search box posts a
 * SearchEvent with the selected tab index and the text. Asking a question opens SendQaActivity_
 * for a result, and a result of 100 closes this screen too.
 */
package com.lorlerix.bst.activity.home.qanda;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.send.SendQaActivity_;
import com.lorlerix.bst.adapter.QuestionsAnswersPageAdapter;
import com.lorlerix.bst.event.SearchEvent;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 问答列表
 */

@EActivity(R.layout.activity_questions_answers)
public class QuestionsAnswersActivity extends BaseActivity{
    @ViewById
    ViewPager viewPager;
    @ViewById
    TabLayout tab;
    @ViewById
    ImageView iv_search;
    @ViewById
    EditText et_search;
    @ViewById
    TextView tv_search;

    /**
     * One title per page; the order sets the tab indexes used by askType and SearchEvent.
     */
    String[] titles = {"无偿问答", "有偿问答", "技术咨询"};

    private QuestionsAnswersPageAdapter pageAdapter;
    @Extra
    String askType;


    @AfterViews
    void init(){
        hideState();
        initSearch();
        initTab();
    }

    private void initTab() {
        // The adapter gets the search text as it is at setup, which is empty before the user
        // types.
        pageAdapter = new QuestionsAnswersPageAdapter(getSupportFragmentManager(),
                titles, et_search.getText().toString(), 0);
        viewPager.setAdapter(pageAdapter);
        // A limit of 3 keeps all three pages alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tab.setupWithViewPager(viewPager);

        // "0", "1" and "2" select the tab with the same index; any other value leaves the pager on
        // its default first page, and null selects the second tab.
        if (askType != null) {
            if (askType.equals("0")) {
                viewPager.setCurrentItem(0);
                tab.getTabAt(0).select();
            } else if (askType.equals("1")) {
                viewPager.setCurrentItem(1);
                tab.getTabAt(1).select();
            } else if (askType.equals("2")) {
                viewPager.setCurrentItem(2);
                tab.getTabAt(2).select();
            }
        } else {
            viewPager.setCurrentItem(1);
            tab.getTabAt(1).select();
        }
    }

    @Click
    void iv_back(){
        finish();
    }

    @Click
    void tv_quiz() {
        // The request code 0 comes back to onActivityResult when the question screen closes.
        SendQaActivity_.intent(this).isFinish(true).startForResult(0);
    }

    private void initSearch() {
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down half of Enter searches, so one press posts one event;
                // returning false lets the key be handled as normal.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() ==
                        KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the focused view's window token.
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    EventBusUtil.post(
                            new SearchEvent(tab.getSelectedTabPosition(), et_search.getText().toString()));
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The text label shows while the box is empty and the search icon once it has
                // text.
                if (charSequence.length() != 0) {
                    tv_search.setVisibility(View.GONE);
                    iv_search.setVisibility(View.VISIBLE);
                } else {
                    tv_search.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 from the question screen closes this screen as well.
        if (resultCode == 100){
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The loading dialog is shown on every resume, not only the first.
        showDialogLoading();
    }
}
