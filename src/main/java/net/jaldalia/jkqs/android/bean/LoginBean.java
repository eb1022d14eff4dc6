/*
 * Holds a Token string and a nested RtmTokenBean with its own Token, AppId and Uid.
 */
package net.jaldalia.jkqs.android.bean;

public class LoginBean {

    private String Token;
    /**
     * Null until setRtmToken runs, so callers must check it before reading its fields.
     */
    private RtmTokenBean RtmToken;

    public RtmTokenBean getRtmToken() {
        return RtmToken;
    }

    public String getToken() {
        return Token;
    }

    public void setRtmToken(RtmTokenBean RtmToken) {
        this.RtmToken = RtmToken;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public static class RtmTokenBean {

        /**
         * This Token is separate from the outer Token; setting one leaves the other unchanged.
         */
        private String Token;
        private String AppId;
        /**
         * Uid is a String here, unlike CallBean's int Uid.
         */
        private String Uid;

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            AppId = appId;
        }

        public String getUid() {
            return Uid;
        }

        public void setUid(String uid) {
            Uid = uid;
        }
    }
}
