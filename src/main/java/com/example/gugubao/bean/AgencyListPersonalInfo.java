package com.example.gugubao.bean;

import java.util.List;

/**
 * Response of guide.Statistics: the agency levels with the number of members at each. Parsed
 * with Gson, so field names are the JSON keys.
 */
public class AgencyListPersonalInfo {

    private GuideStatisticsBean GuideStatistics;

    public GuideStatisticsBean getGuideStatistics() {
        return GuideStatistics;
    }

    public static class GuideStatisticsBean {

        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * One level: Key is its name, Value the member count as text, EnumValue the "level" sent
         * back to CrmCustomer.MyProxy (e.g. "-1" for all).
         */
        public static class InfoBean {

            private String Key;
            private String Value;
            private String EnumValue;

            public String getKey() {
                return Key;
            }

            public String getValue() {
                return Value;
            }

            public String getEnumValue() {
                return EnumValue;
            }
        }
    }
}
