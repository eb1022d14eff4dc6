/*
 * Plain holder for a Title and a Content string; both stay null until their setters run.
 */
package net.jaldalia.jkqs.android.bean;

public class ArticleBean {
    private String Title;
    private String Content;

    public String getContent() {
        return Content;
    }

    public String getTitle() {
        return Title;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
