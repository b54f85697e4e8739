/*
 * Holds one listing as thirty-one String fields plus the isDel flag, with plain getters and
 * setters and Android Parcelable support. writeToParcel writes the strings and then isDel as one
 * byte; the protected Parcel constructor reads them back in exactly that sequence, and CREATOR
 * gives the framework that constructor and an array factory. A Parcel carries no field names, so
 * the write and read sequences must stay identical: any field added, removed or moved has to
 * change both methods at the same position.
 */
package com.lorlerix.bst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A supply, purchase or product of mine. imageJson is one comma-separated string. Parcelable: it is
 * passed as an extra and a fragment argument and returned in lists; the parcel order is the
 * declaration order.
 */
public class SendSupplyModel implements Parcelable
{
    private String id;
    private String type;
    private String typeName;
    private String productName;
    private String brand;
    private String manufacturer;
    private String color;
    /**
     * Each place level is stored as an id and a name, set independently; changing cityId leaves
     * city as it was unless it is set too.
     */
    private String provinceId;
    private String province;
    private String cityId;
    private String city;
    private String areaId;
    private String area;
    private String address;
    private String telphone;
    private String price;
    /**
     * ton and price are text; no unit conversion or numeric check happens here.
     */
    private String ton;
    /**
     * isDistribution and isSample are Strings rather than booleans, so they parcel through
     * writeString and callers compare their text.
     */
    private String isDistribution;
    private String isSample;
    private String dissolve;
    private String impact;
    private String tensileStrength;
    private String elongation;
    private String bendingStrength;
    private String flexuralModulus;
    private String density;
    private String ashContent;
    private String imageJson;
    private String videoJson;
    private String videoCover;
    /**
     * createTime is kept as given text and is the last string parceled, just before isDel.
     */
    private String createTime;
    /**
     * Selection flag for the manage mode; it is set on the device and not read from the server.
     */
    private boolean isDel;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getBrand()
    {
        return brand;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public String getProvinceId()
    {
        return provinceId;
    }

    public void setProvinceId(String provinceId)
    {
        this.provinceId = provinceId;
    }

    public String getProvince()
    {
        return province;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public String getCityId()
    {
        return cityId;
    }

    public void setCityId(String cityId)
    {
        this.cityId = cityId;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getAreaId()
    {
        return areaId;
    }

    public void setAreaId(String areaId)
    {
        this.areaId = areaId;
    }

    public String getArea()
    {
        return area;
    }

    public void setArea(String area)
    {
        this.area = area;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getTelphone()
    {
        return telphone;
    }

    public void setTelphone(String telphone)
    {
        this.telphone = telphone;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getTon()
    {
        return ton;
    }

    public void setTon(String ton)
    {
        this.ton = ton;
    }

    public String getIsDistribution()
    {
        return isDistribution;
    }

    public void setIsDistribution(String isDistribution)
    {
        this.isDistribution = isDistribution;
    }

    public String getIsSample()
    {
        return isSample;
    }

    public void setIsSample(String isSample)
    {
        this.isSample = isSample;
    }

    public String getDissolve()
    {
        return dissolve;
    }

    public void setDissolve(String dissolve)
    {
        this.dissolve = dissolve;
    }

    public String getImpact()
    {
        return impact;
    }

    public void setImpact(String impact)
    {
        this.impact = impact;
    }

    public String getTensileStrength()
    {
        return tensileStrength;
    }

    public void setTensileStrength(String tensileStrength)
    {
        this.tensileStrength = tensileStrength;
    }

    public String getElongation()
    {
        return elongation;
    }

    public void setElongation(String elongation)
    {
        this.elongation = elongation;
    }

    public String getBendingStrength()
    {
        return bendingStrength;
    }

    public void setBendingStrength(String bendingStrength)
    {
        this.bendingStrength = bendingStrength;
    }

    public String getFlexuralModulus()
    {
        return flexuralModulus;
    }

    public void setFlexuralModulus(String flexuralModulus)
    {
        this.flexuralModulus = flexuralModulus;
    }

    public String getDensity()
    {
        return density;
    }

    public void setDensity(String density)
    {
        this.density = density;
    }

    public String getAshContent()
    {
        return ashContent;
    }

    public void setAshContent(String ashContent)
    {
        this.ashContent = ashContent;
    }

    public String getImageJson()
    {
        return imageJson;
    }

    /**
     * Stores the string as given; no splitting, trimming or validation of its parts happens here.
     */
    public void setImageJson(String imageJson)
    {
        this.imageJson = imageJson;
    }

    public String getVideoJson()
    {
        return videoJson;
    }

    public void setVideoJson(String videoJson)
    {
        this.videoJson = videoJson;
    }

    public String getVideoCover()
    {
        return videoCover;
    }

    public void setVideoCover(String videoCover)
    {
        this.videoCover = videoCover;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    /**
     * Bean introspection names this pair del; the parcel code reads and writes the field directly,
     * not through these methods.
     */
    public boolean isDel()
    {
        return isDel;
    }

    public void setDel(boolean del)
    {
        isDel = del;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which holds since only
     * strings and one byte are written.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Values go in unlabelled, so reading matches by position only: price is the 16th string
     * written, so it must be the 16th readString in the Parcel constructor; a swap of two writes
     * without the same swap in the reads would silently exchange those two values. The flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeString accepts null, and the matching readString returns null, so unset fields
        // survive the round trip as null.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.productName);
        dest.writeString(this.brand);
        dest.writeString(this.manufacturer);
        dest.writeString(this.color);
        dest.writeString(this.provinceId);
        dest.writeString(this.province);
        dest.writeString(this.cityId);
        dest.writeString(this.city);
        dest.writeString(this.areaId);
        dest.writeString(this.area);
        dest.writeString(this.address);
        dest.writeString(this.telphone);
        dest.writeString(this.price);
        dest.writeString(this.ton);
        dest.writeString(this.isDistribution);
        dest.writeString(this.isSample);
        dest.writeString(this.dissolve);
        dest.writeString(this.impact);
        dest.writeString(this.tensileStrength);
        dest.writeString(this.elongation);
        dest.writeString(this.bendingStrength);
        dest.writeString(this.flexuralModulus);
        dest.writeString(this.density);
        dest.writeString(this.ashContent);
        // imageJson, videoJson and videoCover go out as plain strings, so whatever separators the
        // image string holds pass through unchanged.
        dest.writeString(this.imageJson);
        dest.writeString(this.videoJson);
        dest.writeString(this.videoCover);
        dest.writeString(this.createTime);
        // The boolean goes out as a single byte, 1 for true and 0 for false, and is written last,
        // after all 31 strings.
        dest.writeByte(this.isDel ? (byte) 1 : (byte) 0);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this empty
     * one is what lets code call new SendSupplyModel() and fill it through setters.
     */
    public SendSupplyModel()
    {
    }

    /**
     * Reads values in the order writeToParcel wrote them, so the Parcel must be positioned at the
     * start of this object's data; starting elsewhere shifts every field.
     */
    protected SendSupplyModel(Parcel in)
    {
        this.id = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.productName = in.readString();
        this.brand = in.readString();
        this.manufacturer = in.readString();
        this.color = in.readString();
        this.provinceId = in.readString();
        this.province = in.readString();
        this.cityId = in.readString();
        this.city = in.readString();
        this.areaId = in.readString();
        this.area = in.readString();
        this.address = in.readString();
        this.telphone = in.readString();
        this.price = in.readString();
        this.ton = in.readString();
        this.isDistribution = in.readString();
        this.isSample = in.readString();
        this.dissolve = in.readString();
        this.impact = in.readString();
        this.tensileStrength = in.readString();
        this.elongation = in.readString();
        this.bendingStrength = in.readString();
        this.flexuralModulus = in.readString();
        this.density = in.readString();
        this.ashContent = in.readString();
        this.imageJson = in.readString();
        this.videoJson = in.readString();
        this.videoCover = in.readString();
        this.createTime = in.readString();
        // Any nonzero byte reads as true, so only 0 gives false.
        this.isDel = in.readByte() != 0;
    }

    /**
     * Android looks up a public static final field named CREATOR by reflection when it rebuilds a
     * Parcelable, so renaming or removing it breaks unparcelling of this class.
     */
    public static final Parcelable.Creator<SendSupplyModel> CREATOR = new Parcelable.Creator<SendSupplyModel>()
    {
        @Override
        public SendSupplyModel createFromParcel(Parcel source)
        {
            // Delegates to the Parcel constructor, which reads all 32 values.
            return new SendSupplyModel(source);
        }

        @Override
        public SendSupplyModel[] newArray(int size)
        {
            // Returns an array of the requested size with every slot null; the framework fills it
            // when reading typed arrays.
            return new SendSupplyModel[size];
        }
    };
}
