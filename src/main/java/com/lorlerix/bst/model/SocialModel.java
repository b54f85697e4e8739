/*
 * Holds one social contact entry tied to member and property ids, and turns itself into a
 * JSON-style object string through toString. The accessors only read and write fields; the only
 * logic is the string building.
 */
package com.lorlerix.bst.model;

import java.io.Serializable;

public class SocialModel implements Serializable
{
    private int ID;
    private int MemberID;
    private int PropertyID;
    private int ProParamID;
    private String Name;
    private String Mobile;
    private String ProRelation;
    private String ParamRelation;

    public int getID()
    {
        return ID;
    }

    public void setID(int ID)
    {
        this.ID = ID;
    }

    public int getMemberID()
    {
        return MemberID;
    }

    public void setMemberID(int memberID)
    {
        MemberID = memberID;
    }

    public int getPropertyID()
    {
        return PropertyID;
    }

    public void setPropertyID(int propertyID)
    {
        PropertyID = propertyID;
    }

    public int getProParamID()
    {
        return ProParamID;
    }

    public void setProParamID(int proParamID)
    {
        ProParamID = proParamID;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getMobile()
    {
        return Mobile;
    }

    public void setMobile(String mobile)
    {
        Mobile = mobile;
    }

    public String getProRelation()
    {
        return ProRelation;
    }

    public void setProRelation(String proRelation)
    {
        ProRelation = proRelation;
    }

    public String getParamRelation()
    {
        return ParamRelation;
    }

    public void setParamRelation(String paramRelation)
    {
        ParamRelation = paramRelation;
    }

    @Override
    public String toString()
    {
        // Concatenates each field into quoted key-value pairs, so numbers appear as strings: a
        // MemberID of 12 gives "MemberID":"12". ID is left out, a null Name is written as the text
        // null inside quotes, and values are inserted as they are with no escaping.
        return "{\"MemberID\":\"" +MemberID+ "\","+
                "\"PropertyID\":\"" +PropertyID + "\","+
                "\"ProParamID\":\"" +ProParamID + "\","+
                "\"Name\":\"" +Name + "\","+
                "\"Mobile\":\"" +Mobile + "\","+
                "\"ProRelation\":\"" +ProRelation + "\","+
                "\"ParamRelation\":\"" +ParamRelation + "\"}";
    }
}
