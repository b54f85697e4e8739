/*
 * Carries one province, city and district choice, each as an id plus a display name, and makes it
 * Parcelable. writeToParcel writes the six strings and the Parcel constructor reads them back in
 * the same sequence. CREATOR lets the platform rebuild the object from a Parcel.
 */
package com.lorlerix.bst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked province, city and district, ids and names. Parcelable so the area picker can return it.
 * The parcel order is the declaration order.
 */
public class PcdModel implements Parcelable
{
    /**
     * Each level has an id field and a name field, and setting one does not touch the other, so
     * set both together when a choice changes.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;

    public String getProvinceId()
    {
        return provinceId;
    }

    public void setProvinceId(String provinceId)
    {
        this.provinceId = provinceId;
    }

    public String getProvinceName()
    {
        return provinceName;
    }

    public void setProvinceName(String provinceName)
    {
        this.provinceName = provinceName;
    }

    public String getCityId()
    {
        return cityId;
    }

    public void setCityId(String cityId)
    {
        this.cityId = cityId;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public String getDistrictId()
    {
        return districtId;
    }

    public void setDistrictId(String districtId)
    {
        this.districtId = districtId;
    }

    public String getDistrictName()
    {
        return districtName;
    }

    public void setDistrictName(String districtName)
    {
        this.districtName = districtName;
    }

    @Override
    public int describeContents()
    {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The six strings are written back to back with no count or tag; a null field is written
        // as null and read back as null.
        dest.writeString(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.districtId);
        dest.writeString(this.districtName);
    }

    /**
     * Explicit because the Parcel constructor below removes the implicit no-argument one.
     */
    public PcdModel()
    {
    }

    /**
     * Must read the same six strings in the write order; swapping cityId and cityName here, for
     * instance, would quietly put the name into the id.
     */
    protected PcdModel(Parcel in)
    {
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.districtId = in.readString();
        this.districtName = in.readString();
    }

    /**
     * Looked up by this exact name when the platform unparcels a PcdModel, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<PcdModel> CREATOR = new Parcelable.Creator<PcdModel>()
    {
        @Override
        public PcdModel createFromParcel(Parcel source)
        {
            return new PcdModel(source);
        }

        @Override
        public PcdModel[] newArray(int size)
        {
            return new PcdModel[size];
        }
    };
}
