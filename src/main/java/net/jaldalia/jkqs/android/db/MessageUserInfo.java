/*
 * Plain data object for one conversation-list row: an id, a uid, a name and head image, the last
 * message and its time, an unread counter, a pinned flag and a curId. MessageUserInfoDao stores
 * it, and UserDbManager selects these rows by uid, by curId or by both.
 */
package net.jaldalia.jkqs.android.db;

/**
 * Row of the conversation list store; uid is an int while head_img is a string.
 */
public class MessageUserInfo {
    private Long id;

    private int uid;

    /**
     * Accessors use camel case (getHeadImg) while the field keeps the underscore name.
     */
    private String head_img;

    private String name;

    /**
     * Kept as a string like lastMessage; no date type is involved.
     */
    private String lastTime;

    private String lastMessage;

    /**
     * unreadCount is zeroed in memory by UserDbManager.queryByUidMarkedRead without being saved.
     */
    private int unreadCount;

    /**
     * The no-argument constructor leaves this false.
     */
    private boolean pinned;

    /**
     * UserDbManager.queryByCurId and queryByCurIdAndUid select rows by this value through the
     * Cur_id property.
     */
    private int curId;

    public int getCurId() {
        return this.curId;
    }

    public String getHeadImg() {
        return this.head_img;
    }

    public Long getId() {
        return this.id;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public String getLastTime() {
        return this.lastTime;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public String getName() {
        return this.name;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public int getUid() {
        return this.uid;
    }

    public void setCurId(int curId) {
        this.curId = curId;
    }

    public void setHeadImg(String head_img) {
        this.head_img = head_img;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    /**
     * Sets all nine fields in declaration order. The no-argument constructor below instead leaves
     * the numbers at 0, pinned false and every object field null.
     */
    public MessageUserInfo(Long id, int uid, String head_img, String name, String lastTime,
            String lastMessage, int unreadCount, boolean pinned, int curId) {
        this.id = id;
        this.uid = uid;
        this.head_img = head_img;
        this.name = name;
        this.lastTime = lastTime;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.pinned = pinned;
        this.curId = curId;
    }

    public MessageUserInfo() {
    }
}
