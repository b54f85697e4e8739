/*
 * Stores one reply row as ten private fields, each read and written only through its own getter
 * and setter, with no checks or derived values. A new instance holds null strings, a commentId of
 * 0 and isDel false until setters run, so readers must allow for those defaults.
 */
package com.lorlerix.bst.model;

/**
 * One of my replies with the post it belongs to. The id opens the post; commentId names the reply
 * for deletion.
 */
public class ReplyPlasticModel
{
    private String id;
    /**
     * An int, unlike the String id, so an unset or absent value reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int commentId;
    private String avatar;
    private String name;
    /**
     * Both times are kept as the text given; nothing here parses, formats or orders them.
     */
    private String createTime;
    private String plasticContent;
    private String plasticTime;
    private String repliesContent;
    private String comments;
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

    public int getCommentId()
    {
        return commentId;
    }

    public void setCommentId(int commentId)
    {
        this.commentId = commentId;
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

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getPlasticContent()
    {
        return plasticContent;
    }

    public void setPlasticContent(String plasticContent)
    {
        this.plasticContent = plasticContent;
    }

    public String getPlasticTime()
    {
        return plasticTime;
    }

    public void setPlasticTime(String plasticTime)
    {
        this.plasticTime = plasticTime;
    }

    public String getRepliesContent()
    {
        return repliesContent;
    }

    public void setRepliesContent(String repliesContent)
    {
        this.repliesContent = repliesContent;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    /**
     * JavaBeans introspection reads isDel()/setDel as a property named del, while anything that
     * maps by field sees isDel; the two names differ.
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
