/*
 * Holds a telephone number string and an integer type code.
 */
package com.lorlerix.bst.event;

public class TelEvent {
    public String tel;
    public int type;

    public TelEvent(String tel, int type) {
        this.tel = tel;
        this.type = type;
    }
}
