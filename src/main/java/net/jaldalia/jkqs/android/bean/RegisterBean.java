/*
 * Holds a Mobile string and a BindedAt time, both Strings. Both start as null and change only
 * through the setters.
 */
package net.jaldalia.jkqs.android.bean;

public class RegisterBean {

    private String Mobile;
    private String BindedAt;

    public String getBindedAt() {
        return BindedAt;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setBindedAt(String BindedAt) {
        this.BindedAt = BindedAt;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

}
