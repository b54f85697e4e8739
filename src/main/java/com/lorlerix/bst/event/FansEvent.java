/*
 * Holds a type code, a position, and a follow state kept as a string.
 */
package com.lorlerix.bst.event;

public class FansEvent {
    public int type;
    public int pos;
    public String isFollow;

    public FansEvent(int type, int pos, String isFollow) {
        this.type = type;
        this.pos = pos;
        this.isFollow = isFollow;
    }
}
