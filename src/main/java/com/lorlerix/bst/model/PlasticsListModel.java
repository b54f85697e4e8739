/*
 * Holds one plastic-life post together with its author, media and counters, with a getter and
 * setter per field and no other logic. Server values sit next to isDel, which only the device
 * sets, so the same list of objects can be both shown and marked for deletion. Flags use mixed
 * types: isLike and follow are ints while isCollect is a String.
 */
package com.lorlerix.bst.model;

import java.util.List;

/**
 * A plastic-life post, in lists and in its detail. imageJson is a list here; an empty videoCover
 * means the post has no video.
 */
public class PlasticsListModel
{
    private String id;
    private String userId;
    private String avatar;
    private String name;
    private int level;
    /**
     * time and createTime are separate unparsed strings; neither is derived from the other here.
     */
    private String time;
    private String createTime;
    private String content;
    /**
     * A List<String>, unlike ProductsModel and HomeCrowdFundingModel where imageJson is one
     * String. It stays null when never set, so check it before iterating.
     */
    private List<String> imageJson;
    /**
     * Kept apart from videoCover; the no-video test in the class comment reads only videoCover.
     */
    private String videoJson;
    private String videoCover;
    /**
     * The int counters default to 0 when never set, so a missing count shows as zero rather than
     * null.
     */
    private int browser;
    private int collects;
    private int comments;
    private int like;
    private int share;
    /**
     * isLike is an int while isCollect below is a String; compare isLike numerically and isCollect
     * with equals, since == on Strings tests identity.
     */
    private int isLike;
    /**
     * "1" when collected; a string, unlike isLike.
     */
    private String isCollect;
    /**
     * An int, while ExpertModel keeps a separate String isFollow flag next to its int follow
     * count.
     */
    private int follow;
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

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public List<String> getImageJson()
    {
        return imageJson;
    }

    public void setImageJson(List<String> imageJson)
    {
        this.imageJson = imageJson;
    }

    public String getVideoJson()
    {
        return videoJson;
    }

    public void setVideoJson(String videoJson)
    {
        this.videoJson = videoJson;
    }

    public String getVideoCover()
    {
        return videoCover;
    }

    public void setVideoCover(String videoCover)
    {
        this.videoCover = videoCover;
    }

    public int getBrowser()
    {
        return browser;
    }

    public void setBrowser(int browser)
    {
        this.browser = browser;
    }

    public int getCollects()
    {
        return collects;
    }

    public void setCollects(int collects)
    {
        this.collects = collects;
    }

    public int getComments()
    {
        return comments;
    }

    public void setComments(int comments)
    {
        this.comments = comments;
    }

    public int getLike()
    {
        return like;
    }

    public void setLike(int like)
    {
        this.like = like;
    }

    public int getShare()
    {
        return share;
    }

    public void setShare(int share)
    {
        this.share = share;
    }

    public int getIsLike()
    {
        return isLike;
    }

    public void setIsLike(int isLike)
    {
        this.isLike = isLike;
    }

    public String getIsCollect()
    {
        return isCollect;
    }

    public void setIsCollect(String isCollect)
    {
        this.isCollect = isCollect;
    }

    public int getFollow()
    {
        return follow;
    }

    public void setFollow(int follow)
    {
        this.follow = follow;
    }

    public boolean isDel()
    {
        return isDel;
    }

    public void setDel(boolean del)
    {
        isDel = del;
    }
}
