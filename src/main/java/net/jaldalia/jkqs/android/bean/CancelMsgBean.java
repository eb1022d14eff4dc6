/*
 * Pairs an int ConId with a Message string; ConId reads 0 and Message null until set.
 */
package net.jaldalia.jkqs.android.bean;

public class CancelMsgBean {

    private int ConId;
    private String Message;

    public int getConId() {
        return ConId;
    }

    public String getMessage() {
        return Message;
    }

    public void setConId(int ConId) {
        this.ConId = ConId;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }


}
