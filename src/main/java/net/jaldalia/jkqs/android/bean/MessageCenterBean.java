/*
 * Page of entries: TotalCount and a List of items, each with an Id, Name, HeadImg and int Status.
 */
package net.jaldalia.jkqs.android.bean;

import java.util.List;

public class MessageCenterBean {

    /**
     * Independent of List, so it may exceed the list size, for example 40 total with 10 items
     * loaded.
     */
    private int TotalCount;
    private List<ListBean> List;

    /**
     * Returns the stored reference, which is null until setList is called.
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

    public static class ListBean {

        private int Id;
        private String Name;
        private String HeadImg;
        /**
         * Status is an unchecked int that reads 0 until set.
         */
        private int Status;

        public String getHeadImg() {
            return HeadImg;
        }

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public int getStatus() {
            return Status;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
