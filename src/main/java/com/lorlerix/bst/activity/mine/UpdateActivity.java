/*
 * Edits one text value: the nickname when type is 1, and the position otherwise. The field starts
 * with the passed content and is cut to 10 characters. The save button is enabled only when the
 * text is non-empty and differs from the stored "name" preference. Saving calls the matching
 * APIManager update; on success the new text is stored in preferences under "name" or "position"
 * and the screen closes.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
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

@EActivity(R.layout.activity_update)
public class UpdateActivity extends BaseActivity {
    @Extra
    int type; //type = 1 修改昵称，其他 修改职位
    /**
     * Starting text; init calls equals on it, so the caller must pass it.
     */
    @Extra
    String content;
    @ViewById
    TextView tv_title, tv_right;
    @ViewById
    EditText et_name;
    @ViewById
    ImageView iv_close;

    @AfterViews
    void init() {
        hideState();
        if (content.equals("")) {
            iv_close.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
        }
        tv_title.setText(type == 1 ? "设置昵称" : "设置职位");
        tv_right.setText("保存");
        tv_right.setTextColor(getResources().getColor(R.color.save_color));
        // Save starts disabled and is enabled only by the text watcher.
        tv_right.setEnabled(false);
        et_name.setText(content);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only for non-empty text that differs from the "name" preference.
                if (!et_name.getText().toString().isEmpty()&&!PrefsUtil.getString(UpdateActivity.this, "name").equals(et_name.getText().toString())) {
                    tv_right.setTextColor(getResources().getColor(R.color.main_color));
                    tv_right.setEnabled(true);
                } else {
                    tv_right.setTextColor(getResources().getColor(R.color.save_color));
                    tv_right.setEnabled(false);
                }
                // Longer text is cut to its first 10 characters and the cursor is moved to the
                // end. For example, pasting 12 characters keeps 10. The setText call runs this
                // watcher again, but then the length is 10 and nothing more is cut.
                if (et_name.getText().toString().length() > 10) {
                    String s1 = et_name.getText().toString().substring(0, 10);
                    et_name.setText(s1);
                    et_name.setSelection(et_name.getText().length());
                }
                // The clear icon is shown only while the field has text.
                if (et_name.getText().toString().length() == 0 || et_name.getText().toString().isEmpty()) {
                    iv_close.setVisibility(View.GONE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Click
    void tv_right() {
        // type chooses which request is sent: 1 sends the nickname, any other value sends the
        // position.
        if (type == 1) {
            saveName();
        } else {
            savePosition();
        }
    }

    /**
     * 保存职位
     */
    private void savePosition() {
        showBlackLoading();
        APIManager.getInstance().updatePosition(this, et_name.getText().toString(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                MyToast.showToast(UpdateActivity.this, "修改成功");
                // The local copy is updated only after the server accepts the change; on failure
                // the screen stays open with the typed text.
                PrefsUtil.setString(UpdateActivity.this, "position", et_name.getText().toString());
                hideProgressDialog();
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * 保存昵称
     */
    private void saveName() {
        showBlackLoading();
        APIManager.getInstance().updateName(this, et_name.getText().toString(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                MyToast.showToast(UpdateActivity.this, "修改成功");
                // Storing the new name also makes the watcher's comparison use it from now on.
                PrefsUtil.setString(UpdateActivity.this, "name", et_name.getText().toString());
                hideProgressDialog();
                finish();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void iv_close() {
        // Clearing the text runs the watcher, which hides this icon and disables save.
        et_name.setText("");
    }

    @Click
    void iv_back() {
        finish();
    }
}
