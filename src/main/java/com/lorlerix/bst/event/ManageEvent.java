/*
 * Holds a manage-mode flag and a position, set by the constructor.
 */
package com.lorlerix.bst.event;

public class ManageEvent {
    public boolean isManage;
    public int pos;
    public ManageEvent(boolean isManage,int pos) {
        this.isManage = isManage;
        this.pos = pos;
    }
}
