/*
 * Wires SendSupplyTemplateFragment to its layout: it inflates fragment_send_supply_template when
 * the parent supplies no view, looks up every annotated view by id once the view exists, and
 * attaches click handlers that call the parent's methods. onCreate installs this instance's
 * notifier only while the parent's creation runs, so init_ registers the fragment as that
 * notifier's listener. onViewCreated then fires the notifier, which calls onViewChanged.
 * findViewById reads the kept content view, which is set in onCreateView and cleared in
 * onDestroyView, and FragmentBuilder_ creates instances that carry the builder's arguments.
 */
package com.lorlerix.bst.fragment.send;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorlerix.bst.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendSupplyTemplateFragment_ extends SendSupplyTemplateFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced; that notifier is put back after
        // creation, so only registration made during this creation goes to this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups only work
        // while the view exists.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent may build its own view; the default layout is inflated only when the parent
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_send_supply_template, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference lets the old view hierarchy be released while the fragment itself
        // stays alive.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so onViewChanged can find the views; binding is repeated for
        // each newly created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any field whose id the layout lacks is left null.
        tv_md_unit = ((TextView) hasViews.findViewById(R.id.tv_md_unit));
        et_jg = ((EditText) hasViews.findViewById(R.id.et_jg));
        et_md = ((EditText) hasViews.findViewById(R.id.et_md));
        et_wqml = ((EditText) hasViews.findViewById(R.id.et_wqml));
        tv_send = ((TextView) hasViews.findViewById(R.id.tv_send));
        tv_sqyp = ((TextView) hasViews.findViewById(R.id.tv_sqyp));
        et_rz = ((EditText) hasViews.findViewById(R.id.et_rz));
        et_cs = ((EditText) hasViews.findViewById(R.id.et_cs));
        tv_szdq = ((TextView) hasViews.findViewById(R.id.tv_szdq));
        et_dlszl = ((EditText) hasViews.findViewById(R.id.et_dlszl));
        et_qkcj = ((EditText) hasViews.findViewById(R.id.et_qkcj));
        iv_add = ((ImageView) hasViews.findViewById(R.id.iv_add));
        et_lxdh = ((EditText) hasViews.findViewById(R.id.et_lxdh));
        et_xxdz = ((EditText) hasViews.findViewById(R.id.et_xxdz));
        et_ph = ((EditText) hasViews.findViewById(R.id.et_ph));
        switch_fx = ((Switch) hasViews.findViewById(R.id.switch_fx));
        et_pm = ((EditText) hasViews.findViewById(R.id.et_pm));
        et_wqqd = ((EditText) hasViews.findViewById(R.id.et_wqqd));
        switch_yp = ((Switch) hasViews.findViewById(R.id.switch_yp));
        recycler_photo = ((RecyclerView) hasViews.findViewById(R.id.recycler_photo));
        et_lsqd = ((EditText) hasViews.findViewById(R.id.et_lsqd));
        et_hf = ((EditText) hasViews.findViewById(R.id.et_hf));
        tv_qkcj_unit = ((TextView) hasViews.findViewById(R.id.tv_qkcj_unit));
        et_wgys = ((EditText) hasViews.findViewById(R.id.et_wgys));
        tv_fx = ((TextView) hasViews.findViewById(R.id.tv_fx));
        tv_pz = ((TextView) hasViews.findViewById(R.id.tv_pz));
        et_ds = ((EditText) hasViews.findViewById(R.id.et_ds));
        // Each listener is attached only when its view exists, and it forwards to the parent
        // method of the same name.
        if (tv_szdq != null) {
            tv_szdq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendSupplyTemplateFragment_.this.tv_szdq();
                }
            });
        }
        if (tv_pz != null) {
            tv_pz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendSupplyTemplateFragment_.this.tv_pz();
                }
            });
        }
        if (tv_send != null) {
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendSupplyTemplateFragment_.this.tv_send();
                }
            });
        }
        if (iv_add != null) {
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SendSupplyTemplateFragment_.this.iv_add();
                }
            });
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SendSupplyTemplateFragment> {

        @Override
        public SendSupplyTemplateFragment build() {
            SendSupplyTemplateFragment_ fragment_ = new SendSupplyTemplateFragment_();
            // args is the Bundle collected by the builder, so build() attaches it as the new
            // fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
