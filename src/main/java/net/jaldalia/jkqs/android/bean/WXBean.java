/*
 * Carries the WeChat payment parameters returned by pay/wx; the class only reads values, with no
 * setters or constructor, so its fields stay null unless filled from outside by their names.
 */
package net.jaldalia.jkqs.android.bean;

/**
 * The WeChat payment parameters of pay/wx.
 */
public class WXBean {

    private PayDataBean PayData;

    public PayDataBean getPayData() {
        return PayData;
    }

    /**
     * The six values a WeChat pay request needs, each kept as a String, the timestamp included.
     */
    public static class PayDataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String paySign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}
