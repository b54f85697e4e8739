/*
 * A single callback with no arguments, invoked for a click.
 */
package com.lorlerix.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
