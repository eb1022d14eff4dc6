/*
 * Plain data object for one chat message row. It holds an id, sender and receiver ids as ints, the
 * content, and the time kept as a string. The full constructor sets every field; the empty one
 * leaves the ints at 0 and the other fields null.
 */
package net.jaldalia.jkqs.android.db;

public class MessageInfo {
    /**
     * A boxed Long, so unlike the int ids below it can be null.
     */
    private Long id;

    private int sendId;

    private int receiveId;

    private String content;

    private String time;

    public String getContent() {
        return this.content;
    }

    public String getTime() {
        return this.time;
    }

    public Long getId() {
        return this.id;
    }

    public int getReceiveId() {
        return this.receiveId;
    }

    public int getSendId() {
        return this.sendId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public MessageInfo(Long id, int sendId, int receiveId, String content, String time) {
        this.id = id;
        this.sendId = sendId;
        this.receiveId = receiveId;
        this.content = content;
        this.time = time;
    }

    public MessageInfo() {
    }
}
