/*
 * Data holder for one library entry: an id, a title and a body, each a String with a getter and
 * setter.
 */
package com.lorlerix.bst.model;

/**
 * A technology library entry. The content is HTML.
 */
public class LibraryModel
{
    private String id;
    private String title;
    /**
     * Stored as raw markup; nothing here escapes or strips it.
     */
    private String content;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
