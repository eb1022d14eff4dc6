/*
 * Holds the details of one order: the ConId and ConStatus with the avatar, name, gender and grade,
 * the help figures, the money amounts, the order and payment numbers, four timestamps, tags,
 * status, type and whether to show a call button. It has only the default constructor, so every
 * int starts at 0, every String at null and ShowCallButton at false until a setter runs. Its 28
 * fields are the same as those of OrderListBean.ListBean, which adds Valid and an item view type.
 */
package net.jaldalia.jkqs.android.bean;

public class OrderDetailBean {

    /**
     * ConId and ConStatus are separate from the order's own Id and Status further down. All four
     * are plain ints, so the compiler cannot catch one being used for another.
     */
    private int ConId;
    private int ConStatus;
    private String HeadImg;
    private String Name;
    private int Gender;
    /**
     * Grade holds text and GradeId an int, and each is set on its own, so nothing here keeps the
     * two in step.
     */
    private int GradeId;
    private String Grade;
    private int HelpPeople;
    /**
     * HelpHours and HelpMinutes are stored apart, so a total in minutes is HelpHours * 60 +
     * HelpMinutes; for example, 2 and 15 give 135. Minutes further down is a separate field and is
     * not derived from them.
     */
    private int HelpHours;
    private int HelpMinutes;
    /**
     * Price, Discount, Amount and RealAmount are Strings. Any arithmetic or comparison needs
     * parsing first, and the caller must handle a null or non-numeric value.
     */
    private String Price;
    private String Discount;
    private String Amount;
    private String RealAmount;
    private String Unit;
    private String No;
    private int Status;
    private int Minutes;
    private String PayNo;
    private int PayType;
    /**
     * Timestamps are kept as Strings and are not parsed here, so their format is whatever the
     * setter was given.
     */
    private String CreatedAt;
    private String PayedAt;
    private String StartAt;
    private String EndAt;
    private String Tags;
    private int Id;
    private int Type;
    private boolean ShowCallButton;

    public String getAmount() {
        return Amount;
    }

    public int getConId() {
        return ConId;
    }

    public int getConStatus() {
        return ConStatus;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getEndAt() {
        return EndAt;
    }

    public int getGender() {
        return Gender;
    }

    public String getGrade() {
        return Grade;
    }

    public int getGradeId() {
        return GradeId;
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

    public int getMinutes() {
        return Minutes;
    }

    public String getName() {
        return Name;
    }

    public String getNo() {
        return No;
    }

    public String getPayNo() {
        return PayNo;
    }

    public int getPayType() {
        return PayType;
    }

    public String getPayedAt() {
        return PayedAt;
    }

    public String getPrice() {
        return Price;
    }

    public String getRealAmount() {
        return RealAmount;
    }

    public String getStartAt() {
        return StartAt;
    }

    public int getStatus() {
        return Status;
    }

    public String getTags() {
        return Tags;
    }

    public int getType() {
        return Type;
    }

    public String getUnit() {
        return Unit;
    }

    public boolean isShowCallButton() {
        return ShowCallButton;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public void setConId(int ConId) {
        this.ConId = ConId;
    }

    public void setConStatus(int ConStatus) {
        this.ConStatus = ConStatus;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public void setDiscount(String Discount) {
        this.Discount = Discount;
    }

    public void setEndAt(String EndAt) {
        this.EndAt = EndAt;
    }

    public void setGender(int Gender) {
        this.Gender = Gender;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public void setGradeId(int GradeId) {
        this.GradeId = GradeId;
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

    public void setMinutes(int Minutes) {
        this.Minutes = Minutes;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNo(String No) {
        this.No = No;
    }

    public void setPayNo(String PayNo) {
        this.PayNo = PayNo;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public void setPayedAt(String PayedAt) {
        this.PayedAt = PayedAt;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public void setRealAmount(String RealAmount) {
        this.RealAmount = RealAmount;
    }

    public void setShowCallButton(boolean ShowCallButton) {
        this.ShowCallButton = ShowCallButton;
    }

    public void setStartAt(String StartAt) {
        this.StartAt = StartAt;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

}
