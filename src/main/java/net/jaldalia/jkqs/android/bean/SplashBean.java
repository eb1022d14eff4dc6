/*
 * Groups an RtmTokenBean, an Anonymous flag and a DeviceCode, with the token's AppId, Token and
 * Uid held in a static nested class. Every field starts at null or false until its setter runs.
 */
package net.jaldalia.jkqs.android.bean;

public class SplashBean {

    /**
     * RtmToken is null until setRtmToken is called, so calling getRtmToken().getToken() before
     * then throws a NullPointerException.
     */
    private RtmTokenBean RtmToken;
    private boolean Anonymous;
    private String DeviceCode;

    public String getDeviceCode() {
        return DeviceCode;
    }

    public RtmTokenBean getRtmToken() {
        return RtmToken;
    }

    public boolean isAnonymous() {
        return Anonymous;
    }

    public void setAnonymous(boolean Anonymous) {
        this.Anonymous = Anonymous;
    }

    public void setDeviceCode(String DeviceCode) {
        this.DeviceCode = DeviceCode;
    }

    public void setRtmToken(RtmTokenBean RtmToken) {
        this.RtmToken = RtmToken;
    }

    public static class RtmTokenBean {

        private String AppId;
        private String Token;
        /**
         * Uid is a String here, unlike the int uid in MsgCenterBean.
         */
        private String Uid;

        public String getAppId() {
            return AppId;
        }

        public String getToken() {
            return Token;
        }

        public String getUid() {
            return Uid;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

    }
}
