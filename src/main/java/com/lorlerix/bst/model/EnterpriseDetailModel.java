/*
 * Holds the detail of one enterprise show as a bean: company text fields, region names paired with
 * region ids, a collect flag, a list of image URLs and a list of SendSupplyModel products. Each
 * getter hands back the stored field itself, so both lists it returns are the model's own, and
 * changing them changes the detail. Unset text fields and lists read null, and id reads 0.
 */
package com.lorlerix.bst.model;

import java.util.List;

/**
 * Details of one enterprise show: the company, its region (names and ids), gallery images in
 * otherImage and its products in list.
 */
public class EnterpriseDetailModel
{
    /**
     * An int, while the region ids below are text, so the two are compared in different ways.
     */
    private int id;
    private String name;
    private String cover;
    /**
     * Region names and region ids are stored apart, and setting a name does not touch its id, so a
     * region change must set both of the pair.
     */
    private String province;
    private String city;
    private String area;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String address;
    private String telphone;
    /**
     * Stored as given; nothing here checks its format.
     */
    private String link;
    private String range;
    private String profile;
    /**
     * A flag kept as text: compare it with a String, and expect null when it was never set.
     */
    private String isCollect;
    /**
     * A list of URLs kept separately from cover, which holds a single string.
     */
    private List<String> otherImage;
    /**
     * This class only stores the product list; it does not build, copy or filter it.
     */
    private List<SendSupplyModel> list;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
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

    public String getCover()
    {
        return cover;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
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

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getTelphone()
    {
        return telphone;
    }

    public void setTelphone(String telphone)
    {
        this.telphone = telphone;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public String getRange()
    {
        return range;
    }

    public void setRange(String range)
    {
        this.range = range;
    }

    public String getProfile()
    {
        return profile;
    }

    public void setProfile(String profile)
    {
        this.profile = profile;
    }

    public String getIsCollect()
    {
        return isCollect;
    }

    public void setIsCollect(String isCollect)
    {
        this.isCollect = isCollect;
    }

    public List<String> getOtherImage()
    {
        return otherImage;
    }

    public void setOtherImage(List<String> otherImage)
    {
        this.otherImage = otherImage;
    }

    public List<SendSupplyModel> getList()
    {
        return list;
    }

    public void setList(List<SendSupplyModel> list)
    {
        this.list = list;
    }
}
