package com.lorlerix.bst.model;

/**
 * One carousel page; only its image URL is shown.
 */
public class BannerModel
{
    /**
     * Stays null when no image was set; the carousel gets whatever value is here.
     */
    private String image;

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }
}
