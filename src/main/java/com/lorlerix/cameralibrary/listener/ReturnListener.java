/*
 * A single callback with no arguments, invoked for a return action.
 */
package com.lorlerix.cameralibrary.listener;

public interface ReturnListener {
    void onReturn();
}
