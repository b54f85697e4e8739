/*
 * Grid adapter for company entries that shows a cover image, name, city and range. The image is
 * sized to half the screen width less a gap, with a height of 0.6 times that width. Tapping
 * requires a login, then opens the detail screen when isTemplate is "0" and the web screen
 * otherwise.
 */
package com.lorlerix.bst.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.enterprise.EnterpriseDetailActivity_;
import com.lorlerix.bst.activity.home.enterprise.ShowWebActivity_;
import com.lorlerix.bst.model.CommpanyShowModel;
import com.lorlerix.bst.utils.DeviceUtil;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class CompanyShowListAdapter extends CommonAdapter<CommpanyShowModel> {
    public CompanyShowListAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final CommpanyShowModel commpanyShowModel) {
        ImageView iv_cover = viewHolder.getView(R.id.iv_cover);
        final RelativeLayout rl_qyx = viewHolder.getView(R.id.rl_qyx);
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_cover, commpanyShowModel.getImage());
        viewHolder.setText(R.id.tv_company_name, commpanyShowModel.getName());
        viewHolder.setText(R.id.tv_company_address, commpanyShowModel.getCity());
        viewHolder.setText(R.id.tv_company_range, commpanyShowModel.getRange());
        ViewGroup.LayoutParams params = iv_cover.getLayoutParams();
        int screen_width = DeviceUtil.getScreenSize((Activity) mContext)[0];
        // Example: a 720 px wide screen gives a width of (720 - 80) / 2 = 320 and a height of 192.
        // The cast above requires mContext to be an Activity.
        params.width = (screen_width - 80) / 2;
        params.height = (int) (params.width * 0.6);
        iv_cover.setLayoutParams(params);

        // This cast holds only when rl_qyx is the item's root inside a RecyclerView using
        // GridLayoutManager.
        GridLayoutManager.LayoutParams itemParams = (GridLayoutManager.LayoutParams) rl_qyx.getLayoutParams();
        itemParams.setMargins(10, 0, 10, 0);
        rl_qyx.setLayoutParams(itemParams);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id sends the user to password login instead of the company.
                if (PrefsUtil.getUserId(mContext).equals("")) {
                    PasswordLoginActivity_.intent(mContext).start();
                } else {
                if (commpanyShowModel.getIsTemplate().equals("0")) {
                    EnterpriseDetailActivity_.intent(mContext).id(commpanyShowModel.getId()).start();
                } else {
                    ShowWebActivity_.intent(mContext).id(commpanyShowModel.getId() + "").url("http://show.example/?id=" + commpanyShowModel.getId()).start();
                }
            }

            }
        });
    }





}
