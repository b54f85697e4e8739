/*
 * Holds one question as five String fields with plain getters and setters; nothing is parsed, so
 * createTime keeps whatever text it was given, and unset fields read as null.
 */
package com.lorlerix.bst.model;

/**
 * One question asked of the user, with the asker's name, avatar and id.
 */
public class AskMeModel
{
    private String userId;
    private String name;
    private String avatar;
    private String content;
    private String createTime;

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

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    /**
     * Stored unparsed, so sorting or formatting by time means parsing this text first.
     */
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
}
