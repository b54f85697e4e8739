/*
 * Shows a user's products in a three-column grid and opens a product's detail screen when one is
 * tapped. On first visibility it reads userId from the arguments, builds the adapter over the
 * shared models list and requests the full list once; there is no paging or refresh.
 */
package com.lorlerix.bst.fragment.mine;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.mine.ProductDetailActivity_;
import com.lorlerix.bst.adapter.MyProductsAdapter;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.ProductsModel;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment(R.layout.fragment_my_product)
public class MyProductFragment extends BaseLazyFragment {

    @ViewById
    RecyclerView recycler;

    private String userId;
    List<ProductsModel> models = new ArrayList<>();
    private MyProductsAdapter adapter;

    @Override
    public void onFirstUserVisible() {
        // Requires a "userId" argument, which is passed unchanged to MyProductList.
        userId = getArguments().getString("userId");
        initAdapter();
        getData();
    }

    private void getData() {
        APIManager.getInstance().MyProductList(getContext(), userId, new APIManager.APIManagerInterface.common_list() {
            @Override
            public void Success(Context context, List list) {
                // Each success replaces the whole list, since the request carries no page number.
                models.clear();
                models.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Failure(Context context, JSONObject response) {

            }
        });
    }

    private void initAdapter() {
        adapter = new MyProductsAdapter(getContext(), models, R.layout.item_my_product);
        // Three products per row.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Looks up the tapped item by position in models and starts the detail activity
                // with flag "0" and that item's id.
                ProductDetailActivity_.intent(getContext()).flag("0").id(models.get(position).getId()).start();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
}
