/*
 * Lists the user's shipping addresses in a RecyclerView and lets the user add, delete and set a
 * default address. Deleting and setting the default are triggered by EventBus events, presumably
 * posted from the row adapter. The handlers for those events change the shared `models` list and
 * refresh the adapter. When opened with `isSubmit`, tapping a row hands that address to
 * AffirmInfoActivity. Result codes then travel back through the screens: 111 comes back from
 * AffirmInfoActivity, this screen turns it into 222 and closes, and its caller receives the 222.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.AddressAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.AddDefaultAddressEvent;
import com.lorlerix.bst.event.DeleteAddressEvent;
import com.lorlerix.bst.model.AddressModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EActivity(R.layout.activity_address)
public class AddressActivity extends BaseActivity {

    /**
     * Passed through unchanged to AffirmInfoActivity when a row is picked.
     */
    @Extra
    String supplyId;
    /**
     * When true, the list acts as a picker: a row tap opens the confirmation screen. When false,
     * row taps do nothing.
     */
    @Extra
    boolean isSubmit;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_title,tv_new_add;
    /**
     * The adapter keeps this exact list, so every update changes it in place rather than replacing
     * it.
     */
    List<AddressModel> models  = new ArrayList<>();
    private AddressAdapter adapter;

    /**
     * Used as the request code when starting child screens, and also as the result code that
     * `onActivityResult` checks before reloading the list.
     */
    public final static int ADD_ADDRESS = 5522;

    @AfterViews
    void init(){
        // Registered here and unregistered in `onDestroy`. Without registering, the
        // default-address and delete events would never arrive.
        EventBusUtil.register(this);
        hideState();
        tv_title.setText("我的地址");
        // The adapter must exist before `getAddress` runs, because the success callback calls
        // `notifyDataSetChanged` on it.
        initList();
        getAddress();

    }

    private void getAddress() {
        APIManager.getInstance().getAddressList(this, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                // The whole list is replaced with the server copy. A failure leaves the current
                // rows as they are, with no message.
                models.clear();
                models.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
            }
        });

    }

    private void initList() {
        adapter = new AddressAdapter(this,models, R.layout.item_address);
        recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycler.setAdapter(adapter);

       adapter.setOnItemClickListener(new OnItemClickListener() {
           @Override
           public void onItemClick(ViewGroup parent, View view, Object o, int position) {
              if (isSubmit){
                  // The chosen row's model is passed along, and the launch uses ADD_ADDRESS as its
                  // request code.
                  AffirmInfoActivity_.intent(AddressActivity.this).supplyId(supplyId).addressModel(models.get(position)).startForResult(ADD_ADDRESS);
              }
           }

           @Override
           public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {

               return false;
           }
       });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDefaultEvent(AddDefaultAddressEvent event) {
        // The event carries the previously default row and the newly chosen row. Both are indexes
        // into `models`.
        setDefaultAddress(event.lastPos,event.nowPos);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteAddressEvent event) {
        setDialog(event.pos);
    }

    /**
     * `pos` is captured by the confirm button's listener and used only if the user confirms.
     */
    void setDialog(final int pos) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.activity_cache_dialog);
        TextView textView55 =  window.findViewById(R.id.textView55);

        Button cancel =  window.findViewById(R.id.btn_cancel);
        Button qqBn =  window.findViewById(R.id.btn_ok);

        TextView tv_title =  window.findViewById(R.id.tv_title);
        tv_title.setText("删除地址");
        textView55.setText("确认删除地址吗");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        qqBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlackLoading();
                delAddress(pos);
                alertDialog.dismiss();
            }
        });

    }

    private void delAddress(final int pos) {
        showDialogLoading();
        // `pos` indexes `models` both for the id sent here and for the later `remove`. The row is
        // therefore removed only after the server accepts the delete.
        APIManager.getInstance().delAddress(this, models.get(pos).getId(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                models.remove(pos);
                adapter.notifyDataSetChanged();
                hideProgressDialog();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();

            }
        });
    }

    private void setDefaultAddress(final int lastPos, final int nowPos) {
        showDialogLoading();
        // The id is concatenated with an empty string because this API takes the id as a string.
        APIManager.getInstance().setDefaultAddress(this, models.get(nowPos).getId()+"", new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                mProgressDialog.hide();
                // Only the two positions in the event are changed locally, keeping one default
                // without reloading the list; the old one is cleared first, as both may be the
                // same row.
                models.get(lastPos).setIsDefault("0");
                models.get(nowPos).setIsDefault("1");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                mProgressDialog.hide();
                // On failure the local flags were never changed. Rebuilding the adapter over the
                // same `models` redraws the rows from that unchanged state, so the display matches
                // the data again.
                initList();
            }
        });
    }

    @Click
    void iv_back(){
        finish();
    }

    @Click
    void tv_new_add(){
        Intent intent = new Intent(this,EditAddressActivity_.class);
        startActivityForResult(intent,ADD_ADDRESS);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This compares `resultCode`, not `requestCode`. Any child screen that finishes with
        // result 5522, such as the edit screen, triggers a reload of the list.
        if (resultCode == ADD_ADDRESS){
            if (resultCode == ADD_ADDRESS){
                getAddress();
            }
        }
        // Result 111 means AffirmInfoActivity applied for the sample. This screen answers its own
        // caller with 222 and closes, so the caller can close in turn.
        if (resultCode == 111){
            setResult(222);
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
}
