/*
 * Holds a type, selected position, ask type and name, all four assigned by the one constructor.
 */
package com.lorlerix.bst.event;

public class FiltrateEvent {
    public int type;
    public int selectPos;
    public String name;

    public FiltrateEvent(int type ,int selectPos, int askType, String name) {
        this.type = type;
        this.selectPos = selectPos;
        this.name = name;
        this.askType = askType;
    }

    public int askType;
}
