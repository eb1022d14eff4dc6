/*
 * Carries one string value, read and written through getData and setData.
 */
package net.jaldalia.jkqs.android.body;

public class PublicBody {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
