/*
 * A single callback with no arguments that passes no result back.
 */
package com.lorlerix.cameralibrary.listener;

public interface ResultListener {
    void callback();

}
