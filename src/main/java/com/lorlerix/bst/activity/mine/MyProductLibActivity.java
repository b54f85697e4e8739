/*
 * Shows the user's product library as a paged, pull-to-refresh list with a manage mode that
 * reveals per-item checkboxes and a bottom delete bar. Pages from APIManager.myProductList land in
 * the shared models list, which MyProductAdapter renders. The adapter's edit, publish and
 * selection actions come back over EventBus as MyProductEvent and isCheckedEvent. The activity
 * registers for these in init, registers again in onResume only if needed, and unregisters in
 * onDestroy. Publish screens use request code 1, which reloads page 1 on return; add and edit
 * screens trigger that reload only when their result code is EDIT_CODE.
 */
package com.lorlerix.bst.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.send.SendCrowdFundingActivity_;
import com.lorlerix.bst.activity.send.SendDsTemplateActivity_;
import com.lorlerix.bst.adapter.MyProductAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.MyProductEvent;
import com.lorlerix.bst.event.isCheckedEvent;
import com.lorlerix.bst.model.SendSupplyModel;
import com.lorlerix.common.ui.BaseActivity;
import com.lorlerix.common.util.EventBusUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_product)
public class MyProductLibActivity extends BaseActivity {

    @ViewById
    TwinklingRefreshLayout layout_refresh;
    @ViewById
    Button btn_add;
    @ViewById
    RelativeLayout ll_bottom;
    @ViewById
    TextView tv_delete;
    @ViewById
    CheckBox cb_all_sel;
    @ViewById
    RecyclerView recycler;
    @ViewById
    TextView tv_title, tv_right;

    /**
     * Backing list handed to the adapter at construction. getDate clears or extends it by page,
     * and tv_delete rebuilds it before notifying the adapter.
     */
    List<SendSupplyModel> models = new ArrayList<>();
    private MyProductAdapter adapter;
    /**
     * The publish-choice popup currently on screen. Each close path from a click handler sets it
     * to null, so the backdrop handler checks for null first.
     */
    private PopupWindow popupWindow;

