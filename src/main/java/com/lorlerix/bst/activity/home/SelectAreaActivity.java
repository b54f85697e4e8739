package com.lorlerix.bst.activity.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.AreaAdapter;
import com.lorlerix.bst.adapter.CityAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * The area filter, in two steps. Opened without a cityBean it lists the city groups (a tap opens
 * this screen again for that group); opened with one it lists the group's cities, and a tap hands
 * the city back as the "areaModel" extra (result code 1). The first step passes that result on to
 * its own caller.
 */
@EActivity(R.layout.activity_select_area)
public class SelectAreaActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView recycler;

    @Extra
    AreaModel.CityListBean cityBean;

    List<AreaModel.CityListBean> cityListBeans = new ArrayList<>();
    private AreaAdapter areaAdapter;

    @AfterViews
    void init() {
        hideState();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A null cityBean marks the first step, the city groups.
        if (cityBean == null) {
            tv_title.setText(R.string.screens_area_title);
            areaAdapter = new AreaAdapter(this, cityListBeans, R.layout.item_area);
            recycler.setAdapter(areaAdapter);
            getData();
        } else {
            tv_title.setText(cityBean.getName());
            // The cities come from the bean that was passed in; no request is made.
            recycler.setAdapter(new CityAdapter(this, cityBean.getCity(), R.layout.item_area));
        }
    }

    private void getData() {
        showDialogLoading();
        APIManager.getInstance().getArea(this, new APIManager.APIManagerInterface.common_list<AreaModel.CityListBean>() {
            @Override
            public void Success(Context context, List<AreaModel.CityListBean> list) {
                hideProgressDialog();
                // The list the adapter holds is cleared and refilled in place.
                cityListBeans.clear();
                cityListBeans.addAll(list);
                areaAdapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Back from a group's cities: a chosen city goes on to this screen's caller; back without one
     * stays on the groups.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any data that comes back is passed on with its result code, whatever the request code.
        // Leaving the cities without a choice returns null data, so this screen stays on the
        // groups.
        if (data != null) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Click
    void iv_back() {
        finish();
    }
}
