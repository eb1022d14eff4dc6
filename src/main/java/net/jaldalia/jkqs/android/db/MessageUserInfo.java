package net.jaldalia.jkqs.android.db;

/**
 * Row of the conversation list store; uid is an int while cur_id is a string.
 */
public class MessageUserInfo {
    private Long id;

    private int uid;

    /**
     * Accessors use camel case (getCurId) while the field keeps the underscore name.
     */
    private String cur_id;

    private String peerName;

    private String avatarUrl;

    private String lastMessage;

    /**
     * unreadCount is zeroed in memory by UserDbManager.queryByUid without being saved.
     */
    private int unreadCount;

    private boolean pinned;

    private int state;

    public int getState() {
        return this.state;
    }

    public String getCurId() {
        return this.cur_id;
    }

    public Long getId() {
        return this.id;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public String getPeerName() {
        return this.peerName;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public int getUid() {
        return this.uid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCurId(String cur_id) {
        this.cur_id = cur_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    /**
     * Full constructor used when loading a row; argument order must match the column order, so
     * adding a field means changing every caller.
     */
    public MessageUserInfo(Long id, int uid, String cur_id, String peerName, String avatarUrl,
            String lastMessage, int unreadCount, boolean pinned, int state) {
        this.id = id;
        this.uid = uid;
        this.cur_id = cur_id;
        this.peerName = peerName;
        this.avatarUrl = avatarUrl;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.pinned = pinned;
        this.state = state;
    }

    public MessageUserInfo() {
    }
}
