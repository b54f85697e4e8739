/*
 * Holds a message count; the no-argument constructor leaves it at zero.
 */
package com.lorlerix.bst.event;

public class MessageCountEvent {
    public int count;

    public MessageCountEvent() {
    }

    public MessageCountEvent(int count) {
        this.count = count;
    }
}
