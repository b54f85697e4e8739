/*
 * Sets up a product push subscription. On open it fetches the saved settings and fills the variety
 * label and three text fields. The variety is picked from a bottom menu of four fixed choices.
 * Sending checks the form, submits it and closes the screen on success.
 */
package com.lorlerix.bst.activity.home.gongqiu;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.JoinPushModel;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.widget.BottomMenuDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_join_push)
public class JoinPushActivity extends BaseActivity {
    @ViewById
    TextView tv_pz, tv_title;
    @ViewById
    EditText et_pm, et_cs, et_ph;
    String pzId, pzName;
    private BottomMenuDialog mBottomMenuPzDialog;
    private JoinPushModel joinPushModel;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("添加推送");
        // The form is filled only on success; a failed fetch leaves it empty for manual entry.
        getPush();
    }

    private void getPush() {
        showDialogLoading();
        APIManager.getInstance().getPush(this, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                joinPushModel = (JoinPushModel) model;
                initView();
                hideProgressDialog();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * The response's type name goes to the variety label; product name, manufacturer and brand go
     * to the three edit boxes in that order.
     */
    void initView() {
        tv_pz.setText(joinPushModel.getTypeName());
        et_pm.setText(joinPushModel.getProductName());
        et_cs.setText(joinPushModel.getManufacturer());
        et_ph.setText(joinPushModel.getBrand());
    }

    @Click
    void tv_send() {
        // The variety is checked first, then at least one of the three fields must be filled. Text
        // is not trimmed, so a single space counts as filled.
        if (tv_pz.getText().toString().isEmpty()) {
            MyToast.showToast(this, "请选择需要推送的品种");
        } else if (et_pm.getText().toString().isEmpty() && et_cs.getText().toString().isEmpty() && et_ph.getText().toString().isEmpty()) {
            MyToast.showToast(this, "请从品名，牌号，厂商中至少选择填写一项");
        } else {
            showDialogLoading();
            // The variety is sent as its displayed label text, followed by product name,
            // manufacturer and brand.
            APIManager.getInstance().joinPush(this, tv_pz.getText().toString(), et_pm.getText().toString(), et_cs.getText().toString(), et_ph.getText().toString(), new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(Context context, Object model) {
                    hideProgressDialog();
                    MyToast.showToast(context, "添加推送成功");
                    // The screen closes only on success; on failure the form stays as entered.
                    finish();
                }

                @Override
                public void Failure(Context context, JSONObject response) {
                    hideProgressDialog();
                }
            });
        }
    }

    @Click
    void tv_pz() {
        // Each choice sets pzId to "0" through "3", writes the same label into tv_pz and pzName,
        // then dismisses. The dialog field is assigned by create() before show(), so it is set
        // before any click can reach these listeners.
        mBottomMenuPzDialog = new BottomMenuDialog.Builder(this)
                .setTitle("选择品种")
                .addMenu("塑料原料", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pzId = "0";
                        tv_pz.setText("塑料原料");
                        pzName = "塑料原料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("再生塑料", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pzId = "1";
                        tv_pz.setText("再生塑料");
                        pzName = "再生塑料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("改性塑料", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pzId = "2";
                        tv_pz.setText("改性塑料");
                        pzName = "改性塑料";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .addMenu("助剂", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pzId = "3";
                        tv_pz.setText("助剂");
                        pzName = "助剂";
                        mBottomMenuPzDialog.dismiss();
                    }
                })
                .create();
        mBottomMenuPzDialog.show();
    }

    @Click
    void iv_back() {
        finish();
    }
}
