/*
 * Mutable pair of an int Id and a Message string. With only the default constructor, Id starts at
 * 0 and Message at null.
 */
package net.jaldalia.jkqs.android.bean;

public class NoticeBean {

    private int Id;
    private String Message;

    public int getId() {
        return Id;
    }

    public String getMessage() {
        return Message;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

}