    @AfterViews
    void init() {
        EventBusUtil.register(this);
        hideState();
        tv_right.setText("管理");
        tv_title.setText("我的产品库");
        initCheckBox();
        initAdapter();

        // Refresh unchecks select-all and restarts at page 1. Load-more advances pageIndex before
        // fetching, and getDate's failure branch steps it back if that page fails.
        initRefresh(layout_refresh, true, new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                cb_all_sel.setChecked(false);
                pageIndex = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                ++pageIndex;
                getDate();
            }
        });
        getDate();
    }

    @Click
    void tv_delete() {
        if (models.size() != 0) {
            models.clear();
            for (SendSupplyModel model : adapter.getList()) {
                if (!model.isDel()) {
                    models.add(model);
                } else {
                    toDelCollect(model.getId() + "");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            tv_delete.setTextColor(getResources().getColor(R.color.white_40));
            tv_delete.setClickable(false);
        }
        // If the box was checked, this fires the listener from initCheckBox, so
        // adapter.cbAllSel(false) clears every selection as well.
        cb_all_sel.setChecked(false);
    }

    /**
     * Sends a delete request for one id. Success only refreshes the adapter and hides the loading
     * dialog, and failure only hides the dialog. The item has already been dropped from models by
     * tv_delete before the request goes out.
     */
    void toDelCollect(String id) {
        showDialogLoading();
        APIManager.getInstance().deleteProductList(this, id, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                adapter.notifyDataSetChanged();
                hideProgressDialog();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Loads the page given by pageIndex. Page 1 replaces the list and any later page is appended.
     * On failure, a later pageIndex is rolled back.
     */
    private void getDate() {
        showDialogLoading();
        APIManager.getInstance().myProductList(this, pageIndex, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                hideProgressDialog();
                if (pageIndex == 1) {
                    models.clear();
                }
                models.addAll(list);
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the load, so one callback serves
                // refresh, load-more and the direct reload calls.
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
                // Example: load-more moves pageIndex from 2 to 3. If page 3 fails, it goes back to
                // 2, so the next load-more asks for page 3 again. A failed page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                layout_refresh.finishLoadmore();
                layout_refresh.finishRefreshing();
            }
        });
    }

    /**
     * The listener reads adapter only when the box changes, which is why init can call this before
     * initAdapter. Programmatic setChecked(false) calls also reach cbAllSel through it.
     */
    private void initCheckBox() {
        cb_all_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.cbAllSel(isChecked);
            }
        });
    }

    void initAdapter() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyProductAdapter(this, models, R.layout.item_my_send_jhg);
        recycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyProductEvent(MyProductEvent event) {
        if (event.type == 0) {//编辑
            AddProductActivity_.intent(MyProductLibActivity.this).listBean(models.get(event.pos)).startForResult(EDIT_CODE);
        } else if (event.type == 1) {//发布
            showPhotoPopupWindow(event.pos);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedEvent(isCheckedEvent event) {
        if (event.type == 0) {
            List<SendSupplyModel> mList = new ArrayList<>();
            mList.addAll(event.models);
            for (SendSupplyModel model : mList) {
                if (model.isDel()) {
                    tv_delete.setTextColor(getResources().getColor(R.color.white));
                    tv_delete.setClickable(true);
                    return;
                } else {
                    tv_delete.setTextColor(getResources().getColor(R.color.white_40));
                    tv_delete.setClickable(false);
                }
            }
        }
    }

    /**
     * Request code for the add and edit screens, and also the result code that onActivityResult
     * treats as a reload trigger.
     */
    public static final int EDIT_CODE = 112;

    //显示发布方式选择框
    private void showPhotoPopupWindow(final int pos) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Dims the activity window to half opacity while the popup shows. Every close path,
        // including onDismiss, sets it back to 1.
        backgroundAlpha(0.5f);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.photo_item, null, false);
        // Full-screen and focusable, so the inflated root view covers the whole window; a tap on
        // it outside the option rows closes the popup through the listener below.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);

        TextView tv_huan = (TextView) popupWindow_view.findViewById(R.id.tv_huan);
        TextView tv_paizhao = (TextView) popupWindow_view.findViewById(R.id.tv_paizhao);
        TextView tv_xiangce = (TextView) popupWindow_view.findViewById(R.id.tv_xiangce);
        TextView tv_shipin = (TextView) popupWindow_view.findViewById(R.id.tv_shipin);
        View view = popupWindow_view.findViewById(R.id.view);

        // Hiding tv_xiangce and the divider leaves the supply and group-buy choices showing. Its
        // text and click listener are still set below.
        tv_xiangce.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        tv_paizhao.setText("发布到供应");
        tv_xiangce.setText("发布到求购");
        tv_shipin.setText("发布到聚惠购");
        tv_huan.setText("重新发布");

        // Each choice opens a publish screen for the item at pos under request code 1, which makes
        // onActivityResult reload page 1 on return. mType 1 or 2 selects the template target, and
        // the crowd-funding screen gets the model directly.
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendDsTemplateActivity_.intent(MyProductLibActivity.this).mType(1).listBean(models.get(pos)).isProduct(0).startForResult(1);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendDsTemplateActivity_.intent(MyProductLibActivity.this).mType(2).listBean(models.get(pos)).isProduct(0).startForResult(1);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        tv_shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendCrowdFundingActivity_.intent(MyProductLibActivity.this).sendSupplyModel(models.get(pos)).startForResult(1);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        popupWindow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A choice handler may already have dismissed the popup and nulled the field,
                // hence the null and isShowing checks.
                if (popupWindow != null && popupWindow.isShowing()) {
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        // Back-press and outside-touch dismissals skip the click handlers, so this listener is
        // what restores full opacity in those cases.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Sets the window's alpha attribute and reapplies it: 0.5 dims the activity behind the popup,
     * and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    boolean isManage = false;

    @Click
    void tv_right() {
        // cbVisibility gets the value from before the toggle: entering manage mode passes false,
        // and leaving passes true. The add button and bottom delete bar then swap visibility.
        adapter.cbVisibility(isManage);
        if (isManage) {
            ll_bottom.setVisibility(View.GONE);
            btn_add.setVisibility(View.VISIBLE);
            isManage = false;
        } else {
            btn_add.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            isManage = true;
        }
    }


    @Click
    void btn_add() {
        AddProductActivity_.intent(this).startForResult(EDIT_CODE);
    }

    @Click
    void iv_back() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // init has already registered, so this check stops a second register call when the
        // activity first resumes.
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two checks are used: any result code equal to EDIT_CODE, or any result for request 1
        // (the three publish screens), triggers a reload from page 1.
        if (resultCode == EDIT_CODE) {
            pageIndex = 1;
            getDate();
        }
        if (requestCode == 1) {
            pageIndex = 1;
            getDate();
        }
    }
}
