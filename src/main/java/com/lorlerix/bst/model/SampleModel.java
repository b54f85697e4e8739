/*
 * Keeps one sample application's values in fourteen private String fields, each exposed by a plain
 * getter and setter with no checks, copying or derived values. Every field starts null and stays
 * null until its setter runs, so display code has to handle missing values itself.
 */
package com.lorlerix.bst.model;

/**
 * A sample application. The id opens the supply; applyId names the application.
 */
public class SampleModel
{
    private String id;
    /**
     * applyId is separate from id; setting one never changes the other, so both must be filled for
     * code that uses each.
     */
    private String applyId;
    /**
     * applyTime is text as given; ordering by it compares characters, not instants.
     */
    private String applyTime;
    /**
     * userId and userName form one pair and name and avatar another; this class never fills or
     * checks one pair from the other.
     */
    private String userId;
    private String userName;
    private String name;
    private String avatar;
    private String typeName;
    private String productName;
    private String brand;
    private String manufacturer;
    /**
     * price is text, so sums or comparisons need parsing first; compared as strings, "10" sorts
     * before "9".
     */
    private String price;
    /**
     * imageJson is a single string here; splitting it into images is left to the reader.
     */
    private String imageJson;
    private String videoCover;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getApplyId()
    {
        return applyId;
    }

    public void setApplyId(String applyId)
    {
        this.applyId = applyId;
    }

    public String getApplyTime()
    {
        return applyTime;
    }

    public void setApplyTime(String applyTime)
    {
        this.applyTime = applyTime;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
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

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getBrand()
    {
        return brand;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getImageJson()
    {
        return imageJson;
    }

    public void setImageJson(String imageJson)
    {
        this.imageJson = imageJson;
    }

    public String getVideoCover()
    {
        return videoCover;
    }

    public void setVideoCover(String videoCover)
    {
        this.videoCover = videoCover;
    }
}
