/*
 * Holds one row of a message centre: a peer's uid, avatar, name, the time and text of the last
 * message, a message count, a boolean status, a cur_id and an int online status. Every value is
 * set at once through the all-field constructor and can be changed later through the setters, so
 * the object is mutable and shared by reference.
 */
package net.jaldalia.jkqs.android.bean;

public class MsgCenterBean {

    private int uid;
    private String head_img;
    private String name;
    private String last_time;
    private String last_content;
    private int msg_count;
    private boolean status;
    private int cur_id;
    private int online_status;

    /**
     * Arguments are positional and follow field order. uid, msg_count, cur_id and online_status
     * are all ints, and three of the Strings sit side by side, so swapping two of them compiles
     * without any warning.
     */
    public MsgCenterBean(int uid, String head_img, String name, String last_time, String last_content, int msg_count, boolean status, int cur_id, int online_status) {
        this.uid = uid;
        this.head_img = head_img;
        this.name = name;
        this.last_time = last_time;
        this.last_content = last_content;
        this.msg_count = msg_count;
        this.status = status;
        this.cur_id = cur_id;
        this.online_status = online_status;
    }

    public int getCur_id() {
        return cur_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getLast_content() {
        return last_content;
    }

    public String getLast_time() {
        return last_time;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public String getName() {
        return name;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getUid() {
        return uid;
    }

    /**
     * The boolean status is read through the is-prefix getter, unlike the int online_status, which
     * is read through getOnline_status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setCur_id(int cur_id) {
        this.cur_id = cur_id;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setLast_content(String last_content) {
        this.last_content = last_content;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
