/*
 * Holds an integer type code and a list position, set together.
 */
package com.lorlerix.bst.event;

public class MyProductEvent {
    public int type;
    public int pos;

    public MyProductEvent(int type, int pos) {
        this.type = type;
        this.pos = pos;
    }
}
