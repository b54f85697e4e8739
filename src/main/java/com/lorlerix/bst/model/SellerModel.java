/*
 * Holds six String fields for one seller, each with a plain getter and setter and no other logic,
 * so unset values read as null.
 */
package com.lorlerix.bst.model;

/**
 * A recommended seller. The id is the seller's user id.
 */
public class SellerModel
{
    private String id;
    private String name;
    private String avatar;
    private String city;
    /**
     * range is free text; no format, unit or bounds are kept here.
     */
    private String range;
    /**
     * telphone is spelled as it stands, and its accessors share that spelling.
     */
    private String telphone;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getRange()
    {
        return range;
    }

    public void setRange(String range)
    {
        this.range = range;
    }

    public String getTelphone()
    {
        return telphone;
    }

    public void setTelphone(String telphone)
    {
        this.telphone = telphone;
    }
}
