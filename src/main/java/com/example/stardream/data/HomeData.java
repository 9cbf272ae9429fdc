/*
 * Holds one home-screen response as plain mutable beans: a top-level status, message and result,
 * where the result groups four lists of item beans. Every class here only stores and returns what
 * it is given through setters, with no parsing, checks, copying or defaults. Each field therefore
 * stays null until it is set, and each list getter hands back the very list that was stored. A
 * caller has to check status and null-check every list before walking them, since nothing here
 * guarantees that any of them is present.
 */
package com.example.stardream.data;

import java.util.List;

/**
 * Top-level wrapper whose status and message are kept verbatim, so any comparison against a status
 * value happens in calling code.
 */
public class HomeData {

    /**
     * Kept as a String rather than a number, so no conversion happens here and an absent status
     * simply stays null.
     */
    private String status;
    /**
     * Null until setResult is called; getResult returns it without any null check or default.
     */
    private ResultBean result;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Groups the four home lists. Each one is set independently, so any of them may be null or
     * empty while the others are filled.
     */
    public static class ResultBean {
        private List<NextBigDataBean> nextBigData;
        private List<ProColumDataBean> proColumData;
        private List<HomePageDataBean> homePageData;
        private List<HotStarDatasBean> hotStarDatas;

        /**
         * Returns the stored list itself, so adding to or clearing the returned list changes this
         * bean's data as well; the same holds for the other three list getters.
         */
        public List<NextBigDataBean> getNextBigData() {
            return nextBigData;
        }

        public void setNextBigData(List<NextBigDataBean> nextBigData) {
            this.nextBigData = nextBigData;
        }

        public List<ProColumDataBean> getProColumData() {
            return proColumData;
        }

        public void setProColumData(List<ProColumDataBean> proColumData) {
            this.proColumData = proColumData;
        }

        public List<HomePageDataBean> getHomePageData() {
            return homePageData;
        }

        public void setHomePageData(List<HomePageDataBean> homePageData) {
            this.homePageData = homePageData;
        }

        public List<HotStarDatasBean> getHotStarDatas() {
            return hotStarDatas;
        }

        public void setHotStarDatas(List<HotStarDatasBean> hotStarDatas) {
            this.hotStarDatas = hotStarDatas;
        }

        /**
         * Has the same field names as HotStarDatasBean except that headUrl is an Object here and a
         * String there, so copying one bean into the other needs a conversion for that field.
         */
        public static class NextBigDataBean {

            private String uId;
            private String ploId;
            private String eleId;
            private String nickName;
            private String elePlotPictureUrl;
            private String labelContent;
            /**
             * Declared as Object, so whatever value was set comes back untyped, and a caller must
             * check its runtime type before treating it as a String.
             */
            private Object headUrl;

            public String getUId() {
                return uId;
            }

            public void setUId(String uId) {
                this.uId = uId;
            }

            public String getPloId() {
                return ploId;
            }

            public void setPloId(String ploId) {
                this.ploId = ploId;
            }

            public String getEleId() {
                return eleId;
            }

            public void setEleId(String eleId) {
                this.eleId = eleId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getElePlotPictureUrl() {
                return elePlotPictureUrl;
            }

            public void setElePlotPictureUrl(String elePlotPictureUrl) {
                this.elePlotPictureUrl = elePlotPictureUrl;
            }

            public String getLabelContent() {
                return labelContent;
            }

            public void setLabelContent(String labelContent) {
                this.labelContent = labelContent;
            }

            public Object getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(Object headUrl) {
                this.headUrl = headUrl;
            }
        }

        /**
         * Every field is a String except recFigName, which is an Object;
         * ProjectDetailData.DatasBean declares a field of the same name as a String.
         */
        public static class ProColumDataBean {

            private String colId;
            private String collogo;
            private String colName;
            private String colDirname;
            private String colFilmCompany;
            private String colInveCompany;
            private String colMovieIntro;
            /**
             * Because this is an Object while the matching field in ProjectDetailData.DatasBean is
             * a String, a value can't be passed from one to the other without a cast or
             * conversion.
             */
            private Object recFigName;

            public String getColId() {
                return colId;
            }

            public void setColId(String colId) {
                this.colId = colId;
            }

            public String getCollogo() {
                return collogo;
            }

            public void setCollogo(String collogo) {
                this.collogo = collogo;
            }

            public String getColName() {
                return colName;
            }

            public void setColName(String colName) {
                this.colName = colName;
            }

            public String getColDirname() {
                return colDirname;
            }

            public void setColDirname(String colDirname) {
                this.colDirname = colDirname;
            }

            public String getColFilmCompany() {
                return colFilmCompany;
            }

            public void setColFilmCompany(String colFilmCompany) {
                this.colFilmCompany = colFilmCompany;
            }

            public String getColInveCompany() {
                return colInveCompany;
            }

            public void setColInveCompany(String colInveCompany) {
                this.colInveCompany = colInveCompany;
            }

            public String getColMovieIntro() {
                return colMovieIntro;
            }

            public void setColMovieIntro(String colMovieIntro) {
                this.colMovieIntro = colMovieIntro;
            }

            public Object getRecFigName() {
                return recFigName;
            }

            public void setRecFigName(Object recFigName) {
                this.recFigName = recFigName;
            }
        }

        /**
         * Carries just two values: picUrl as a String and picLink as an untyped Object that must
         * be type-checked before use.
         */
        public static class HomePageDataBean {

            private String picUrl;
            private Object picLink;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public Object getPicLink() {
                return picLink;
            }

            public void setPicLink(Object picLink) {
                this.picLink = picLink;
            }
        }

        /**
         * Mirrors NextBigDataBean field by field, but here headUrl is a String, so its getter can
         * be used directly as text.
         */
        public static class HotStarDatasBean {

            private String uId;
            private String ploId;
            private String eleId;
            private String nickName;
            private String elePlotPictureUrl;
            private String labelContent;
            /**
             * Typed as a String, unlike the Object-typed headUrl in NextBigDataBean.
             */
            private String headUrl;

            public String getUId() {
                return uId;
            }

            public void setUId(String uId) {
                this.uId = uId;
            }

            public String getPloId() {
                return ploId;
            }

            public void setPloId(String ploId) {
                this.ploId = ploId;
            }

            public String getEleId() {
                return eleId;
            }

            public void setEleId(String eleId) {
                this.eleId = eleId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getElePlotPictureUrl() {
                return elePlotPictureUrl;
            }

            public void setElePlotPictureUrl(String elePlotPictureUrl) {
                this.elePlotPictureUrl = elePlotPictureUrl;
            }

            public String getLabelContent() {
                return labelContent;
            }

            public void setLabelContent(String labelContent) {
                this.labelContent = labelContent;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }
        }
    }
}
