/*
 * Wraps one String given at construction. There is no setter, so the value cannot be changed
 * afterwards through this class.
 */
package net.jaldalia.jkqs.android.bean;

public class PublicStrEvent {

    private String publicStr;

    public PublicStrEvent(String publicStr) {
        this.publicStr = publicStr;
    }

    public String getPublicStr() {
        return publicStr;
    }
}
