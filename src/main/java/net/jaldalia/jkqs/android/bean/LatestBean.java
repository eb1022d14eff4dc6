/*
 * Page of messages: TotalCount and a List of entries, each with an Id, Msg text, a CreatedAt
 * string and an int MsgType.
 */
package net.jaldalia.jkqs.android.bean;

import java.util.List;

public class LatestBean {
    /**
     * Set apart from List, so it need not equal the list size.
     */
    private int TotalCount;
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show here.
     */
    public void setList(List<ListBean> list) {
        List = list;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public static class ListBean {

        private int Id;
        private String Msg;
        private String CreatedAt;
        /**
         * MsgType is an unchecked int, 0 until set.
         */
        private int MsgType;

        public String getCreatedAt() {
            return CreatedAt;
        }

        public int getId() {
            return Id;
        }

        public String getMsg() {
            return Msg;
        }

        public int getMsgType() {
            return MsgType;
        }

        public void setCreatedAt(String CreatedAt) {
            this.CreatedAt = CreatedAt;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public void setMsgType(int MsgType) {
            this.MsgType = MsgType;
        }
    }
}
