/*
 * Wraps one Agora RTM RtmMessage with the sender account, a self-sent flag and a time string, plus
 * background and cache file values.
 */
package net.jaldalia.jkqs.android.bean;

import io.agora.rtm.RtmMessage;

public class MessageBean {
    //别人或用户本身发来的信息
    private String account;
    //消息对象
    private RtmMessage message;
    //是否是自己发的消息
    private boolean beSelf;
    //时间
    private String time;
    //自定义消息背景
    private int background;
    //缓存文件
    private String cacheFile;

    /**
     * Sets the four core fields; background stays 0 and cacheFile null until their setters run.
     */
    public MessageBean(String account, RtmMessage message, boolean beSelf, String timeStr) {
        this.account = account;
        // Keeps the RtmMessage reference it is given, not a copy.
        this.message = message;
        this.beSelf = beSelf;
        // The time is stored as the given string, with no parsing or formatting.
        this.time = timeStr;
    }

    public String getAccount() {
        return account;
    }

    public int getBackground() {
        return background;
    }

    public String getCacheFile() {
        return cacheFile;
    }

    public RtmMessage getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public boolean isBeSelf() {
        return beSelf;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setBeSelf(boolean beSelf) {
        this.beSelf = beSelf;
    }

    public void setCacheFile(String cacheFile) {
        this.cacheFile = cacheFile;
    }

    public void setMessage(RtmMessage message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
