package com.lorlerix.bst.model;

/**
 * One enterprise show in the lists. isTemplate "0" opens the native detail page, other values the
 * web page. isDel is local state: the row is ticked for removal in the collect list.
 */
public class CommpanyShowModel
{
    /**
     * An int id, while the shipping address and the supply post keep theirs as String.
     */
    private int id;
    private String name;
    private String image;
    private String city;
    private String range;
    /**
     * Test with "0".equals(isTemplate) so null goes to the web page like any other value.
     */
    private String isTemplate;
    /**
     * A boolean defaults to false, so every freshly loaded row starts unticked.
     */
    private boolean isDel;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getRange()
    {
        return range;
    }

    public void setRange(String range)
    {
        this.range = range;
    }

    public String getIsTemplate()
    {
        return isTemplate;
    }

    public void setIsTemplate(String isTemplate)
    {
        this.isTemplate = isTemplate;
    }

    public boolean isDel()
    {
        return isDel;
    }

    public void setDel(boolean del)
    {
        isDel = del;
    }
}
