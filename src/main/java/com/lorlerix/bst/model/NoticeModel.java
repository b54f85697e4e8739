/*
 * Wraps the list of notice strings in a single field with a getter and setter.
 */
package com.lorlerix.bst.model;

import java.util.List;

/**
 * The home page notice lines.
 */
public class NoticeModel
{
    /**
     * Null until set, so check it before iterating.
     */
    private List<String> message;

    public List<String> getMessage()
    {
        return message;
    }

    public void setMessage(List<String> message)
    {
        this.message = message;
    }
}
