package net.jaldalia.jkqs.android.bean;

/**
 * The order whose call the consultation screen holds, as the "key-calling-channel" extra gives it.
 */
public class ConBean {

    private int Id;

    /**
     * Returns 0 when Id was never filled, because nothing in this class sets it.
     */
    public int getId() {
        return Id;
    }
}
