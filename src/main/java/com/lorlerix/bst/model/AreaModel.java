package com.lorlerix.bst.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holder of the city picker beans. The city list answer parses into CityListBean groups; the
 * province, city and district answers parse straight into CityBean items.
 */
public class AreaModel
{

    /**
     * One group of the city list, passed whole to the picker screen as an extra; its cities are
     * in "city".
     */
    public static class CityListBean implements Serializable
    {
        private String name;
        /**
         * The List held here must itself be serializable, as an ArrayList is, or writing the group
         * as an extra fails.
         */
        private List<CityBean> city;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public List<CityBean> getCity()
        {
            return city;
        }

        public void setCity(List<CityBean> city)
        {
            this.city = city;
        }

        /**
         * A single place (province, city or district). It goes back to the caller as the
         * "areaModel" result extra, read with getSerializableExtra.
         */
        public static class CityBean implements Serializable
        {
            /**
             * Both fields are String, which keeps the bean serializable; a new field must be
             * serializable too.
             */
            private String id;
            private String name;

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
        }
    }
}
