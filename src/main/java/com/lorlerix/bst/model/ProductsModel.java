/*
 * Holds one product-library entry as string fields plus the device-side isDel selection flag, with
 * plain getters and setters. Every server value, including price and the three property fields, is
 * text, and the class parses or validates nothing.
 */
package com.lorlerix.bst.model;

/**
 * A product in the product library. imageJson is one comma-separated string.
 */
public class ProductsModel
{
    private String id;
    private String typeName;
    private String productName;
    private String brand;
    private String manufacturer;
    /**
     * A String, so any arithmetic needs parsing first; an empty or non-numeric value would fail at
     * that parse, not here.
     */
    private String price;
    /**
     * A single String here, while PlasticsListModel and QAndAModel hold imageJson as a
     * List<String>, so image code shared with those classes cannot take this field as it is.
     */
    private String imageJson;
    private String videoCover;
    /**
     * dissolve, impact and bendingStrength are kept as text, so units or decimals come through
     * unchanged.
     */
    private String dissolve;
    private String impact;
    private String bendingStrength;
    /**
     * Selection flag for the manage mode; it is set on the device and not read from the server.
     */
    private boolean isDel;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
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

    public String getDissolve()
    {
        return dissolve;
    }

    public void setDissolve(String dissolve)
    {
        this.dissolve = dissolve;
    }

    public String getImpact()
    {
        return impact;
    }

    public void setImpact(String impact)
    {
        this.impact = impact;
    }

    public String getBendingStrength()
    {
        return bendingStrength;
    }

    public void setBendingStrength(String bendingStrength)
    {
        this.bendingStrength = bendingStrength;
    }

    /**
     * Defaults to false, so a freshly built list starts with nothing selected.
     */
    public boolean isDel()
    {
        return isDel;
    }

    public void setDel(boolean del)
    {
        isDel = del;
    }
}
