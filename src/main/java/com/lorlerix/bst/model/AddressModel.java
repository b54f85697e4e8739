/*
 * Holds one address as eleven String fields with plain getters and setters, so every value stays
 * text, including the ids and the default flag, and any field never set reads as null. Each region
 * level has both a display name and an id, and they are set separately, so code that changes a
 * province, city or area must also set the matching id.
 */
package com.lorlerix.bst.model;

import java.io.Serializable;

/**
 * One shipping address of the user. Serializable because it is handed to the confirm and edit
 * screens as an extra. isDefault is "1" for the default address and "0" otherwise.
 */
public class AddressModel implements Serializable
{
    /**
     * Identifier of the address record itself, stored as text and unrelated to the three region
     * ids below.
     */
    private String id;
    private String name;
    private String telphone;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Each of these ids pairs with the name field of the same level, and no setter keeps the two
     * in step.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * Kept as a String, so a check must compare text such as "1", not a number or boolean; an
     * unset flag is null, which matches neither "1" nor "0".
     */
    private String isDefault;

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

    public String getTelphone()
    {
        return telphone;
    }

    public void setTelphone(String telphone)
    {
        this.telphone = telphone;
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

    public String getProvinceId()
    {
        return provinceId;
    }

    public void setProvinceId(String provinceId)
    {
        this.provinceId = provinceId;
    }

    public String getCityId()
    {
        return cityId;
    }

    public void setCityId(String cityId)
    {
        this.cityId = cityId;
    }

    public String getAreaId()
    {
        return areaId;
    }

    public void setAreaId(String areaId)
    {
        this.areaId = areaId;
    }

    public String getIsDefault()
    {
        return isDefault;
    }

    /**
     * Stores whatever text it is given without checking it, so a value other than "1" or "0" is
     * kept as is.
     */
    public void setIsDefault(String isDefault)
    {
        this.isDefault = isDefault;
    }
}
