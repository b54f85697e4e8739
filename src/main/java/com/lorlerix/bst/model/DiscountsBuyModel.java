/*
 * Carries one group buy as a flat bean: seller fields, product and material values, media,
 * progress fields and a local flag, each behind a plain getter and setter. The nested
 * PriceCountJsonBean describes a single price tier. Almost every value is a String, so whoever
 * reads a numeric value such as price, count or result has to parse it; only id and isDel are
 * primitives. Because the whole object is serialized when passed as an extra, the list stored in
 * imageJson must be a serializable implementation.
 */
package com.lorlerix.bst.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group buy (crowd funding) item, used both for list rows and for the product detail.
 * Serializable because the detail hands it to the recommended-seller screen as an extra.
 * result is the funded percentage as text and must parse as a float; isOver "1" means finished.
 * imageJson is a list of image URLs; videoCover is "" when there is no video. isDel is local
 * state for the delete mode.
 */
public class DiscountsBuyModel implements Serializable
{
    /**
     * An int that reads 0 when unset, unlike userId, which is text.
     */
    private int id;
    private String userId;
    private String name;
    private String avatar;
    private String telphone;
    private String typeName;
    private String productName;
    private String manufacturer;
    private String brand;
    /**
     * Kept as text exactly as received. Arithmetic needs a parse first, which throws
     * NullPointerException on null and NumberFormatException on non-numeric text.
     */
    private String price;
    private String cityName;
    private String isCollect;
    /**
     * The material figures from dissolve to ashContent are stored as unparsed text, in whatever
     * form they were given; nothing here checks or converts them.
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
    private String videoCover;
    private String videoJson;
    /**
     * Worked case: Float.parseFloat("37.5") gives 37.5, while null throws NullPointerException and
     * "" or "37.5%" throw NumberFormatException. A bad value therefore fails in the reader, not in
     * this setter.
     */
    private String result;
    /**
     * A field of the item as a whole, separate from PriceCountJsonBean.count, which belongs to one
     * tier.
     */
    private String count;
    /**
     * Compared as text, so the String "1" and the number 1 are different, and a null value must be
     * handled before equals is called on it.
     */
    private String isOver;
    /**
     * Unparsed text; no countdown is kept here, so any running timer must be derived by the
     * caller.
     */
    private String remainingTime;
    /**
     * Not transient, so the tick state travels with the object when it is serialized into an
     * extra.
     */
    private boolean isDel;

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

    public String getTelphone()
    {
        return telphone;
    }

    public void setTelphone(String telphone)
    {
        this.telphone = telphone;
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

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public String getIsCollect()
    {
        return isCollect;
    }

    public void setIsCollect(String isCollect)
    {
        this.isCollect = isCollect;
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

    public String getVideoCover()
    {
        return videoCover;
    }

    public void setVideoCover(String videoCover)
    {
        this.videoCover = videoCover;
    }

    public String getVideoJson()
    {
        return videoJson;
    }

    public void setVideoJson(String videoJson)
    {
        this.videoJson = videoJson;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public String getCount()
    {
        return count;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public String getIsOver()
    {
        return isOver;
    }

    public void setIsOver(String isOver)
    {
        this.isOver = isOver;
    }

    public String getRemainingTime()
    {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime)
    {
        this.remainingTime = remainingTime;
    }

    public boolean isDel()
    {
        return isDel;
    }

    public void setDel(boolean del)
    {
        isDel = del;
    }

    /**
     * One price tier of a group buy: the price once count tons are reached. Built by the publish
     * screen from its input rows.
     */
    public static class PriceCountJsonBean implements Serializable
    {
        /**
         * Both tier values are kept as typed; nothing checks that price or count is numeric or
         * that the tiers are in any order.
         */
        private String price;
        private String count;

        /**
         * The only constructor this class declares, so a tier is always built with both values;
         * there is no no-argument form.
         */
        public PriceCountJsonBean(String price, String count)
        {
            this.price = price;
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

        public String getCount()
        {
            return count;
        }

        public void setCount(String count)
        {
            this.count = count;
        }
    }
}
