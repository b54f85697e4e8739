/*
 * Holds one headline's values as ten plain fields with getters and setters and no logic; int
 * fields start at 0, the rest at null, until a setter runs.
 */
package com.lorlerix.bst.model;

import java.util.List;

/**
 * A plastics headline, in the list and in its detail. Type picks the row layout; the detail fills
 * content, like and isLike.
 */
public class SlTopLimeModel
{
    private String id;
    /**
     * type is an int, so an unset type reads 0, the same as a real 0.
     */
    private int type;
    private String title;
    private String source;
    private int commentCount;
    private List<String> imgs;
    /**
     * isHot is a String while isLike is an int, so the two flag-like values are tested in
     * different ways.
     */
    private String isHot;
    private String content;
    /**
     * like and isLike are set separately; nothing here adjusts one when the other changes.
     */
    private int like;
    private int isLike;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public int getCommentCount()
    {
        return commentCount;
    }

    public void setCommentCount(int commentCount)
    {
        this.commentCount = commentCount;
    }

    /**
     * Returns the stored list itself, so caller edits to it change this object.
     */
    public List<String> getImgs()
    {
        return imgs;
    }

    public void setImgs(List<String> imgs)
    {
        this.imgs = imgs;
    }

    public String getIsHot()
    {
        return isHot;
    }

    public void setIsHot(String isHot)
    {
        this.isHot = isHot;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getLike()
    {
        return like;
    }

    public void setLike(int like)
    {
        this.like = like;
    }

    public int getIsLike()
    {
        return isLike;
    }

    public void setIsLike(int isLike)
    {
        this.isLike = isLike;
    }
}
