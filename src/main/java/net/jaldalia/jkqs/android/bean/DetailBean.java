/*
 * Consultant summary plus a ConStatus int: the same twelve fields as ConsultantsBean.ListBean,
 * held with no validation.
 */
package net.jaldalia.jkqs.android.bean;

public class DetailBean {

    private int Id;
    private String Name;
    /**
     * Gender reads 0 until setGender runs; any int is accepted.
     */
    private int Gender;
    private String Grade;
    private String HeadImg;
    /**
     * Tags is one String and is not split into items by this class.
     */
    private String Tags;
    private int HelpPeople;
    /**
     * HelpHours and HelpMinutes are stored as given, so 2 and 30 stay two fields and are not
     * combined into 150 minutes here.
     */
    private int HelpHours;
    private int HelpMinutes;
    private int Status;
    /**
     * Price is a String, so any numeric use needs parsing by the caller.
     */
    private String Price;
    private String Unit;
    /**
     * ConStatus is separate from Status; each has its own setter, and neither updates the other.
     */
    private int ConStatus;

    public int getConStatus() {
        return ConStatus;
    }

    public int getGender() {
        return Gender;
    }

    public String getGrade() {
        return Grade;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public int getHelpHours() {
        return HelpHours;
    }

    public int getHelpMinutes() {
        return HelpMinutes;
    }

    public int getHelpPeople() {
        return HelpPeople;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPrice() {
        return Price;
    }

    public int getStatus() {
        return Status;
    }

    public String getTags() {
        return Tags;
    }

    public String getUnit() {
        return Unit;
    }

    public void setConStatus(int ConStatus) {
        this.ConStatus = ConStatus;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public void setHelpHours(int HelpHours) {
        this.HelpHours = HelpHours;
    }

    public void setHelpMinutes(int HelpMinutes) {
        this.HelpMinutes = HelpMinutes;
    }

    public void setHelpPeople(int HelpPeople) {
        this.HelpPeople = HelpPeople;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

}
