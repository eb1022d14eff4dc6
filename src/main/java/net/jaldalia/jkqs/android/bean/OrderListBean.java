/*
 * Holds one page of orders as a List of ListBean items together with a TotalCount. Each ListBean
 * has the same order fields as OrderDetailBean, plus Valid and a fieldType. Through
 * MultiItemEntity.getItemType, fieldType tells a multi-type adapter from the
 * BaseRecyclerViewAdapterHelper library which item layout to use. ListBean also defines three int
 * constants, numbered 1 to 3.
 */
package net.jaldalia.jkqs.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderListBean {

    /**
     * The field is named List, but the type List<ListBean> still resolves to the imported
     * java.util.List, because Java keeps type names and variable names in separate namespaces.
     */
    private List<ListBean> List;
    /**
     * TotalCount is stored apart from the list, and nothing here keeps it equal to List.size().
     */
    private int TotalCount;

    /**
     * Returns the stored reference itself, not a copy. It is null until setList runs, because no
     * constructor creates a list.
     */
    public List<ListBean> getList() {
        return List;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * ListBean is static, so it can be created without an OrderListBean instance.
     */
    public static class ListBean implements MultiItemEntity {
        /**
         * The three constants are the distinct ints 1, 2 and 3, so a switch on these values can
         * give each its own branch.
         */
        public final static int Type_waitPay = 1;
        public final static int Type_waitCom = 2;
        public final static int Type_alreadyCom = 3;

        private String Amount;
        private int ConId;
        private int ConStatus;
        private String CreatedAt;
        private String Discount;
        private String EndAt;
        private int Gender;
        private String Grade;
        private int GradeId;
        private String HeadImg;
        private int HelpHours;
        private int HelpMinutes;
        private int HelpPeople;
        private int Id;
        private int Minutes;
        private String Name;
        private String No;
        private String PayNo;
        private int PayType;
        private String PayedAt;
        private String Price;
        private String RealAmount;
        private String StartAt;
        private int Status;
        private String Tags;
        private int Type;
        private String Unit;
        /**
         * Valid exists only here, not in OrderDetailBean, and starts as false.
         */
        private boolean Valid;
        private boolean ShowCallButton;

        // list item view type
        private int fieldType;

        /**
         * The only constructor takes the view type, so every ListBean is built with one. The order
         * fields start at 0, null or false and are filled in through setters. Any tool that builds
         * instances through a no-argument constructor will find none here.
         */
        public ListBean(int fieldType) {
            this.fieldType = fieldType;
        }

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

        /**
         * getFieldType and getItemType return the same field, so setFieldType also changes the
         * value the adapter reads as this item's view type.
         */
        public int getFieldType() {
            return fieldType;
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

        /**
         * Implements MultiItemEntity. The multi-type adapter reads this value to choose the layout
         * registered for it.
         */
        @Override
        public int getItemType() {
            return fieldType;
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

        /**
         * Type is the order's own type field. It is separate from fieldType, which drives the view
         * type, and nothing here links the two.
         */
        public int getType() {
            return Type;
        }

        public String getUnit() {
            return Unit;
        }

        public boolean isShowCallButton() {
            return ShowCallButton;
        }

        public boolean isValid() {
            return Valid;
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

        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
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

        public void setValid(boolean Valid) {
            this.Valid = Valid;
        }

    }
}
