/*
 * Holds five strings for one recommended expert, with plain getters and setters and no other
 * logic.
 */
package com.lorlerix.bst.model;

/**
 * One recommended expert in the recommendation list.
 */
public class ExpertRecommendModel
{
    private String id;
    private String name;
    private String avatar;
    /**
     * A single display name, where ExpertModel instead keeps both type and a comma-separated
     * typeId list, so code moving data between the two cannot copy this field one-to-one.
     */
    private String typeName;
    private String expertIntroduce;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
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

    public String getExpertIntroduce()
    {
        return expertIntroduce;
    }

    public void setExpertIntroduce(String expertIntroduce)
    {
        this.expertIntroduce = expertIntroduce;
    }
}
