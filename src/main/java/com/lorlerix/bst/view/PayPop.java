/*
 * Declares a PopupWindow subclass that adds no members.
 */
package com.lorlerix.bst.view;

import android.widget.PopupWindow;

public class PayPop extends PopupWindow {
}
