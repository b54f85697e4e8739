/*
 * Holds one message entry as seven strings, with getters and setters and no logic. Deciding where
 * an entry leads is left to the code that reads type and relationId.
 */
package com.lorlerix.bst.model;

/**
 * A pushed or user message. Type and relationId say which screen and record it points to.
 */
public class MyPushModel
{
    private String type;
    private String relationId;
    /**
     * relationContent sits next to relationId, while content stands on its own; the two texts are
     * kept in separate fields and neither is filled from the other.
     */
    private String relationContent;
    private String content;
    /**
     * Unparsed text; no ordering or formatting happens here.
     */
    private String createTime;
    private String avatar;
    /**
     * A separate id from relationId; neither is checked against the other here.
     */
    private String messageUserId;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getRelationId()
    {
        return relationId;
    }

    public void setRelationId(String relationId)
    {
        this.relationId = relationId;
    }

    public String getRelationContent()
    {
        return relationContent;
    }

    public void setRelationContent(String relationContent)
    {
        this.relationContent = relationContent;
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

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getMessageUserId()
    {
        return messageUserId;
    }

    public void setMessageUserId(String messageUserId)
    {
        this.messageUserId = messageUserId;
    }
}
