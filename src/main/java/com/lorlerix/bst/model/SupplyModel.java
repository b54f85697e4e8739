/*
 * Wraps a list of supply list items and makes both the wrapper and each item Parcelable. The
 * wrapper writes the whole list with writeTypedList, which calls each item's writeToParcel, and
 * reads it back through createTypedArrayList using the item's CREATOR, so the two classes must
 * stay in step. Each item flattens its strings, an int and a boolean in a fixed order that its
 * Parcel constructor mirrors.
 */
package com.lorlerix.bst.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SupplyModel implements Parcelable
{

    /**
     * Null until set; a null list is written as a marker and read back as null rather than as an
     * empty list.
     */
    private List<SupplyListBean> supply_list;

    public List<SupplyListBean> getSupply_list()
    {
        return supply_list;
    }

    public void setSupply_list(List<SupplyListBean> supply_list)
    {
        this.supply_list = supply_list;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each element is preceded by a presence flag, so null entries in the list come back as
        // null.
        dest.writeTypedList(this.supply_list);
    }

    public SupplyModel()
    {
    }

    protected SupplyModel(Parcel in)
    {
        // SupplyListBean.CREATOR builds each element, so this constructor rebuilds items without
        // touching their fields.
        this.supply_list = in.createTypedArrayList(SupplyListBean.CREATOR);
    }

    public static final Parcelable.Creator<SupplyModel> CREATOR = new Parcelable.Creator<SupplyModel>()
    {
        @Override
        public SupplyModel createFromParcel(Parcel source)
        {
            return new SupplyModel(source);
        }

        @Override
        public SupplyModel[] newArray(int size)
        {
            return new SupplyModel[size];
        }
    };

    /**
     * Declared static so items can be created and unparcelled without an outer SupplyModel
     * instance.
     */
    public static class SupplyListBean implements Parcelable
    {
        /**
         * isDel and videoCover are declared first but written last, after city; the parcel follows
         * writeToParcel, not declaration order.
         */
        private boolean isDel;
        private String videoCover;

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public boolean isDel() {
            return isDel;
        }

        public void setDel(boolean del) {
            isDel = del;
        }

        private String id;
        /**
         * imageJson is a single String here, not a list, so any JSON it holds is left unparsed.
         */
        private String imageJson;
        private String typeName;
        private String productName;
        private String manufacturer;
        private String brand;
        private String price;
        /**
         * isDistribution is the only int field and is parcelled with writeInt and readInt at the
         * same position.
         */
        private int isDistribution;
        private String city;

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getImageJson()
        {
            return imageJson;
        }

        public void setImageJson(String imageJson)
        {
            this.imageJson = imageJson;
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

        public String getPrice()
        {
            return price;
        }

        public void setPrice(String price)
        {
            this.price = price;
        }

        public int getIsDistribution()
        {
            return isDistribution;
        }

        public void setIsDistribution(int isDistribution)
        {
            this.isDistribution = isDistribution;
        }

        public String getCity()
        {
            return city;
        }

        public void setCity(String city)
        {
            this.city = city;
        }

        public SupplyListBean()
        {
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.id);
            dest.writeString(this.imageJson);
            dest.writeString(this.typeName);
            dest.writeString(this.productName);
            dest.writeString(this.manufacturer);
            dest.writeString(this.brand);
            dest.writeString(this.price);
            dest.writeInt(this.isDistribution);
            dest.writeString(this.city);
            // A boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.isDel ? (byte) 1 : (byte) 0);
            dest.writeString(this.videoCover);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them, from id through videoCover;
         * changing one side alone shifts every later value.
         */
        protected SupplyListBean(Parcel in)
        {
            this.id = in.readString();
            this.imageJson = in.readString();
            this.typeName = in.readString();
            this.productName = in.readString();
            this.manufacturer = in.readString();
            this.brand = in.readString();
            this.price = in.readString();
            this.isDistribution = in.readInt();
            this.city = in.readString();
            this.isDel = in.readByte() != 0;
            this.videoCover = in.readString();
        }

        /**
         * Used by the outer createTypedArrayList call to build each list element.
         */
        public static final Parcelable.Creator<SupplyListBean> CREATOR = new Parcelable.Creator<SupplyListBean>()
        {
            @Override
            public SupplyListBean createFromParcel(Parcel source)
            {
                return new SupplyListBean(source);
            }

            @Override
            public SupplyListBean[] newArray(int size)
            {
                return new SupplyListBean[size];
            }
        };
    }
}
