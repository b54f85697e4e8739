package com.lorlerix.bst.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * One friend of the friend list (friend/friend_list: a user one follows). Serializable because the
 * whole list is handed to the friend search screen as an extra. The list is indexed and grouped by
 * the friend's name.
 */
public class FriendsModel extends BaseIndexPinyinBean implements Serializable
{
    /**
     * All fields are Strings, so default serialization covers them. A new field must also be
     * Serializable or marked transient.
     */
    private String userId;
    private String name;
    private String avatar;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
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

    /**
     * The index library builds the index letter and grouping from this value. Returning name keeps
     * the index in step with the shown name.
     */
    @Override
    public String getTarget()
    {
        return name;
    }
}
