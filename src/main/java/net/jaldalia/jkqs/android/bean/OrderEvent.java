package net.jaldalia.jkqs.android.bean;

/**
 * Carries an order id together with a string value. The field name adavar is kept as written.
 */
public class OrderEvent {
    private String adavar;
    private int orderId;

    public OrderEvent(String adavar, int orderId) {
        this.adavar = adavar;
        this.orderId = orderId;
    }

    public String getAdavar() {
        return adavar;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setAdavar(String adavar) {
        this.adavar = adavar;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
