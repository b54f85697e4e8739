/*
 * Loads one enterprise show by its id and shows it, with a collect toggle. init calls getData. On
 * success getData stores the typed model and runs initData. initData fills the header and contact
 * lines, builds a row of extra pictures and writes a text list of products. rl_collect sends the
 * collect request and redraws only the icon from the answer.
 */
package com.lorlerix.bst.activity.home.enterprise;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.CollectModel;
import com.lorlerix.bst.model.EnterpriseDetailModel;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 企业秀详情: one enterprise show (the id extra) with its pictures and products; it can be
 * collected. The list adapters open it only for a logged-in user.
 */
@EActivity(R.layout.activity_enterprise_detail)
public class EnterpriseDetailActivity extends BaseActivity {
    @ViewById
    TextView tv_title, tv_name, tv_address, tv_link, tv_tel, tv_range, tv_profile, tv_products, tv_collect;
    @ViewById
    ImageView iv_cover, iv_collect;
    @ViewById
    LinearLayout ll_images;

    /**
     * The show's id, sent as a string with the detail and collect requests.
     */
    @Extra
    int id;

    /**
     * Null until the load succeeds; only initData reads it.
     */
    EnterpriseDetailModel enterpriseDetailModel;

    @AfterViews
    void init() {
        hideState();
        getData();
    }

    private void getData() {
        showDialogLoading();
        // The callback is typed with the model, so success receives an EnterpriseDetailModel with
        // no cast. A failure only hides the dialog and leaves the views as laid out.
        APIManager.getInstance().enterprise_show_detail(this, id + "", new APIManager.APIManagerInterface.common_object<EnterpriseDetailModel>() {
            @Override
            public void Success(Context context, EnterpriseDetailModel model) {
                hideProgressDialog();
                enterpriseDetailModel = model;
                initData();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    void initData() {
        // The name fills both the title bar and the body.
        tv_title.setText(enterpriseDetailModel.getName());
        tv_name.setText(enterpriseDetailModel.getName());
        ImageUtils.setImageUrlDefaultPlaceholder(this, iv_cover, enterpriseDetailModel.getCover());
        // Province, city, area and street are joined with no separator between them.
        tv_address.setText(enterpriseDetailModel.getProvince() + enterpriseDetailModel.getCity()
                + enterpriseDetailModel.getArea() + enterpriseDetailModel.getAddress());
        tv_link.setText(enterpriseDetailModel.getLink());
        tv_tel.setText(enterpriseDetailModel.getTelphone());
        tv_range.setText(enterpriseDetailModel.getRange());
        tv_profile.setText(enterpriseDetailModel.getProfile());
        setCollect(enterpriseDetailModel.getIsCollect());

        // The row is cleared first so that filling it again does not add the pictures twice.
        ll_images.removeAllViews();
        if (enterpriseDetailModel.getOtherImage() != null) {
            // Each picture is a 100 dp square, center-cropped, with an 8 dp gap on its right, all
            // computed in pixels for this device.
            int side = DeviceUtil.dip2px(this, 100);
            for (String image : enterpriseDetailModel.getOtherImage()) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
                params.rightMargin = DeviceUtil.dip2px(this, 8);
                ll_images.addView(imageView, params);
                ImageUtils.setImageUrlDefaultPlaceholder(this, imageView, image);
            }
        }
        // The row is hidden when there are no pictures, including when the list is null.
        ll_images.setVisibility(ll_images.getChildCount() == 0 ? View.GONE : View.VISIBLE);

        // One product a line, named as the lists name them: type/product brand/manufacturer.
        StringBuilder products = new StringBuilder();
        // A null product list leaves the text empty. Two products give two lines with one newline
        // between them.
        if (enterpriseDetailModel.getList() != null) {
            for (SendSupplyModel product : enterpriseDetailModel.getList()) {
                if (products.length() > 0) {
                    products.append("\n");
                }
                products.append(product.getTypeName()).append("/").append(product.getProductName()).append(" ")
                        .append(product.getBrand()).append("/").append(product.getManufacturer());
            }
        }
        tv_products.setText(products);
    }

    /**
     * "1" is collected; only the icon changes, the text stays "收藏".
     */
    void setCollect(String isCollect) {
        // Comparing from the literal keeps a null state from throwing and shows it as not
        // collected.
        if ("1".equals(isCollect)) {
            iv_collect.setImageResource(R.mipmap.collect_lan);
        } else {
            iv_collect.setImageResource(R.mipmap.juhuigou_collect);
        }
        tv_collect.setText("收藏");
    }

    /**
     * Collects the show, or takes it out of the collection: the server toggles it and answers the
     * new state.
     */
    @Click
    void rl_collect() {
        // Shows the loading dialog for the collect request. The answer is cast to CollectModel and
        // only its state changes the icon; a failure leaves the icon as it was.
        showDialogLoading();
        APIManager.getInstance().commpanyCollect(this, id + "", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object obj) {
                hideProgressDialog();
                setCollect(((CollectModel) obj).getIsCollect());
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Click
    void iv_back() {
        finish();
    }
}
