/*
 * Holds a single type value, kept as a string rather than an int.
 */
package com.lorlerix.bst.event;

public class PayEvent {
    public String type;

    public PayEvent(String type) {
        this.type = type;
    }
}
