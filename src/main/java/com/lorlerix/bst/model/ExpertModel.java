/*
 * Holds one expert's profile as plain fields with getters and setters, and flattens it into an
 * Android Parcel so it can pass between screens. writeToParcel and the Parcel constructor are a
 * pair that must walk the fields in the same sequence. CREATOR is the hook the platform uses to
 * rebuild an instance from a Parcel, and describeContents reports no special contents.
 */
package com.lorlerix.bst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An expert's profile. Parcelable because it is passed to the consult and edit screens and
 * returned as the "ExpertModel" result extra. fee is text, "0" meaning free; isFollow, isPay and
 * isAnonymous are "0"/"1" flags; typeId is a comma-separated list of specialty ids.
 */
public class ExpertModel implements Parcelable
{
    private String id;
    private String userId;
    private String name;
    private String avatar;
    private String phone;
    private String type;
    private String typeId;
    private String expertIntroduce;
    private String fee;
    /**
     * fans and follow are the only int fields; they are written with writeInt and read with
     * readInt, while every other field goes through the string calls.
     */
    private int fans;
    private int follow;
    /**
     * isFollow is a text flag, while follow above is an int count; the names differ only by the
     * prefix, so check which one a change needs.
     */
    private String isFollow;
    private String isPay;
    private String isAnonymous;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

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

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getTypeId()
    {
        return typeId;
    }

    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }

    public String getExpertIntroduce()
    {
        return expertIntroduce;
    }

    public void setExpertIntroduce(String expertIntroduce)
    {
        this.expertIntroduce = expertIntroduce;
    }

    public String getFee()
    {
        return fee;
    }

    public void setFee(String fee)
    {
        this.fee = fee;
    }

    public int getFans()
    {
        return fans;
    }

    public void setFans(int fans)
    {
        this.fans = fans;
    }

    public int getFollow()
    {
        return follow;
    }

    public void setFollow(int follow)
    {
        this.follow = follow;
    }

    public String getIsFollow()
    {
        return isFollow;
    }

    public void setIsFollow(String isFollow)
    {
        this.isFollow = isFollow;
    }

    public String getIsPay()
    {
        return isPay;
    }

    public void setIsPay(String isPay)
    {
        this.isPay = isPay;
    }

    public String getIsAnonymous()
    {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous)
    {
        this.isAnonymous = isAnonymous;
    }

    @Override
    public int describeContents()
    {
        // Zero because the object holds only strings and ints, with no file descriptors to flag.
        return 0;
    }

    /**
     * Wire order: id, userId, name, avatar, phone, type, typeId, expertIntroduce, fee, fans,
     * follow, isFollow, isPay, isAnonymous. The Parcel constructor reads in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Any string may be null: writeString records the null and readString hands it back as
        // null, so unset fields survive the round trip.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeString(this.type);
        dest.writeString(this.typeId);
        dest.writeString(this.expertIntroduce);
        dest.writeString(this.fee);
        dest.writeInt(this.fans);
        dest.writeInt(this.follow);
        dest.writeString(this.isFollow);
        dest.writeString(this.isPay);
        dest.writeString(this.isAnonymous);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit no-argument
     * one, and instances built field by field through the setters still need it.
     */
    public ExpertModel()
    {
    }

    /**
     * Reads fourteen values, twelve strings and two ints, in the write order. Inserting or
     * reordering a field on only one side shifts every later value; for example, a new string
     * written just before fee would be read into fee. It is protected, so code outside the package
     * and its subclasses rebuilds instances through CREATOR.
     */
    protected ExpertModel(Parcel in)
    {
        this.id = in.readString();
        this.userId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.type = in.readString();
        this.typeId = in.readString();
        this.expertIntroduce = in.readString();
        this.fee = in.readString();
        this.fans = in.readInt();
        this.follow = in.readInt();
        this.isFollow = in.readString();
        this.isPay = in.readString();
        this.isAnonymous = in.readString();
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ExpertModel> CREATOR = new Parcelable.Creator<ExpertModel>()
    {
        @Override
        public ExpertModel createFromParcel(Parcel source)
        {
            return new ExpertModel(source);
        }

        @Override
        public ExpertModel[] newArray(int size)
        {
            // Returns an array of nulls of the requested size, which the platform then fills.
            return new ExpertModel[size];
        }
    };
}
