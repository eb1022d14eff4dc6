/*
 * Holds a result: an int Code, a Message and Data kept as a raw String. Any structured payload in
 * Data has to be parsed again by the caller.
 */
package net.jaldalia.jkqs.android.bean;

public class PublicBean {

    private int Code;
    private String Data;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

}
