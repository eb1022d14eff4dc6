/*
 * Page of consultant summaries: TotalCount and a List of ListBean entries, each with the same
 * twelve fields DetailBean holds apart from ConStatus.
 */
package net.jaldalia.jkqs.android.bean;

import java.util.List;

public class ConsultantsBean {

    /**
     * Set independently of List, so it may differ from getList().size(); a TotalCount of 30 with a
     * page of 10 entries is valid.
     */
    private int TotalCount;
    private List<ListBean> List;

    /**
     * Returns the stored list itself, which is null until setList runs.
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
     * Each entry holds only summary fields; ConsultantDetailBean carries these twelve plus the
     * detail fields.
     */
    public static class ListBean {

        /**
         * Id reads 0 until setId runs.
         */
        private int Id;
        private String Name;
        /**
         * Gender and Status are unchecked ints that read 0 until set.
         */
        private int Gender;
        private String Grade;
        private String HeadImg;
        private String Tags;
        private int HelpPeople;
        /**
         * HelpHours and HelpMinutes are kept apart with no carry, so 1 hour and 90 minutes stay as
         * given.
         */
        private int HelpHours;
        private int HelpMinutes;
        private int Status;
        /**
         * Price and Unit are Strings; nothing here parses or formats them.
         */
        private String Price;
        private String Unit;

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
}
