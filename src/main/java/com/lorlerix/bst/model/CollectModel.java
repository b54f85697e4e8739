package com.lorlerix.bst.model;

/**
 * Shared answer of the collect, like and status calls. Each call fills only the fields it
 * sends; the others stay null. Flags are strings: "1" on, "0" off.
 */
public class CollectModel
{
    /**
     * Fields a call does not send stay null, so test flags with "1".equals(...) and an absent flag
     * reads as off.
     */
    private String id;
    private String isCollect;
    private String isLike;
    private String status;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getIsCollect()
    {
        return isCollect;
    }

    public void setIsCollect(String isCollect)
    {
        this.isCollect = isCollect;
    }

    public String getIsLike()
    {
        return isLike;
    }

    public void setIsLike(String isLike)
    {
        this.isLike = isLike;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
}
