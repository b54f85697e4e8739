/*
 * Activity where the user types a search term, sees matching records fetched through APIManager,
 * and taps one to hand it back to the activity that opened it. init sets up the adapter first and
 * then the listeners. Both the key listener and the text watcher lead to getEntLibs, which reads
 * the box when it is called. When the reply arrives, getEntLibs replaces mList only if the box
 * still holds that same text. mList is shared by the adapter, the text watcher and the item click
 * handler.
 */
package com.lorlerix.bst.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.SearchEntLibsAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.EntLibsModel;
import com.lorlerix.common.LoginEditText;
import com.lorlerix.common.ui.BaseActivity;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.search_ent_libs)
public class SearchEntLibsActivity extends BaseActivity {
    @ViewById
    LoginEditText et_search;
    @ViewById
    RecyclerView recycler;
    /**
     * Handed to the adapter once. The code never reassigns it, and it calls notifyDataSetChanged
     * after each clear or refill.
     */
    List<EntLibsModel> mList = new ArrayList<>();
    private SearchEntLibsAdapter adapter;

    @AfterViews
    void init() {
        hideState();
        // initAdapter must come before initSearch, because the text watcher calls
        // adapter.notifyDataSetChanged and would fail on a null adapter.
        initAdapter();
        initSearch();
    }

    private void initSearch() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter searches, so one press adds one request.
                // Returning false leaves the key to the box's own handling as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS
                    );
                    //搜索
                    getEntLibs();
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty edit sends a request, while an empty box clears the list locally
                // without one. Example: typing "a", then "b", then deleting twice sends requests
                // for "a", "ab" and "a", then clears. Late replies for those texts fail the match
                // check in getEntLibs, so the list stays empty.
                if (s.length() != 0) {
                    getEntLibs();
                }else {
                    mList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initAdapter() {
        adapter = new SearchEntLibsAdapter(this, mList, R.layout.item_search_ent_libs);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent();
                // The whole model is put in as an extra, which requires EntLibsModel to be
                // Serializable or Parcelable. Its address is also copied out under a separate key,
                // and position indexes mList directly.
                intent.putExtra("EntLibs",mList.get(position));
                intent.putExtra("ADDRESS",mList.get(position).getAddress());
                // Result code 0 has the same value as RESULT_CANCELED, and the caller must read
                // the data under that code, so change both sides together.
                setResult(0,intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }
    @Click
    void tv_cancel() {
        // Finishing without setResult gives the caller no data Intent.
        finish();
    }

    void getEntLibs() {
        // Captured before the request so the reply can be compared with whatever the box holds
        // when it arrives.
        final String query = et_search.getText().toString();
        APIManager.getInstance().getEntLibs(this, query, "", "", new APIManager.APIManagerInterface.common_list<EntLibsModel>() {
            @Override
            public void Success(Context context, List<EntLibsModel> list) {
                // Each reply replaces the whole list, but only if its text still matches the box.
                if (!query.equals(et_search.getText().toString())) {
                    return;
                }
                mList.clear();
                mList.addAll(list);
                adapter.notifyDataSetChanged();

            }

            // A failed request leaves the current list and its display untouched.
            @Override
            public void Failure(Context context, JSONObject jsonObject) {

            }
        });
    }
}
