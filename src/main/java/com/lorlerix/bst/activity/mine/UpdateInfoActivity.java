/*
 * Shows the user's profile summary from preferences: name, position, completeness percentage and
 * avatar. It also routes to the edit screens. The values are read again in onResume, so changes
 * saved by the child screens show when the user returns, such as the "avatar" set by
 * UpdateImgActivity. Users whose "isExpert" preference is "1" cannot edit the photo or nickname
 * here and get a toast instead. The position and enterprise screens open for everyone.
 */
package com.lorlerix.bst.activity.mine;

import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.widget.CircleImageView;
import com.lorlerix.common.widget.MyProgressBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_update_info)
public class UpdateInfoActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_nickname, tv_position;
    @ViewById
    MyProgressBar pb_progressbar;
    @ViewById
    CircleImageView civ_header;

    @AfterViews
    void init() {
        hideState();
        tv_title.setText("编辑资料");
        // The "integrity" preference is a percentage string parsed to an int for the bar; onResume
        // sets it again along with the label text.
        pb_progressbar.setProgress(Integer.parseInt(PrefsUtil.getString(this, "integrity")));
    }

    @Override
    public void onResume() {
        super.onResume();
        tv_nickname.setText(PrefsUtil.getString(this, "name"));
        tv_position.setText(PrefsUtil.getString(this, "position"));
        pb_progressbar.setText("完整度:" + PrefsUtil.getString(this, "integrity") + "%");
        // dip2px turns 15 dp into pixels for the bar's label size.
        pb_progressbar.setTextSize(DeviceUtil.dip2px(this, 15));
        pb_progressbar.setProgress(Integer.parseInt(PrefsUtil.getString(this, "integrity")));
        ImageUtils.setImageUrlDefaultHead(this, civ_header, PrefsUtil.getString(this, "avatar"));
    }

    @Click
    void rl_photo() {
        if (PrefsUtil.getString(this, "isExpert").equals("1")) {
            MyToast.showToast(this, "请前往【专家咨询】-【修改资料】处进行修改");
        } else {
            UpdateImgActivity_.intent(this).start();
        }
    }

    @Click
    void rl_nickname() {
        if (PrefsUtil.getString(this, "isExpert").equals("1")) {
            MyToast.showToast(this, "请前往【专家咨询】-【修改资料】处进行修改");
        } else {
            // Passes the current value to prefill the editor. type 1 is used here and type 2 in
            // rl_position to tell the two fields apart.
            UpdateActivity_.intent(this).content(PrefsUtil.getString(this, "name")).type(1).start();
        }
    }

    @Click
    void rl_position() {
        UpdateActivity_.intent(this).content(PrefsUtil.getString(this, "position")).type(2).start();
    }

    @Click
    void tv_qy_detail() {
        UpdateEnterpriseDetailActivity_.intent(this).start();
    }


    @Click
    void iv_back() {
        finish();
    }
}
