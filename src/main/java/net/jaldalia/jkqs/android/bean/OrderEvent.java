/*
 * Plain mutable holder that takes both values in its constructor. Either value can be replaced
 * later through its setter, and the object is passed around by reference.
 */
package net.jaldalia.jkqs.android.bean;

/**
 * Carries an order id together with the consultant's head image.
 */
public class OrderEvent {
    private String avatar;
    private int orderId;

    public OrderEvent(String avatar, int orderId) {
        this.avatar = avatar;
        this.orderId = orderId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
