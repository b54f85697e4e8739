/*
 * Holds the same four naming fields that HomeCrowdFundingModel and ProductsModel carry, but with
 * no id, media or numbers, so it identifies no record by itself.
 */
package com.lorlerix.bst.model;

/**
 * Product names for the join form; all four are shown as plain text.
 */
public class JoinPushModel
{
    private String typeName;
    private String productName;
    private String manufacturer;
    private String brand;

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

    public String getManufacturer()
    {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    public String getBrand()
    {
        return brand;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }
}
