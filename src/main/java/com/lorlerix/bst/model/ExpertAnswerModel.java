/*
 * Holds four String fields about an answering expert with plain getters and setters; time is kept
 * as unparsed text, and unset fields read null.
 */
package com.lorlerix.bst.model;

/**
 * The expert who answered a question and when.
 */
public class ExpertAnswerModel
{
    private String name;
    private String avatar;
    /**
     * Stored as text only, with no id beside it.
     */
    private String typeName;
    private String time;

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

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }
}
