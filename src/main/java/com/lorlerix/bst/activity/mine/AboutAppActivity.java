/*
 * Shows the "About APP" screen: it hides the status area, sets the title and shows the product
 * label followed by the installed version name, and the back arrow closes the screen.
 */
package com.lorlerix.bst.activity.mine;

import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.utils.VersionUtils;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about_app)
public class AboutAppActivity extends BaseActivity {

    @ViewById
    TextView tv_app,tv_title;

    @AfterViews
    void init(){
        hideState();
        tv_title.setText("关于APP");

        // If the version lookup throws, the error is only printed and the label keeps its layout
        // text, so the screen still opens.
        try {
            tv_app.setText("佰塑通Android版"+ VersionUtils.getVersionName(this));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Click
    void iv_back(){
        finish();
    }

}
