/*
 * Holds a position and a type; the one-argument constructor leaves type at zero.
 */
package com.lorlerix.bst.event;

public class CloseImageEvent {
    public int pos;
    public int type;
    public CloseImageEvent(int pos) {
        this.pos = pos;
    }

    public CloseImageEvent(int pos, int type) {
        this.pos = pos;
        this.type = type;
    }
}
