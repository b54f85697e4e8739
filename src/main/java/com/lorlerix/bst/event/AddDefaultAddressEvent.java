/*
 * Holds two list positions, the last and the current, set together.
 */
package com.lorlerix.bst.event;

public class AddDefaultAddressEvent {
    public int lastPos;
    public int nowPos;

    public AddDefaultAddressEvent(int lastPos, int nowPos) {
        this.lastPos = lastPos;
        this.nowPos = nowPos;
    }
}
