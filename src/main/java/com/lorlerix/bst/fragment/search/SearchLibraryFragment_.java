/*
 * Subclass of SearchLibraryFragment that finds its views by id and attaches the tab clicks, so the
 * parent's @ViewById fields and @Click methods work. onCreate registers this instance with its own
 * OnViewChangedNotifier. onCreateView inflates fragment_search_library unless the parent already
 * returns a view. onViewCreated fires the notifier, which calls onViewChanged to fill the fields
 * and attach listeners. Instances are made through builder(), which creates this subclass rather
 * than the parent.
 */
package com.lorlerix.bst.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchLibraryFragment_
        extends SearchLibraryFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced by this instance's own only around init_, so the
        // registration made there lands on onViewChangedNotifier_. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate so this fragment is registered before any later
        // lifecycle step can fire the notifier.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_library, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes later findViewById calls return null and stops the fragment
        // holding on to the old view tree.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first, so anything the parent does in onViewCreated still sees null view
        // fields. The fields are filled only by the notify call that follows.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its id. An id missing from the layout leaves that field null.
        tv_search = ((TextView) hasViews.findViewById(R.id.tv_search));
        tv_glzc = ((TextView) hasViews.findViewById(R.id.tv_glzc));
        iv_search = ((ImageView) hasViews.findViewById(R.id.iv_search));
        layout_refresh = ((TwinklingRefreshLayout) hasViews.findViewById(R.id.layout_refresh));
        tv_slps = ((TextView) hasViews.findViewById(R.id.tv_slps));
        recycler = ((RecyclerView) hasViews.findViewById(R.id.recycler));
        tv_all = ((TextView) hasViews.findViewById(R.id.tv_all));
        tv_sbgy = ((TextView) hasViews.findViewById(R.id.tv_sbgy));
        et_search = ((EditText) hasViews.findViewById(R.id.et_search));
        tv_gxpf = ((TextView) hasViews.findViewById(R.id.tv_gxpf));
        tv_cxqx = ((TextView) hasViews.findViewById(R.id.tv_cxqx));
        // A listener is attached only when the view was found. Each listener forwards to the
        // parent's @Click method of the same name, and there are six of them, one per tab.
        if (tv_all != null) {
            tv_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_all();
                }
            });
        }
        if (tv_slps != null) {
            tv_slps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_slps();
                }
            });
        }
        if (tv_cxqx != null) {
            tv_cxqx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_cxqx();
                }
            });
        }
        if (tv_glzc != null) {
            tv_glzc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_glzc();
                }
            });
        }
        if (tv_gxpf != null) {
            tv_gxpf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_gxpf();
                }
            });
        }
        if (tv_sbgy != null) {
            tv_sbgy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_sbgy();
                }
            });
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SearchLibraryFragment> {

        @Override
        public SearchLibraryFragment build() {
            // Building this subclass, not the parent, is what makes the view binding happen. args
            // is inherited from FragmentBuilder and set before the fragment is returned.
            SearchLibraryFragment_ fragment_ = new SearchLibraryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
