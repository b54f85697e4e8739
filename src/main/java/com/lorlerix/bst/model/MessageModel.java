/*
 * Holds one conversation row's display data as three strings and an int count, with getters and
 * setters only.
 */
package com.lorlerix.bst.model;

/**
 * One conversation row: the latest message and the unread count.
 */
public class MessageModel
{
    private String name;
    private String content;
    /**
     * Kept as preformatted text; nothing here parses it or sorts by it.
     */
    private String time;
    /**
     * Defaults to 0 when never set, which reads as no unread messages.
     */
    private int num;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public int getNum()
    {
        return num;
    }

    public void setNum(int num)
    {
        this.num = num;
    }
}
