/*
 * Shows a company's showcase page in a WebView and, beside it, actions that need the company's
 * details: collecting, calling and sharing. The page is loaded from the url extra, while getData
 * separately fetches the detail record for the id extra into enterpriseDetailModel. Every action
 * checks that record and does nothing until it has arrived. Calling goes through a confirm dialog
 * and, on Android 6.0 and later, a CALL_PHONE permission request whose answer comes back through
 * onRequestPermissionsResult.
 */
package com.lorlerix.bst.activity.home.enterprise;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.customview.ProgressWebView;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.EnterpriseDetailModel;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.ShareUtil;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_show_web)

public class ShowWebActivity extends BaseActivity {
    @ViewById
    protected ProgressWebView webView;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageView iv_collect;
    /**
     * The page shown in the WebView.
     */
    @Extra
    String url;
    /**
     * Company id used both for the detail request and for the share link.
     */
    @Extra
    String id;
    @ViewById
    TextView tv_collect;
    private static final int CALL_CODE=1;
    /**
     * Null until the detail request succeeds; rl_collect, setDialog and rl_share each check it
     * before use.
     */
    private EnterpriseDetailModel enterpriseDetailModel;

    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    protected final void initWebActivity() {
        hideState();
        // Started before the page loads; the detail request and the web page load at the same
        // time.
        getData();
        WebSettings webSettings = webView.getSettings();
        // JavaScript, file access and pinch zoom are turned on for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new webViewClient());
        webView.loadUrl(url);
    }

  @Override
    public void onResume() {
      super.onResume();
    }

    private void getData() {
      APIManager.getInstance().enterprise_show_detail(this,id+"",new APIManager.APIManagerInterface.common_object<EnterpriseDetailModel>() {
          @Override
          public void Success(Context context, EnterpriseDetailModel obj) {
              enterpriseDetailModel=obj;
              tv_title.setText(obj.getName());
              // "1" means the user has already collected this company and shows the filled icon;
              // any other value shows the plain one.
              if (obj.getIsCollect().equals("1")){
                  iv_collect.setImageResource(R.mipmap.collect_lan);
              }else {
                  iv_collect.setImageResource(R.mipmap.juhuigou_collect);
              }
          }

          @Override
          public void Failure(Context context, JSONObject obj) {
             hideProgressDialog();
          }
      });
    }

    @Click
    void rl_collect(){
        // Logged-out users are offered login instead; logged-in users can only toggle once the
        // detail record exists, because the toggle needs its id.
        if (PrefsUtil.getUserId(this).equals("")){
      toLogin();
        }else if (enterpriseDetailModel != null) {
            showDialogLoading();
            toCollect();
        }

    }
    @Click
    void ll_tel(){
        setDialog();

    }
    void setDialog(){
        // The dialog shows the company's phone number, so nothing opens before the detail record
        // has arrived.
        if (enterpriseDetailModel == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.play_phone);
        TextView cancel = (TextView)window.findViewById(R.id.tv_cancel);
        TextView qqBn = (TextView)window.findViewById(R.id.tv_play);
        TextView tv_num = (TextView)window.findViewById(R.id.tv_num);

        tv_num.setText(enterpriseDetailModel.getTelphone());
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is already closed when the permission prompt or
                // the dialer appears.
                alertDialog.dismiss();
                // From API 23, CALL_PHONE has to be granted at run time; if it is missing, the
                // call is made later in doNext once the user grants it.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(ShowWebActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE},CALL_CODE);
                        shouldShowRequestPermissionRationale(Manifest.permission
                                .CALL_PHONE);}
                    else {
                        callPhone(enterpriseDetailModel.getTelphone());
                    }}else {
                    //直接调用
                    callPhone(enterpriseDetailModel.getTelphone());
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
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode,grantResults);
    }
    private void doNext(int requestCode, int[] grantResults) {
        // Calls only when the CALL_PHONE request was granted; a denial or an empty result array
        // does nothing.
        if (requestCode ==CALL_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(enterpriseDetailModel.getTelphone());            }
        }
    }
    /**
     * The server replies with the new collect state, and the icon is set from that reply rather
     * than simply flipped.
     */
    void toCollect() {
        APIManager.getInstance().commpanyCollect(this, enterpriseDetailModel.getId() + "", new APIManager.APIManagerInterface.common_object() {

            @Override
            public void Success(Context context, Object obj) {
                hideProgressDialog();
                CollectModel model =(CollectModel) obj;
                if (model.getIsCollect().equals("1")){
                    iv_collect.setImageResource(R.mipmap.collect_lan);
                    tv_collect.setText("收藏");
                }else {
                    iv_collect.setImageResource(R.mipmap.juhuigou_collect);
                    tv_collect.setText("收藏");
                }
            }

            @Override
            public void Failure(Context context, JSONObject obj) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Asks the user to confirm before opening the password login screen; cancelling just closes
     * the dialog.
     */
    void toLogin(){
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.color_000);
            window.setContentView(R.layout.activity_cache_dialog);
            Button cancel = (Button) window.findViewById(R.id.btn_cancel);
            Button qqBn = (Button) window.findViewById(R.id.btn_ok);
            TextView title = (TextView) window.findViewById(R.id.tv_title);
            TextView tv_us = (TextView) window.findViewById(R.id.textView55);
            tv_us.setText("确认登录？");
            title.setText("未登录");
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
                    PasswordLoginActivity_.intent(ShowWebActivity.this).start();
                }
            });
        }
    @Click
    void rl_share(){
        if (enterpriseDetailModel == null) {
            return;
        }
        // The shared link is built from the id extra, and the title, description and image come
        // from the detail record.
        ShareUtil.openWeb(this, "http://share.example/enterpriseShow?id="+id,"【企业秀】"+ enterpriseDetailModel.getName()+"的企业秀 _佰塑通", enterpriseDetailModel.getRange(), enterpriseDetailModel.getCover(), null);
    }
    @Override
    public void onBackPressed() {
        this.finish();
    }
    @Click
    void iv_back() {
        this.finish();
    }

    /**
     * Loads every link in this WebView and returns true, so taps inside the page do not open an
     * outside browser.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field cleared, so it releases
        // its resources along with the activity.
        webView.destroy();
        webView=null;
        super.onDestroy();
    }
}
