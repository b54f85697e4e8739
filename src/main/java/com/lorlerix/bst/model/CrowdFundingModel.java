/*
 * Carries one crowdfunding list entry as an int id plus three strings for images, product name and
 * remaining time, each exposed through a plain getter and setter with no validation.
 */
package com.lorlerix.bst.model;

public class CrowdFundingModel
{

    private int id;
    private String imageJson;
    private String productName;
    /**
     * Kept as text, so no time parsing or countdown happens here.
     */
    private String remainingTime;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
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

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getRemainingTime()
    {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime)
    {
        this.remainingTime = remainingTime;
    }

}
