/*
 * Walks the user down three levels of places in one list. Provinces load first; a tap at level 0
 * stores the province in model and fetches its cities, a tap at level 1 stores the city and
 * fetches its districts, and a tap at level 2 stores the district and returns model. Each fetch is
 * answered by a Places callback that moves level forward only when the new list arrives, so a
 * failed fetch leaves the same level and list on screen. The picked ids and names build up in the
 * one PcdModel.
 */
package com.lorlerix.bst.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerix.bst.R;
import com.lorlerix.bst.adapter.ProvinceAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.model.AreaModel;
import com.lorlerix.bst.model.PcdModel;
import com.lorlerix.common.ui.BaseActivity;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then one of its cities, then one of its districts (common/province, city,
 * area); the pick goes back to the caller as the PcdModel "area" with result code 1. Leaving
 * hands back nothing.
 */
@EActivity(R.layout.activity_select_province)
public class SelectProvinceActivity extends BaseActivity {

    @ViewById
    RecyclerView recycler;

    /**
     * The one list the adapter holds; Places swaps its contents for each level instead of
     * replacing it, so the adapter keeps showing it.
     */
    List<AreaModel.CityListBean.CityBean> places = new ArrayList<>();
    ProvinceAdapter adapter;
    /**
     * Filled one level at a time: province first, then city, then district, and only handed back
     * after the district is set.
     */
    PcdModel model = new PcdModel();
    /**
     * What the list shows: 0 provinces, 1 cities, 2 districts.
     */
    int level = 0;

    @AfterViews
    void init() {
        adapter = new ProvinceAdapter(this, places, R.layout.item_province);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<AreaModel.CityListBean.CityBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, AreaModel.CityListBean.CityBean o, int position) {
                // level changes only in Places.Success, so it names the level whose list is on
                // screen, not the one being fetched.
                if (level == 0) {
                    model.setProvinceId(o.getId());
                    model.setProvinceName(o.getName());
                    showDialogLoading();
                    APIManager.getInstance().getCity(SelectProvinceActivity.this, o.getId(), new Places(1));
                } else if (level == 1) {
                    model.setCityId(o.getId());
                    model.setCityName(o.getName());
                    showDialogLoading();
                    APIManager.getInstance().getDistrict(SelectProvinceActivity.this, o.getId(), new Places(2));
                } else {
                    model.setDistrictId(o.getId());
                    model.setDistrictName(o.getName());
                    Intent intent = new Intent();
                    intent.putExtra("area", model);
                    // Result code 1, not RESULT_OK, so a caller must test for 1 to read "area".
                    setResult(1, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, AreaModel.CityListBean.CityBean o, int position) {
                return false;
            }
        });
        showDialogLoading();
        APIManager.getInstance().getProvince(this, new Places(0));
    }

    /**
     * Shows the places of the next level once they come.
     */
    class Places implements APIManager.APIManagerInterface.common_list {
        /**
         * The level the fetched list belongs to, e.g. Places(2) for the districts of a picked
         * city; it becomes level on success.
         */
        final int next;

        Places(int next) {
            this.next = next;
        }

        @Override
        public void Success(Context context, List list) {
            hideProgressDialog();
            // level is set here and not at the tap, so taps keep their old meaning until the new
            // list replaces the old one.
            level = next;
            places.clear();
            places.addAll(list);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void Failure(Context context, JSONObject response) {
            // On failure level and places are left as they were, so the same list can be tapped
            // again to retry.
            hideProgressDialog();
        }
    }

    @Click
    void iv_back() {
        finish();
    }
}
