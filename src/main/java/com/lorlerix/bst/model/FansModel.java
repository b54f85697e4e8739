package com.lorlerix.bst.model;

/**
 * One row of the fans or follow list. fansId is the fan's user id, followId the followed user's
 * id; isFollow "0" means not followed back.
 */
public class FansModel
{
    private String fansId;
    /**
     * A user id kept as text, like fansId.
     */
    private String followId;
    private String name;
    private String avatar;
    /**
     * Text rather than an int or boolean. Compare it with "0" the way ExpertModel's isFollow flag
     * is read.
     */
    private String isFollow;

    public String getFansId()
    {
        return fansId;
    }

    public void setFansId(String fansId)
    {
        this.fansId = fansId;
    }

    public String getFollowId()
    {
        return followId;
    }

    public void setFollowId(String followId)
    {
        this.followId = followId;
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

    public String getIsFollow()
    {
        return isFollow;
    }

    public void setIsFollow(String isFollow)
    {
        this.isFollow = isFollow;
    }
}
