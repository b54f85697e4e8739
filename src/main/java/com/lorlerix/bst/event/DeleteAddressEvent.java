/*
 * Holds a single list position, the only value the constructor sets.
 */
package com.lorlerix.bst.event;

public class DeleteAddressEvent {
    public int pos;

    public DeleteAddressEvent(int pos) {
        this.pos = pos;
    }
}
