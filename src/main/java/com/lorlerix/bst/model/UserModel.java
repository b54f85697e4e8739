/*
 * Pairs a token String with a nested UserBean that holds twenty-six profile values, each behind a
 * plain getter and setter with no checks. user is null until setUser runs, so code reading profile
 * values through getUser() must handle that null first. Nothing links token and user: setting one
 * leaves the other as it was.
 */
package com.lorlerix.bst.model;

/**
 * A login answer: the token and the user.
 */
public class UserModel
{
    /**
     * The token is kept exactly as set; no trimming, expiry or format check happens in this class.
     */
    private String token;
    /**
     * Holds a reference, not a copy, so changes made through getUser() show in this UserModel.
     */
    private UserBean user;

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public UserBean getUser()
    {
        return user;
    }

    public void setUser(UserBean user)
    {
        this.user = user;
    }

    /**
     * The profile. Every value is text, as stored in the preferences.
     */
    public static class UserBean
    {
        /**
         * UserBean is static, so it can be built and filled without a UserModel around it. Counts
         * and amounts such as follow, fans and balance arrive and leave as strings, so numeric use
         * needs parsing that copes with null and non-numeric text; "12" plus "3" joined as strings
         * gives "123", not 15.
         */
        private String id;
        private String name;
        private String mobile;
        private String avatar;
        private String position;
        /**
         * level and isExpert are text, so any check on them compares strings, not numbers or
         * booleans.
         */
        private String level;
        private String isExpert;
        /**
         * qq, wx and link are stored as given, with no format check.
         */
        private String qq;
        private String wx;
        private String company;
        private String link;
        private String telphone;
        private String range;
        /**
         * imgsUrl is one string; this class does not split or check it.
         */
        private String imgsUrl;
        /**
         * province, city and area are names only, with no id fields beside them as SendSupplyModel
         * has.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        private String background;
        private String follow;
        private String fans;
        /**
         * balance stays text, so no rounding happens here: the digits set are the digits returned.
         */
        private String balance;
        /**
         * card and integrity are plain strings like the rest, stored without masking or checks.
         */
        private String card;
        private String integrity;
        /**
         * alipay and wxpay are kept as given text; nothing here masks them or validates their
         * format.
         */
        private String alipay;
        private String wxpay;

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

        public String getMobile()
        {
            return mobile;
        }

        public void setMobile(String mobile)
        {
            this.mobile = mobile;
        }

        public String getAvatar()
        {
            return avatar;
        }

        public void setAvatar(String avatar)
        {
            this.avatar = avatar;
        }

        public String getPosition()
        {
            return position;
        }

        public void setPosition(String position)
        {
            this.position = position;
        }

        public String getLevel()
        {
            return level;
        }

        public void setLevel(String level)
        {
            this.level = level;
        }

        public String getIsExpert()
        {
            return isExpert;
        }

        public void setIsExpert(String isExpert)
        {
            this.isExpert = isExpert;
        }

        public String getQq()
        {
            return qq;
        }

        public void setQq(String qq)
        {
            this.qq = qq;
        }

        public String getWx()
        {
            return wx;
        }

        public void setWx(String wx)
        {
            this.wx = wx;
        }

        public String getCompany()
        {
            return company;
        }

        public void setCompany(String company)
        {
            this.company = company;
        }

        public String getLink()
        {
            return link;
        }

        public void setLink(String link)
        {
            this.link = link;
        }

        public String getTelphone()
        {
            return telphone;
        }

        public void setTelphone(String telphone)
        {
            this.telphone = telphone;
        }

        public String getRange()
        {
            return range;
        }

        public void setRange(String range)
        {
            this.range = range;
        }

        public String getImgsUrl()
        {
            return imgsUrl;
        }

        public void setImgsUrl(String imgsUrl)
        {
            this.imgsUrl = imgsUrl;
        }

        public String getProvince()
        {
            return province;
        }

        public void setProvince(String province)
        {
            this.province = province;
        }

        public String getCity()
        {
            return city;
        }

        public void setCity(String city)
        {
            this.city = city;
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

        public String getBackground()
        {
            return background;
        }

        public void setBackground(String background)
        {
            this.background = background;
        }

        public String getFollow()
        {
            return follow;
        }

        public void setFollow(String follow)
        {
            this.follow = follow;
        }

        public String getFans()
        {
            return fans;
        }

        public void setFans(String fans)
        {
            this.fans = fans;
        }

        public String getBalance()
        {
            return balance;
        }

        public void setBalance(String balance)
        {
            this.balance = balance;
        }

        public String getCard()
        {
            return card;
        }

        public void setCard(String card)
        {
            this.card = card;
        }

        public String getIntegrity()
        {
            return integrity;
        }

        public void setIntegrity(String integrity)
        {
            this.integrity = integrity;
        }

        public String getAlipay()
        {
            return alipay;
        }

        public void setAlipay(String alipay)
        {
            this.alipay = alipay;
        }

        public String getWxpay()
        {
            return wxpay;
        }

        /**
         * Setters overwrite without checks, so passing null clears a value and an empty string is
         * kept as empty.
         */
        public void setWxpay(String wxpay)
        {
            this.wxpay = wxpay;
        }
    }
}
