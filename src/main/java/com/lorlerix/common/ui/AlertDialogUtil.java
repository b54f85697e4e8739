/*
 * A custom AlertDialog that shows the xb_dialog_edit_text layout with a message text and two
 * buttons. Callers construct it, call the setters for the message, the button labels and the
 * listeners, and then show it. onCreate runs initView, which copies those stored values into the
 * views, so a setter called after the dialog has been created does not change what is shown. A
 * blank message hides the text view. A blank button label leaves that button with its layout text
 * and no listener from this class.
 */
package com.lorlerix.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlerix.bst.R;

/**
 * 自定义的AlertDialog带edittext的
 *
 */
public class AlertDialogUtil extends AlertDialog {

    boolean cancelable;
    private TextView tvMessage;
    private Button btnPositive;
    private Button btnNegative;
    private String message;
    private String btnPositiveValue;
    private String btnNegativeValue;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public AlertDialogUtil(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views once the
        // content has been inflated.
        this.setContentView(R.layout.xb_dialog_edit_text);
        initView();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBtnPositiveValue(String val) {
        btnPositiveValue = val;
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setBtnNegativeValue(String val) {
        btnNegativeValue = val;
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    private void initView() {
        //初始化控件
        btnPositive = (Button) findViewById(R.id.btn_alertDialogutil_cancel);
        btnNegative = (Button) findViewById(R.id.btn_alertDialogutil_confirm);
        tvMessage = (TextView) findViewById(R.id.textView_title_mydialog);

        if (isNullEmptyBlank(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            setCancelable(cancelable);
            tvMessage.setText(message);
        }
        if (!isNullEmptyBlank(btnPositiveValue)) {
            btnPositive.setText(btnPositiveValue);
            btnPositive.setOnClickListener(positiveListener);
        }
        if (!isNullEmptyBlank(btnNegativeValue)) {
            btnNegative.setText(btnNegativeValue);
            btnNegative.setOnClickListener(negativeListener);
        }
    }


    /**
     * Null, empty and whitespace-only strings count as blank: "  " trims to "" and returns true,
     * while " ok " returns false.
     */
    private static boolean isNullEmptyBlank(String str) {
        // 为null或者长度为0即为空
        if (null == str || "".equals(str)) {
            return true;
        }
        // 去掉两头的空格，如果长度为0也为空
        if ("".equals(str.trim())) {
            return true;
        }
        return false;
    }


}
