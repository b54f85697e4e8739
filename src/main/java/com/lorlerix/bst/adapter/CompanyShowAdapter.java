/*
 * Shows one image per company entry in a RecyclerView. Tapping an entry requires a login: with no
 * stored user id it opens password login. Otherwise an isTemplate of "0" opens the detail screen
 * by id, and any other value opens the web screen with the id appended to a base address.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.home.enterprise.EnterpriseDetailActivity_;
import com.lorlerix.bst.activity.home.enterprise.ShowWebActivity_;
import com.lorlerix.bst.model.CommpanyShowModel;
import com.lorlerix.bst.utils.ImageUtils;
import com.lorlerix.bst.utils.PrefsUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class CompanyShowAdapter extends CommonAdapter<CommpanyShowModel> {
    public CompanyShowAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final CommpanyShowModel commpanyShowModel) {
        ImageView iv_gqhc = viewHolder.getView(R.id.iv_show);

        ImageUtils.setImageUrlDefaultPlaceholder(mContext, iv_gqhc, commpanyShowModel.getImage());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id is treated as logged out.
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
