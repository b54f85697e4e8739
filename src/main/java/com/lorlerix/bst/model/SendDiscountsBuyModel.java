/*
 * Holds one group buy's product, place, material, media and price-step values as plain fields with
 * getters and setters and no logic. Images and price steps are lists, while partId is an int,
 * isDel a boolean and every other value a String. The class and its nested PriceCountJsonBean both
 * implement Serializable, so the whole object, lists included, can go through Java serialization;
 * a setter that stores a list type which is not Serializable makes that write throw
 * NotSerializableException.
 */
package com.lorlerix.bst.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group buy I started or joined. Serializable because it is passed to the edit screen as an extra.
 * imageJson is a list here, unlike SendSupplyModel.
 */
public class SendDiscountsBuyModel implements Serializable
{
    /**
     * No serialVersionUID is declared here or in the nested class, so Java computes one from the
     * class shape; adding, removing or retyping a field changes it, and bytes written before then
     * fail to read back with InvalidClassException.
     */
    private String id;
    /**
     * Names my participation, for leaving a joined group buy.
     */
    private int partId;
    /**
     * type and typeName are set independently; nothing here keeps them consistent when one
     * changes.
     */
    private String type;
    private String typeName;
    private String productName;
    private String brand;
    private String manufacturer;
    private String color;
    /**
     * Each place level has an id and a name field; the setters are separate, so changing
     * provinceId without province leaves a mismatched pair.
     */
    private String provinceId;
    private String province;
    private String cityId;
    private String city;
    private String areaId;
    private String area;
    private String address;
    private String telphone;
    /**
     * The material values from dissolve to ashContent are text with no unit or range check; a
     * density of "0.95" stays that string, and numeric use needs parsing.
     */
    private String dissolve;
    private String impact;
    private String tensileStrength;
    private String elongation;
    private String bendingStrength;
    private String flexuralModulus;
    private String density;
    private String ashContent;
    private List<String> imageJson;
    private String videoJson;
    private String videoCover;
    /**
     * Price steps are kept in the order set; this class neither sorts them by count nor rejects an
     * empty or null list.
     */
    private List<PriceCountJsonBean> priceCountJson;
    private String createTime;
    /**
     * isOver is a String, not a boolean, so callers test it by comparing text.
     */
    private String isOver;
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

    public int getPartId()
    {
        return partId;
    }

    public void setPartId(int partId)
    {
        this.partId = partId;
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

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes images changes
     * this object too.
     */
    public List<String> getImageJson()
    {
        return imageJson;
    }

    /**
     * Keeps the caller's list reference; later edits to that list show through this object.
     */
    public void setImageJson(List<String> imageJson)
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

    /**
     * Like getImageJson, hands out the live list, so edits to its PriceCountJsonBean elements
     * change this object.
     */
    public List<PriceCountJsonBean> getPriceCountJson()
    {
        return priceCountJson;
    }

    public void setPriceCountJson(List<PriceCountJsonBean> priceCountJson)
    {
        this.priceCountJson = priceCountJson;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getIsOver()
    {
        return isOver;
    }

    public void setIsOver(String isOver)
    {
        this.isOver = isOver;
    }

    /**
     * JavaBeans introspection reads this pair as a property named del, while field-based mapping
     * sees isDel.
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
     * One price step: the price from a given count on.
     */
    public static class PriceCountJsonBean implements Serializable
    {
        /**
         * The static nested class needs no outer instance and implements Serializable itself
         * because its instances travel inside priceCountJson. count and price are both text: count
         * "100" with price "8.5" stays two strings, and comparing counts as text would put "100"
         * before "20".
         */
        private String count;
        private String price;

        public String getCount()
        {
            return count;
        }

        public void setCount(String count)
        {
            this.count = count;
        }

        public String getPrice()
        {
            return price;
        }

        public void setPrice(String price)
        {
            this.price = price;
        }
    }
}
