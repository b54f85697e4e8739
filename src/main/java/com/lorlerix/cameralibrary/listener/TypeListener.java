/*
 * Two callbacks with no arguments, cancel and confirm, for a two-way choice.
 */
package com.lorlerix.cameralibrary.listener;

public interface TypeListener {

    void cancel();

    void confirm();
}
