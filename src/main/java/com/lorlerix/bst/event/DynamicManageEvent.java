/*
 * Holds a manage-mode flag and a list position, set together by the constructor.
 */
package com.lorlerix.bst.event;

public class DynamicManageEvent {
    public boolean isManage;
    public int pos;

    public DynamicManageEvent(boolean isManage, int pos) {
        this.isManage = isManage;
        this.pos = pos;
    }
}
