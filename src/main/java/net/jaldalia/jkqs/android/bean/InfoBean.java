/*
 * Holds a mobile number, a nickname, a head image, a SetPwd flag and three int counters: WaitPay,
 * WaitCall and Complete.
 */
package net.jaldalia.jkqs.android.bean;

public class InfoBean {

    /**
     * The counters are ints that read 0 until set; nothing here keeps them non-negative.
     */
    private int WaitPay;
    private String Mobile;
    private String Nickname;
    private String HeadImg;
    /**
     * Read through isSetPwd; false until setSetPwd(true) runs.
     */
    private boolean SetPwd;
    private int WaitCall;
    private int Complete;

    public int getComplete() {
        return Complete;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getNickname() {
        return Nickname;
    }

    public int getWaitCall() {
        return WaitCall;
    }

    public int getWaitPay() {
        return WaitPay;
    }

    public boolean isSetPwd() {
        return SetPwd;
    }

    /**
     * Setters take lowercase parameter names, so the capitalized fields are assigned without this.
     */
    public void setComplete(int complete) {
        Complete = complete;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setSetPwd(boolean setPwd) {
        SetPwd = setPwd;
    }

    public void setWaitCall(int waitCall) {
        WaitCall = waitCall;
    }

    public void setWaitPay(int waitPay) {
        WaitPay = waitPay;
    }


}
