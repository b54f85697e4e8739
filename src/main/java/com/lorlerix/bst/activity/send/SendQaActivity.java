package com.lorlerix.bst.activity.send;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.home.qanda.QuestionsAnswersActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 提问: a free question (ask type "0", no reward, no expert) with its field. Once published the
 * question list opens on the free tab; opened from that list (isFinish), this screen answers 100
 * so the old list closes.
 */
@EActivity(R.layout.activity_send_qa)
public class SendQaActivity extends BaseActivity {
    @ViewById
    EditText et_content;
    @ViewById
    RadioGroup rg_type;
    @ViewById
    TextView tv_send;

    @Extra
    boolean isFinish;

    static final String ASK_TYPE = "0";

    @AfterViews
    void init() {
        hideState();
    }

    @Click
    void tv_send() {
        if (PrefsUtil.getUserId(this).equals("")) {
            MyToast.showToast(this, "请登录后再进行发布");
            return;
        }
        if (et_content.getText().toString().trim().equals("")) {
            MyToast.showToast(this, "请输入问题内容");
            return;
        }
        RadioButton checked = (RadioButton) findViewById(rg_type.getCheckedRadioButtonId());
        if (checked == null) {
            MyToast.showToast(this, "请选择问题类型");
            return;
        }
        // The field's position is its type, in the order the question lists filter by.
        int type = rg_type.indexOfChild(checked);
        // Disabled until the publish answers, so one tap sends one question.
        tv_send.setEnabled(false);
        showBlackLoading("发布中");
        APIManager.getInstance().publishAsk(this, PrefsUtil.getUserId(this), type + "", checked.getText().toString(),
                "", "", et_content.getText().toString(), ASK_TYPE, "", "", new APIManager.APIManagerInterface.common_object() {
                    @Override
                    public void Success(Context context, Object obj) {
                        hideProgressDialog();
                        tv_send.setEnabled(true);
                        QuestionsAnswersActivity_.intent(SendQaActivity.this).askType(ASK_TYPE).start();
                        if (isFinish) {
                            setResult(100);
                        }
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                        tv_send.setEnabled(true);
                    }
                });
    }

    @Click
    void iv_back() {
        finish();
    }
}
