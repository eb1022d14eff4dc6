/*
 * Holds an AppId, a numeric Uid, a ChannelName, a Token and a RemainSeconds count, each set
 * through setters with no checks.
 */
package net.jaldalia.jkqs.android.bean;

public class CallBean {

    private String AppId;
    /**
     * An int here, while LoginBean's RtmTokenBean keeps its Uid as a String.
     */
    private int Uid;
    private String ChannelName;
    private String Token;
    /**
     * A long, so counts beyond Integer.MAX_VALUE fit; it reads 0 until setRemainSeconds runs.
     */
    private long RemainSeconds;

    public String getAppId() {
        return AppId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public long getRemainSeconds() {
        return RemainSeconds;
    }

    public String getToken() {
        return Token;
    }

    public int getUid() {
        return Uid;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
    }

    public void setRemainSeconds(long RemainSeconds) {
        this.RemainSeconds = RemainSeconds;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setUid(int Uid) {
        this.Uid = Uid;
    }

}
