/*
 * Holds one question with its asker, category, media, reward and counters, plus the device-side
 * isDel flag, through getters and setters only. Being Serializable, an instance is written out
 * with all its fields, so every field's runtime type must be serializable too. It shares
 * PlasticsListModel's fields but adds askType, typeName, reward, status and expertAnswer, and it
 * names its share counter userShare.
 */
package com.lorlerix.bst.model;

import java.io.Serializable;
import java.util.List;

/**
 * A question, in lists and in its detail. Serializable because it is passed to the comment screen
 * as an extra.
 */
public class QAndAModel implements Serializable
{
    private String id;
    private String userId;
    private String avatar;
    private String name;
    private int level;
    private String time;
    private String createTime;
    /**
     * askType and typeName are separate strings; nothing here ties one to the other.
     */
    private String askType;
    private String typeName;
    private String content;
    /**
     * Serialized along with the object, so the list assigned here must be a serializable
     * implementation such as ArrayList; otherwise writing the object as an extra throws
     * NotSerializableException.
     */
    private List<String> imageJson;
    private String videoJson;
    private String videoCover;
    /**
     * Empty when no reward is offered.
     */
    private String reward;
    /**
     * status and expertAnswer are ints and read 0 when never set.
     */
    private int status;
    private int expertAnswer;
    private int browser;
    private int collects;
    private int comments;
    private int like;
    /**
     * Named userShare where PlasticsListModel has share, so code handling both types needs the two
     * different getters.
     */
    private int userShare;
    /**
     * An int, while isCollect below is a String; compare the first numerically and the second with
     * equals.
     */
    private int isLike;
    private String isCollect;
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

    public String getAskType()
    {
        return askType;
    }

    public void setAskType(String askType)
    {
        this.askType = askType;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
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

    public String getReward()
    {
        return reward;
    }

    public void setReward(String reward)
    {
        this.reward = reward;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getExpertAnswer()
    {
        return expertAnswer;
    }

    public void setExpertAnswer(int expertAnswer)
    {
        this.expertAnswer = expertAnswer;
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

    public int getUserShare()
    {
        return userShare;
    }

    public void setUserShare(int userShare)
    {
        this.userShare = userShare;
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

    /**
     * isDel is not transient, so it is serialized with the rest, and a selection made in manage
     * mode travels with the object when it is passed as an extra.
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
