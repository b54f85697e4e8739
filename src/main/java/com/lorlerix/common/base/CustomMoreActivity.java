/*
 * Abstract AndroidAnnotations activity on BaseActivity; each concrete subclass must supply a link
 * string.
 */
package com.lorlerix.common.base;

import com.lorlerix.common.ui.BaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class CustomMoreActivity extends BaseActivity {

    protected abstract String getLink();
}
