/*
 * Lets code check for emptiness, read the text and attach a TextWatcher without depending on a
 * concrete edit-text view.
 */
package com.lorlerix.common.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * EittText 监听以及编辑接口
 *
 */
public interface OnTextChange {

    public boolean isEmpty();

    public Editable getText();

    public void addTextChangedListener(TextWatcher textWatcher);
}
