/*
 * Tracks one image upload as an image URL, an int progress and an int type, set through the
 * constructor or the setters.
 */
package com.lorlerix.bst.model;

public class UploadImgModel
{
    /**
     * Package-private, so other classes in this package can change these without going through the
     * setters.
     */
    String imgeUrl;
    int progress;
    int type;



    public UploadImgModel(String imgeUrl,int progress,int type)
    {
        this.imgeUrl=imgeUrl;
        this.progress=progress;
        this.type=type;
    }

    public UploadImgModel(){

    }

    public void setType(int type)
    {
        this.type=type;
    }

    public int getType()
    {
        return type;
    }


    public String getImgeUrl()
    {
        return imgeUrl;
    }

    public void setImgeUrl(String imgeUrl)
    {
        this.imgeUrl = imgeUrl;
    }

    public int getProgress()
    {
        return progress;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }


}
