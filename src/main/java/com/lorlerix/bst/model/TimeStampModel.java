/*
 * Serializable pair of an int ID and a String value named Val, read and written through plain
 * accessors with no parsing of Val.
 */
package com.lorlerix.bst.model;

import java.io.Serializable;

public class TimeStampModel implements Serializable
{

    private int ID;
    private String Val;

    public String getVal()
    {
        return Val;
    }

    public void setVal(String Val)
    {
        this.Val = Val;
    }

    public int getID()
    {
        return ID;
    }

    public void setID(int ID)
    {
        this.ID = ID;
    }
}
