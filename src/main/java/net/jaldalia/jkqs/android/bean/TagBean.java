package net.jaldalia.jkqs.android.bean;

/**
 * One consultation topic of consultants/tags.
 */
public class TagBean {

    /**
     * Neither field has a setter, so when unfilled they read as 0 and null.
     */
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
