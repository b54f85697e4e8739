/*
 * Holds one post as a flat bean with plain getters and setters: text fields for identity, author
 * and media, int fields for level and the four tallies, and one boolean. When a field is not set,
 * the counters read 0, the text fields and the image list read null, and isDel reads false.
 */
package com.lorlerix.bst.model;

import java.util.List;

/**
 * One custom supply or purchase post, with its author and counters. imageJson is a list of image
 * URLs; videoCover is "" when there is no video. isDel is local state for the delete mode.
 */
public class CustomSupplyDemandModel
{
    /**
     * Text here, while level and the counters are int, so post ids are compared as Strings.
     */
    private String id;
    private String userId;
    private String name;
    private String avatar;
    private int level;
    private String time;
    private String content;
    /**
     * The getter returns the stored list itself, so adding or removing images through it changes
     * this post.
     */
    private List<String> imageJson;
    /**
     * Besides "", an unset field reads null, so a check for a video should treat both as no video.
     */
    private String videoCover;
    private String videoJson;
    /**
     * The counters are ints with no bounds check. A local change, such as like going from 9 to 10
     * through setLike, only alters this object, because the class does no network work.
     */
    private int browser;
    private int comment;
    private int like;
    private int share;
    /**
     * Defaults to false, so each new instance starts unticked in the delete mode.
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

    public String getVideoCover()
    {
        return videoCover;
    }

    public void setVideoCover(String videoCover)
    {
        this.videoCover = videoCover;
    }

    public String getVideoJson()
    {
        return videoJson;
    }

    public void setVideoJson(String videoJson)
    {
        this.videoJson = videoJson;
    }

    public int getBrowser()
    {
        return browser;
    }

    public void setBrowser(int browser)
    {
        this.browser = browser;
    }

    public int getComment()
    {
        return comment;
    }

    public void setComment(int comment)
    {
        this.comment = comment;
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

    public boolean isDel()
    {
        return isDel;
    }

    public void setDel(boolean del)
    {
        isDel = del;
    }
}
