package com.lorlerix.common.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lorlerix.bst.R;
import com.lorlerix.common.umeng.UmengActivity;

/**
 * 页面基类：状态栏、加载框、拨号、分页
 */
public class BaseActivity extends UmengActivity {

    /**
     * The page the list screens ask for next; they set it back to 1 on refresh.
     */
    protected int pageIndex = 1;

    /**
     * The one loading dialog of this screen; showDialogLoading and showBlackLoading reuse it.
     */
    protected Dialog mProgressDialog;
    /**
     * Made together with mProgressDialog; it is null until the first showLoading.
     */
    private TextView mLoadingText;

    protected LayoutInflater mInflater;

    /**
     * Hands the list's pull-to-refresh (and, when enableLoadmore, pull-up paging) to the listener.
     */
    protected void initRefresh(TwinklingRefreshLayout layout, boolean enableLoadmore, RefreshListenerAdapter listener) {
        layout.setEnableLoadmore(enableLoadmore);
        layout.setOnRefreshListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ready only after onCreate, so subclasses must call super.onCreate before using it.
        mInflater = getLayoutInflater();
    }

    /**
     * From API 19 the status bar is made translucent and the screen draws under it (screens that
     * need it put a spacer of the status bar's height at the top).
     */
    public void hideState() {
        // Below API 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void showDialogLoading() {
        showDialogLoading(getString(R.string.bases_loading));
    }

    public void showDialogLoading(String message) {
        showLoading(message, R.drawable.bases_loading_light, R.color.bases_loading_text_dark);
    }

    public void showBlackLoading() {
        showBlackLoading(getString(R.string.bases_loading));
    }

    /**
     * Called again while showing (e.g. upload progress), it only changes the message.
     */
    public void showBlackLoading(String message) {
        showLoading(message, R.drawable.bases_loading_black, R.color.bases_loading_text_light);
    }

    /**
     * The dialog is built once. Each call resets the background, text colour and message, so the
     * light and black styles share it.
     */
    private void showLoading(String message, int background, int textColor) {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.BasesLoadingDialog);
            mProgressDialog.setContentView(R.layout.bases_loading_dialog);
            // Blocks only outside touches; the back key still cancels the dialog.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mLoadingText = (TextView) mProgressDialog.findViewById(R.id.bases_loading_text);
        }
        mProgressDialog.findViewById(R.id.bases_loading_panel).setBackgroundResource(background);
        mLoadingText.setTextColor(getResources().getColor(textColor));
        mLoadingText.setText(message);
        // Showing it again while it is showing would do nothing, and showing it on a finishing
        // activity can fail with a bad window token.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never made or is not showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Dials at once; the callers ask for CALL_PHONE first.
     */
    public void callPhone(String phone) {
        // ACTION_CALL needs CALL_PHONE; without it startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // dismissed even when a screen only hid it (mProgressDialog.hide())
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
