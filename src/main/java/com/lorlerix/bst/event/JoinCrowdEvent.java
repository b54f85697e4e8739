/*
 * Holds a single string value, ton, set by the constructor.
 */
package com.lorlerix.bst.event;

public class JoinCrowdEvent {
    public String ton;

    public JoinCrowdEvent(String ton) {
        this.ton = ton;
    }
}
