/*
 * Holds one page of news rows parsed from JSON, with status and message describing the call and
 * result listing the rows. Gson maps each JSON key to the field of the same name, so renaming a
 * field breaks parsing unless the key changes too.
 */
package com.example.stardream.mvp.news.data;

import java.util.List;

/**
 * Gson target for a page of news.
 */
public class NewsNewsData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    private String message;
    /**
     * Null when the reply omits result; within a row, each field is filled on its own and any of
     * them may be null.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One news row.
     */
    public static class ResultBean {

        private String title;
        /**
         * Path of the article, appended to the host.
         */
        private String newsUrl;
        /**
         * Taken as raw text from the reply; no date parsing happens here.
         */
        private String time;
        private String coverLogoUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCoverLogoUrl() {
            return coverLogoUrl;
        }

        public void setCoverLogoUrl(String coverLogoUrl) {
            this.coverLogoUrl = coverLogoUrl;
        }
    }
}
