/*
 * Holds a position and a search key string, set together.
 */
package com.lorlerix.bst.event;

public class SearchEvent {
    public int pos;
    public String key;

    public SearchEvent(int pos, String key) {
        this.pos = pos;
        this.key = key;
    }
}
