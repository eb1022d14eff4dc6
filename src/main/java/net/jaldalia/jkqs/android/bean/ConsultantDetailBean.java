/*
 * Full record for one consultant: the twelve fields of ConsultantsBean.ListBean plus introduction,
 * certificates, images, fan data, education, sign and creation time. It is a plain holder whose
 * setters store values as given, with no checks.
 */
package net.jaldalia.jkqs.android.bean;

public class ConsultantDetailBean {

    private int Id;
    private String Name;
    /**
     * Gender and Status are bare ints; any value is stored, and both read 0 until set.
     */
    private int Gender;
    private String Grade;
    private String HeadImg;
    /**
     * Tags is a single String, stored without splitting.
     */
    private String Tags;
    private int HelpPeople;
    /**
     * HelpHours and HelpMinutes are separate and never normalized here, so minutes of 75 stay 75
     * instead of carrying into hours.
     */
    private int HelpHours;
    private int HelpMinutes;
    private int Status;
    /**
     * Price is a String, so no rounding happens here; a caller that needs arithmetic must parse a
     * value such as "99.00".
     */
    private String Price;
    private String Unit;
    private String Introduction;
    /**
     * Certificate, OtherCert and PersonalImgs are single Strings; this class does not split them
     * into separate items.
     */
    private String Certificate;
    private String OtherCert;
    private String PersonalImgs;
    /**
     * FansCount is stored independently of IsFans; setIsFans does not change it.
     */
    private int FansCount;
    private String Education;
    private String Sign;
    private boolean IsFans;
    /**
     * CreatedAt stays a String and is not parsed into a date here.
     */
    private String CreatedAt;

    public String getCertificate() {
        return Certificate;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public String getEducation() {
        return Education;
    }

    public int getFansCount() {
        return FansCount;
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

    public String getIntroduction() {
        return Introduction;
    }

    public String getName() {
        return Name;
    }

    public String getOtherCert() {
        return OtherCert;
    }

    public String getPersonalImgs() {
        return PersonalImgs;
    }

    public String getPrice() {
        return Price;
    }

    public String getSign() {
        return Sign;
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

    /**
     * Named isIsFans because the boolean field is IsFans and the accessor adds the is prefix.
     */
    public boolean isIsFans() {
        return IsFans;
    }

    public void setCertificate(String Certificate) {
        this.Certificate = Certificate;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public void setEducation(String Education) {
        this.Education = Education;
    }

    public void setFansCount(int FansCount) {
        this.FansCount = FansCount;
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

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public void setIsFans(boolean IsFans) {
        this.IsFans = IsFans;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setOtherCert(String OtherCert) {
        this.OtherCert = OtherCert;
    }

    public void setPersonalImgs(String PersonalImgs) {
        this.PersonalImgs = PersonalImgs;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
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
