/*
 * Holds an integer type code and a position, set together.
 */
package com.lorlerix.bst.event;

public class DiscountsSendEvent {
    public int type;
    public int pos;
    public DiscountsSendEvent(int type,int pos) {
        this.type = type;
        this.pos = pos;
    }
}
