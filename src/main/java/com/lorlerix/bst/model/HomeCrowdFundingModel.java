/*
 * Holds one home-page crowdfunding entry as data only: product naming fields, media references, a
 * progress value, a tonnage value and a count, each with a getter and setter. Nothing here parses
 * or checks a value.
 */
package com.lorlerix.bst.model;

/**
 * One crowdfunding item on the home page. The id, result and ton are kept as text; callers parse
 * them where they need numbers.
 */
public class HomeCrowdFundingModel
{
    private String id;
    /**
     * This is a single String, unlike the List<String> imageJson in PlasticsListModel and
     * QAndAModel, so shared display code cannot handle the two the same way.
     */
    private String imageJson;
    private String videoCover;
    private String typeName;
    private String productName;
    private String brand;
    private String manufacturer;
    /**
     * Percentage reached, possibly with a fraction such as "66.7".
     */
    private String result;
    /**
     * The tonnage is text as well, so any sum or comparison needs a parse that may fail on an
     * empty value.
     */
    private String ton;
    /**
     * count is the only int field and reads 0 when it is never set.
     */
    private int count;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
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

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public String getTon()
    {
        return ton;
    }

    public void setTon(String ton)
    {
        this.ton = ton;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
