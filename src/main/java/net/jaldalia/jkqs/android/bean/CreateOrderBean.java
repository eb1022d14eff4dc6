/*
 * Holds one int Id, which reads 0 until setId is called.
 */
package net.jaldalia.jkqs.android.bean;

public class CreateOrderBean {

    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

}
