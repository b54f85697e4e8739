// Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout), written from
// BecomeSpecialistActivity: shows the TagAdapter's tags in rows; a tap toggles a tag's selection
// (the tag view's selected/checked state), and getSelectedList gives the selected positions.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.mLayout = this;
        showTags();
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            setChecked(tag, mTagAdapter.mCheckedPosList.contains(i));
            // Every tap toggles its tag with no limit on how many are selected; the library's
            // max_select attribute and its tag-click and select listeners are not part of this
            // stub.
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Set<Integer> checked = mTagAdapter.mCheckedPosList;
                    if (!checked.remove(position)) checked.add(position);
                    setChecked(tag, checked.contains(position));
                }
            });
            addView(tag);
        }
    }

    private static void setChecked(View tag, boolean checked) {
        tag.setSelected(checked);
        if (tag instanceof Checkable) ((Checkable) tag).setChecked(checked);
    }

    @SuppressWarnings("unchecked")
    public Set<Integer> getSelectedList() {
        return mTagAdapter == null ? new HashSet<Integer>() : new HashSet<Integer>(mTagAdapter.mCheckedPosList);
    }
}
