package net.jaldalia.jkqs.android.db;

/**
 * Row of the message store; id is boxed so a null id lets the DAO assign one on insert.
 */
public class MessageInfo {
    private Long id;

    private int status;

    private int type;

    private String content;

    private String sendId;

    public String getContent() {
        return this.content;
    }

    public String getSendId() {
        return this.sendId;
    }

    public Long getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    public int getStatus() {
        return this.status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Full constructor used when loading a row; argument order must match the column order.
     */
    public MessageInfo(Long id, int status, int type, String content, String sendId) {
        this.id = id;
        this.status = status;
        this.type = type;
        this.content = content;
        this.sendId = sendId;
    }

    public MessageInfo() {
    }
}
