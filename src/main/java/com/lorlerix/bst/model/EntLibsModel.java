package com.lorlerix.bst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One enterprise of the enterprise library with its map position. Latitude and longitude are
 * text and are parsed to doubles for the map. Parcelable because the search screen returns the
 * chosen one as the "EntLibs" extra.
 */
public class EntLibsModel implements Parcelable
{
    private String id;
    private String name;
    private String address;
    /**
     * Double.parseDouble throws on null or non-numeric text, so check both before parsing; e.g.
     * "31.23" gives 31.23.
     */
    private String latitude;
    private String longitude;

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

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * Wire order: id, name, address, latitude, longitude. The Parcel constructor reads in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeString accepts null and readString gives it back as null, so unset fields survive
        // the trip.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    /**
     * Kept so instances can be built and filled outside a Parcel.
     */
    public EntLibsModel()
    {
    }

    /**
     * Each readString takes the next written value; a skipped or reordered read shifts every later
     * field, e.g. the address lands in name.
     */
    protected EntLibsModel(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    /**
     * Android finds this field by name when rebuilding the extra, so it must stay public static
     * final CREATOR.
     */
    public static final Parcelable.Creator<EntLibsModel> CREATOR = new Parcelable.Creator<EntLibsModel>()
    {
        @Override
        public EntLibsModel createFromParcel(Parcel source)
        {
            return new EntLibsModel(source);
        }

        @Override
        public EntLibsModel[] newArray(int size)
        {
            // The array comes back filled with nulls, of the requested size.
            return new EntLibsModel[size];
        }
    };
}
