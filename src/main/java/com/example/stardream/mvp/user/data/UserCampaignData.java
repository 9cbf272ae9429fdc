/*
 * Mutable bean with the same status, message and result-list layout as the performed-works bean.
 * Its ResultBean adds eId, ploId, uId and an int vote count, getVotes, to the same col-prefixed
 * fields and recFigName. Accessors store and return values as given, with no checks or copies.
 * Unset references stay null, and the two int fields default to 0.
 */
package com.example.stardream.mvp.user.data;

import java.util.List;

/**
 * 个人 评选作品 实体类
 */
public class UserCampaignData {

    private String status;
    private String message;
    /**
     * The getter returns this exact list, not a copy, so changes a caller makes to it show up
     * here. It is null until setResult runs.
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
     * The four identifier fields eId, ploId, uId and colId are all strings, so numeric identifiers
     * arrive as text and must be compared with equals, not ==.
     */
    public static class ResultBean {
        private String eId;
        private String recFigName;
        private String ploId;
        private String uId;
        /**
         * The field name starts with get, so its bean getter becomes getGetVotes. Renaming the
         * field means renaming both accessors to keep the pair matching. As an int, an unset count
         * reads as 0.
         */
        private int getVotes;
        private String colId;
        private String colLogo;
        private String colName;
        private String colDirname;
        private String colWriname;
        private String colType;
        private String colTakAddress;
        private String colFilmCompany;
        private String colExecutCompany;
        private String colPlotIntroduce;
        private String colMovieIntro;
        private String colInveCompany;
        private String colStartTime;
        private String colStopTime;
        /**
         * These two Object fields take any value, including null, so readers must test the runtime
         * type before casting.
         */
        private Object creationTime;
        private Object creationName;
        /**
         * colPassed is a primitive, so a missing value looks the same as 0.
         */
        private int colPassed;

        public String getColId() {
            return colId;
        }

        public void setColId(String colId) {
            this.colId = colId;
        }

        public String getColLogo() {
            return colLogo;
        }

        public void setColLogo(String colLogo) {
            this.colLogo = colLogo;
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

        public String getColWriname() {
            return colWriname;
        }

        public void setColWriname(String colWriname) {
            this.colWriname = colWriname;
        }

        public String getColType() {
            return colType;
        }

        public void setColType(String colType) {
            this.colType = colType;
        }

        public String getColTakAddress() {
            return colTakAddress;
        }

        public void setColTakAddress(String colTakAddress) {
            this.colTakAddress = colTakAddress;
        }

        public String getColFilmCompany() {
            return colFilmCompany;
        }

        public void setColFilmCompany(String colFilmCompany) {
            this.colFilmCompany = colFilmCompany;
        }

        public String getColExecutCompany() {
            return colExecutCompany;
        }

        public void setColExecutCompany(String colExecutCompany) {
            this.colExecutCompany = colExecutCompany;
        }

        public String getColPlotIntroduce() {
            return colPlotIntroduce;
        }

        public void setColPlotIntroduce(String colPlotIntroduce) {
            this.colPlotIntroduce = colPlotIntroduce;
        }

        public String getColMovieIntro() {
            return colMovieIntro;
        }

        public void setColMovieIntro(String colMovieIntro) {
            this.colMovieIntro = colMovieIntro;
        }

        public String getColInveCompany() {
            return colInveCompany;
        }

        public void setColInveCompany(String colInveCompany) {
            this.colInveCompany = colInveCompany;
        }

        public String getColStartTime() {
            return colStartTime;
        }

        /**
         * The start and stop times are stored as unparsed strings, with no ordering check between
         * them.
         */
        public void setColStartTime(String colStartTime) {
            this.colStartTime = colStartTime;
        }

        public String getColStopTime() {
            return colStopTime;
        }

        public void setColStopTime(String colStopTime) {
            this.colStopTime = colStopTime;
        }

        public Object getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(Object creationTime) {
            this.creationTime = creationTime;
        }

        public Object getCreationName() {
            return creationName;
        }

        public void setCreationName(Object creationName) {
            this.creationName = creationName;
        }

        public int getColPassed() {
            return colPassed;
        }

        public void setColPassed(int colPassed) {
            this.colPassed = colPassed;
        }

        public String getRecFigName() {
            return recFigName;
        }

        public void setRecFigName(String recFigName) {
            this.recFigName = recFigName;
        }

        /**
         * Under java.beans.Introspector, the pair getEId/setEId describes a property named EId
         * rather than eId, and getUId/setUId likewise gives UId. This matters to any tool that
         * binds by property name.
         */
        public String getEId() {
            return eId;
        }

        public void setEId(String eId) {
            this.eId = eId;
        }

        public String getPloId() {
            return ploId;
        }

        public void setPloId(String ploId) {
            this.ploId = ploId;
        }

        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }

        public int getGetVotes() {
            return getVotes;
        }

        public void setGetVotes(int getVotes) {
            this.getVotes = getVotes;
        }
    }
}
