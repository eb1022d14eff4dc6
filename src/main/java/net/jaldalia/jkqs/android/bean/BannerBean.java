/*
 * Page of banners: TotalCount and a List of ListBean items, each with a Url, Sort, BannerType and
 * Description.
 */
package net.jaldalia.jkqs.android.bean;

import java.util.List;

public class BannerBean {

    /**
     * Set separately from List, so nothing keeps it equal to the list size; TotalCount 20 with
     * five items is allowed.
     */
    private int TotalCount;
    private List<ListBean> List;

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

        private String Url;

        /**
         * Sort is a String; compared as text, "10" orders before "9", so numeric order needs
         * parsing.
         */
        private String Sort;
        private String BannerType;
        private String Description;

        public String getBannerType() {
            return BannerType;
        }

        public String getDescription() {
            return Description;
        }

        public String getSort() {
            return Sort;
        }

        public String getUrl() {
            return Url;
        }

        public void setBannerType(String BannerType) {
            this.BannerType = BannerType;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setSort(String Sort) {
            this.Sort = Sort;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
