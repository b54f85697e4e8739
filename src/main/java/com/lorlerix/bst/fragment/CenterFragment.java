/*
 * Binds the center layout to a fragment whose first-visible callback, inherited from
 * BaseLazyFragment, does no work.
 */
package com.lorlerix.bst.fragment;

import com.lorlerix.bst.R;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_center)
public class CenterFragment extends BaseLazyFragment {


    @Override
    public void onFirstUserVisible() {



    }



}
