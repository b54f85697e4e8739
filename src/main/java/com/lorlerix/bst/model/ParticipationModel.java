/*
 * Holds one participant entry as ten strings, covering identity, contact, a time, an amount and a
 * four-part address, with getters and setters only. Because one class serves both lists, any field
 * that one list leaves unset stays null, so every getter may return null.
 */
package com.lorlerix.bst.model;

/**
 * A participant in a group buy, or a sample applicant; both lists share these names.
 */
public class ParticipationModel
{
    private String userId;
    private String avatar;
    private String name;
    /**
     * Stored as text, so leading zeros or a plus sign are kept.
     */
    private String mobile;
    private String updateTime;
    /**
     * A String as in HomeCrowdFundingModel, so totals need parsing first.
     */
    private String ton;
    /**
     * province, city, area and address are separate parts; joining them for display is left to
     * callers, and any part may be null.
     */
    private String province;
    private String city;
    private String area;
    private String address;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getTon()
    {
        return ton;
    }

    public void setTon(String ton)
    {
        this.ton = ton;
    }

    public String getProvince()
    {
        return province;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getArea()
    {
        return area;
    }

    public void setArea(String area)
    {
        this.area = area;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }
}
