/*
 * Pairs an expert id with an image string for a banner entry; both are Strings set and read
 * through plain accessors, with no parsing of the image text.
 */
package com.lorlerix.bst.model;

public class ExpertBannerModel
{
    private String expertId;
    private String imageJson;

    public String getExpertId()
    {
        return expertId;
    }

    public void setExpertId(String expertId)
    {
        this.expertId = expertId;
    }

    public String getImageJson()
    {
        return imageJson;
    }

    public void setImageJson(String imageJson)
    {
        this.imageJson = imageJson;
    }

}
