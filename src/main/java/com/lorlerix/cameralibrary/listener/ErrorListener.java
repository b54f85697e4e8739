/*
 * Callbacks for a general error and for an audio permission error.
 */
package com.lorlerix.cameralibrary.listener;

public interface ErrorListener {

    void onError();
    void AudioPermissionError();
}
