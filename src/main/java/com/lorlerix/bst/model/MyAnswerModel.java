package com.lorlerix.bst.model;

/**
 * One of my answers with the question it answers. The id opens the question; answerId names the
 * answer itself for deletion.
 */
public class MyAnswerModel
{
    private String id;
    /**
     * An int, while id is a String. Pass each in its own type when opening the question or
     * deleting the answer.
     */
    private int answerId;
    private String avatar;
    private String name;
    private String createTime;
    private String answerContent;
    private String askTime;
    private String askContent;
    /**
     * A String here, unlike the int comments counts in PlasticsListModel and QAndAModel.
     */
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

    public int getAnswerId()
    {
        return answerId;
    }

    public void setAnswerId(int answerId)
    {
        this.answerId = answerId;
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

    public String getAnswerContent()
    {
        return answerContent;
    }

    public void setAnswerContent(String answerContent)
    {
        this.answerContent = answerContent;
    }

    public String getAskTime()
    {
        return askTime;
    }

    public void setAskTime(String askTime)
    {
        this.askTime = askTime;
    }

    public String getAskContent()
    {
        return askContent;
    }

    public void setAskContent(String askContent)
    {
        this.askContent = askContent;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public boolean isDel()
    {
        return isDel;
    }

    /**
     * Flipped per row while selecting. Nothing in this class resets it, so clear it when manage
     * mode ends.
     */
    public void setDel(boolean del)
    {
        isDel = del;
    }
}
