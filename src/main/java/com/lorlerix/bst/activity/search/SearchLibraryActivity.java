/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.lorlerix.bst.activity.search;

import com.lorlerix.common.ui.BaseActivity;

public class SearchLibraryActivity extends BaseActivity {
}
