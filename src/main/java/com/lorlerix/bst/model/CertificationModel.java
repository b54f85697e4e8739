/*
 * Holds one certification record as mutable fields: an int ID, four int values named IsCert, IsYZ,
 * IsShow and IsTiJiao, and a Name string. Each getter returns its field and each setter overwrites
 * it, with no checks, conversions or links between fields.
 */
package com.lorlerix.bst.model;

public class CertificationModel
{
    private int ID;
    private int IsCert;
    private int IsYZ;
    private int IsShow;
    private int IsTiJiao;
    /**
     * Until setName runs, Name is null while every int field reads as 0.
     */
    private String Name;

    public int getID()
    {
        return ID;
    }

    public void setID(int ID)
    {
        this.ID = ID;
    }

    public int getIsCert()
    {
        return IsCert;
    }

    public void setIsCert(int IsCert)
    {
        this.IsCert = IsCert;
    }

    public int getIsYZ()
    {
        return IsYZ;
    }

    public void setIsYZ(int IsYZ)
    {
        this.IsYZ = IsYZ;
    }

    public int getIsShow()
    {
        return IsShow;
    }

    public void setIsShow(int IsShow)
    {
        this.IsShow = IsShow;
    }

    public int getIsTiJiao()
    {
        return IsTiJiao;
    }

    public void setIsTiJiao(int IsTiJiao)
    {
        this.IsTiJiao = IsTiJiao;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }
}
