/*
 * Shows each library entry as a title plus HTML-rendered content, and opens the detail screen for
 * that entry's id when the row is tapped.
 */
package com.lorlerix.bst.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.search.LibraryDetailActivity_;
import com.lorlerix.bst.model.LibraryModel;
import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.List;

public class LibraryAdapter extends CommonAdapter<LibraryModel> {
    public LibraryAdapter(Context context, List<LibraryModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, final LibraryModel libraryModel) {
        viewHolder.setText(R.id.tv_title,libraryModel.getTitle());
        // Content is HTML and is converted to styled text, so its tags are rendered rather than
        // shown as text.
        viewHolder.setText(R.id.tv_content,Html.fromHtml(libraryModel.getContent()));
        // The listener is replaced on every bind, so a recycled row always opens the entry it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LibraryDetailActivity_.intent(mContext).id(libraryModel.getId()).start();
            }
        });
    }
}
