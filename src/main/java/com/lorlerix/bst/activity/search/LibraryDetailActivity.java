/*
 * Loads the library entry whose id arrives as an extra through technology_data_detail, then shows
 * its HTML content in the WebView. A failed request leaves the page empty.
 */
package com.lorlerix.bst.activity.search;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.LibraryModel;
import com.lorlerix.bst.utils.HtmlUtils;
import com.lorlerix.common.ui.BaseActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_library_detail)
public class LibraryDetailActivity extends BaseActivity {
    @ViewById
    WebView webView;
    @ViewById
    View bottom_view;
    @ViewById
    TextView tv_title;
    @ViewById
    ConvenientBanner bannerView;
    @ViewById
    ImageView iv2, iv3;
    @Extra
    String id;
    LibraryModel libraryModel;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("详情");
        getData();
    }

    private void getData() {
        APIManager.getInstance().technology_data_detail(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                // The API is expected to deliver a LibraryModel here; initView runs only after
                // this assignment.
                libraryModel = (LibraryModel) model;
                initView();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    private void initView() {
        // The content goes through HtmlUtils.getNewContent first, then loads as UTF-8 text/html
        // with no base URL, so relative links have nothing to resolve against.
        webView.loadDataWithBaseURL(null, HtmlUtils.getNewContent(libraryModel.getContent()), "text/html", "UTF-8", null);
    }

    @Click
    void iv_back() {
        finish();
    }
}
