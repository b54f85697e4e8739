/*
 * Holds the full detail of one supply listing, including product properties, contact, media and
 * status strings, and makes it Parcelable so it can be passed between Android components.
 * writeToParcel flattens every field in a fixed order and the Parcel constructor reads them back
 * in that same order, with CREATOR as the entry point Android calls to rebuild the object. The
 * no-argument constructor and the setters fill an instance directly; the two paths share only the
 * fields themselves.
 */
package com.lorlerix.bst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SupplyDatailModel implements Parcelable
{
    /**
     * id is the only int field; every other value, including price and the material figures, is
     * kept as a String, so no numeric parsing happens in this class.
     */
    private int id;
    private String userId;
    private String typeName;
    private String productName;
    private String manufacturer;
    private String brand;
    private String telphone;
    private String price;
    private String city;
    private String dissolve;
    private String impact;
    private String tensileStrength;
    private String elongation;
    private String bendingStrength;
    private String flexuralModulus;
    private String density;
    private String ashContent;
    private String name;
    private String avatar;

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getSampleStatus()
    {
        return sampleStatus;
    }

    public void setSampleStatus(String sampleStatus)
    {
        this.sampleStatus = sampleStatus;
    }

    /**
     * Fields are declared out of order around the accessors; the parcel layout is set only by
     * writeToParcel and the Parcel constructor, not by declaration order.
     */
    private String sampleStatus;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * imageJson is a list of strings here, unlike the single String of the same name in
     * SupplyModel.SupplyListBean.
     */
    private List<String> imageJson;
    private String isCollect;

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

    public String getIsSample()
    {
        return isSample;
    }

    public void setIsSample(String isSample)
    {
        this.isSample = isSample;
    }

    private String videoCover;
    private String videoJson;
    private String isSample;

    public String getWater()
    {
        return water;
    }

    public void setWater(String water)
    {
        this.water = water;
    }

    private String water;

    public String getIsCollect()
    {
        return isCollect;
    }

    public void setIsCollect(String isCollect)
    {
        this.isCollect = isCollect;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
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

    public String getManufacturer()
    {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    public String getBrand()
    {
        return brand;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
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

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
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

    public List<String> getImageJson()
    {
        return imageJson;
    }

    public void setImageJson(List<String> imageJson)
    {
        this.imageJson = imageJson;
    }

    /**
     * Creates an empty instance for filling through setters; every field starts null except id,
     * which starts at 0.
     */
    public SupplyDatailModel(){}

    @Override
    public int describeContents()
    {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, starting with id and then avatar, must match the reads in the Parcel
        // constructor step for step; a field added or moved on one side only shifts every later
        // read onto the wrong value.
        dest.writeInt(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.typeName);
        dest.writeString(this.productName);
        dest.writeString(this.manufacturer);
        dest.writeString(this.brand);
        dest.writeString(this.telphone);
        dest.writeString(this.price);
        dest.writeString(this.city);
        dest.writeString(this.dissolve);
        dest.writeString(this.impact);
        dest.writeString(this.tensileStrength);
        dest.writeString(this.elongation);
        dest.writeString(this.bendingStrength);
        dest.writeString(this.flexuralModulus);
        dest.writeString(this.density);
        dest.writeString(this.ashContent);
        // writeStringList also records a null list, which createStringArrayList reads back as
        // null, so a missing image list survives the round trip.
        dest.writeStringList(this.imageJson);
        dest.writeString(this.isCollect);
        dest.writeString(this.water);
        dest.writeString(this.sampleStatus);
        dest.writeString(this.isSample);
        dest.writeString(this.videoCover);
        // videoJson is written last, so a new field appended after it in both methods leaves the
        // earlier layout unchanged.
        dest.writeString(this.videoJson);
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; it reads with no checks, so it
     * relies on the parcel having been written by this class in this order.
     */
    protected SupplyDatailModel(Parcel in) {
        this.id = in.readInt();
        this.avatar = in.readString();
        this.userId = in.readString();
        this.name = in.readString();
        this.typeName = in.readString();
        this.productName = in.readString();
        this.manufacturer = in.readString();
        this.brand = in.readString();
        this.telphone = in.readString();
        this.price = in.readString();
        this.city = in.readString();
        this.dissolve = in.readString();
        this.impact = in.readString();
        this.tensileStrength = in.readString();
        this.elongation = in.readString();
        this.bendingStrength = in.readString();
        this.flexuralModulus = in.readString();
        this.density = in.readString();
        this.ashContent = in.readString();
        // Reads the list written at the same position by writeStringList into a new ArrayList.
        this.imageJson = in.createStringArrayList();
        this.isCollect = in.readString();
        this.water = in.readString();
        this.sampleStatus = in.readString();
        this.isSample = in.readString();
        this.videoCover = in.readString();
        this.videoJson = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the type; createFromParcel
     * delegates to the Parcel constructor and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<SupplyDatailModel> CREATOR = new Parcelable.Creator<SupplyDatailModel>() {
        @Override
        public SupplyDatailModel createFromParcel(Parcel source) {
            return new SupplyDatailModel(source);
        }

        @Override
        public SupplyDatailModel[] newArray(int size) {
            return new SupplyDatailModel[size];
        }
    };
}
