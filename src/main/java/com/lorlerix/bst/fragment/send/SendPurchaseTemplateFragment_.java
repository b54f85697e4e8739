/*
 * Subclass of SendPurchaseTemplateFragment that supplies its view wiring. onCreateView inflates
 * fragment_send_purchase_template when the base returns no view, and onViewCreated fires
 * onViewChanged, which looks up each view field by id and routes clicks on tv_szdq, tv_pz, tv_send
 * and iv_add to the base methods of the same names. Instances come from builder(), which attaches
 * the collected arguments.
 */
package com.lorlerix.bst.fragment.send;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlerix.bst.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendPurchaseTemplateFragment_
    extends SendPurchaseTemplateFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ and the base onCreate run, so
        // this instance registers with its own notifier; the previous notifier is restored
        // afterwards so other creations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null before onCreateView and after onDestroyView, because contentView_ is
        // cleared there.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, viewGroup, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_send_purchase_template, viewGroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the lookups in onViewChanged can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating this fragment with arguments, e.g. builder().build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are reassigned on every view creation; an id missing from the layout leaves its
        // field null.
        recycler_photo = ((RecyclerView) hasViews.findViewById(R.id.recycler_photo));
        et_lsqd = ((EditText) hasViews.findViewById(R.id.et_lsqd));
        tv_send = ((TextView) hasViews.findViewById(R.id.tv_send));
        tv_pz = ((TextView) hasViews.findViewById(R.id.tv_pz));
        et_pm = ((EditText) hasViews.findViewById(R.id.et_pm));
        et_qkcj = ((EditText) hasViews.findViewById(R.id.et_qkcj));
        tv_szdq = ((TextView) hasViews.findViewById(R.id.tv_szdq));
        tv_md_unit = ((TextView) hasViews.findViewById(R.id.tv_md_unit));
        et_cs = ((EditText) hasViews.findViewById(R.id.et_cs));
        iv_add = ((ImageView) hasViews.findViewById(R.id.iv_add));
        et_rz = ((EditText) hasViews.findViewById(R.id.et_rz));
        tv_qkcj_unit = ((TextView) hasViews.findViewById(R.id.tv_qkcj_unit));
        et_wqml = ((EditText) hasViews.findViewById(R.id.et_wqml));
        et_ds = ((EditText) hasViews.findViewById(R.id.et_ds));
        et_jg = ((EditText) hasViews.findViewById(R.id.et_jg));
        et_md = ((EditText) hasViews.findViewById(R.id.et_md));
        et_wgys = ((EditText) hasViews.findViewById(R.id.et_wgys));
        et_lxdh = ((EditText) hasViews.findViewById(R.id.et_lxdh));
        et_ph = ((EditText) hasViews.findViewById(R.id.et_ph));
        et_dlszl = ((EditText) hasViews.findViewById(R.id.et_dlszl));
        et_xxdz = ((EditText) hasViews.findViewById(R.id.et_xxdz));
        et_hf = ((EditText) hasViews.findViewById(R.id.et_hf));
        et_wqqd = ((EditText) hasViews.findViewById(R.id.et_wqqd));
        {
            View view = hasViews.findViewById(R.id.tv_szdq);
            // A listener is attached only when the view exists, so a layout lacking one of these
            // ids does not crash here.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        tv_szdq();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tv_pz);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        tv_pz();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tv_send);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        tv_send();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.iv_add);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        iv_add();
                    }

                }
                );
            }
        }
    }

    /**
     * Builder returned by builder(); build creates this subclass, so the view wiring above
     * applies, and copies the accumulated args bundle into it.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SendPurchaseTemplateFragment>
    {


        @Override
        public SendPurchaseTemplateFragment build() {
            SendPurchaseTemplateFragment_ fragment_ = new SendPurchaseTemplateFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
