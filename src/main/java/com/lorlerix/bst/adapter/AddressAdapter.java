/*
 * Lists saved addresses, each row with a default-address checkbox, an edit link and a delete link.
 * Binding stores the position of the row whose isDefault is "1" in nowPos. A checkbox click shifts
 * that value into lastPos and posts both positions in an AddDefaultAddressEvent; changing the
 * models and check states is left to the subscriber. Edit opens the editing screen for a result
 * with request code 5522. Delete posts only the row position.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.EditAddressActivity_;
import com.lorlerix.bst.event.AddDefaultAddressEvent;
import com.lorlerix.bst.event.DeleteAddressEvent;
import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AddressModel> {

    private CheckBox cb_default;
    /**
     * nowPos is the position of the last bound default row or of the last clicked row; lastPos is
     * the value nowPos held before the latest click.
     */
    private int lastPos, nowPos;

    public AddressAdapter(Context context, List<AddressModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final AddressModel addressModel) {
        viewHolder.setText(R.id.tv_name, addressModel.getName());
        viewHolder.setText(R.id.tv_tel, addressModel.getTelphone());
        // The four address parts are joined with no separator between them.
        viewHolder.setText(R.id.tv_address, addressModel.getProvince() + addressModel.getCity() + addressModel.getArea() + addressModel.getAddress());
        // isDefault is compared by calling equals on it, so a null value throws here.
        viewHolder.setChecked(R.id.cb_default, addressModel.getIsDefault().equals("1"));

        cb_default = (CheckBox) viewHolder.getView(R.id.cb_default);
        if (addressModel.getIsDefault().equals("1")) {
            nowPos = viewHolder.getLayoutPosition();

        }

        cb_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the default is row 0 and the user clicks row 2, so the event carries
                // (0, 2) and nowPos becomes 2; a later click on row 4 sends (2, 4).
                lastPos = nowPos;
                nowPos = viewHolder.getLayoutPosition();
                EventBusUtil.post(new AddDefaultAddressEvent(lastPos, nowPos));
            }
        });

        viewHolder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressActivity_.intent(mContext).addressModel(addressModel).startForResult(5522);
            }
        });

        viewHolder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new DeleteAddressEvent(viewHolder.getLayoutPosition()));
            }
        });


    }
}
