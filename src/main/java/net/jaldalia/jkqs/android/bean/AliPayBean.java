/*
 * Plain holder for a PayData string and a First flag, which stays false until setFirst(true) is
 * called.
 */
package net.jaldalia.jkqs.android.bean;

public class AliPayBean {

    private String PayData;
    private boolean First;

    public String getPayData() {
        return PayData;
    }

    public boolean isFirst() {
        return First;
    }

    public void setFirst(boolean first) {
        First = first;
    }

    public void setPayData(String PayData) {
        this.PayData = PayData;
    }

}
