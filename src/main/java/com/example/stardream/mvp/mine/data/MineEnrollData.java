/*
 * Data holder for a response made of a status, a message and a list of result rows. Each
 * ResultBean row describes one entry through text fields, an int colPassed and the ids eId, ploId
 * and uId. The outer class and the inner rows only store values through getters and setters;
 * nothing here checks or converts them. If it is filled by Gson the way MineVoteData is in
 * PersonVoteFragment, JSON keys map to these field names, so renaming a field changes which key it
 * reads.
 */
package com.example.stardream.mvp.mine.data;

import java.util.List;

public class MineEnrollData {

    /**
     * Kept as text, so callers compare it as a string, as PersonVoteFragment does with "1" for
     * MineVoteData.
     */
    private String status;
    private String message;
    /**
     * Stays null if the response has no result key, so callers must check before reading it.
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
     * One row of the result list. Every text field stays null when its key is absent.
     */
    public static class ResultBean {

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
         * Declared as Object, so any JSON value type can be stored here. Gson would give a String,
         * a Double, a Map or a List depending on the value, so callers must check the runtime type
         * before casting.
         */
        private Object creationTime;
        private Object creationName;
        /**
         * A primitive int, so a missing key leaves 0 rather than null.
         */
        private int colPassed;
        private String recFigName;
        /**
         * The field names eId and uId are what Gson would match. The getter names getEId and
         * getUId play no part in parsing.
         */
        private String eId;
        private String ploId;
        private String uId;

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
         * Returns the eId field under an accessor with a capital E.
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

        /**
         * Returns the uId field under an accessor with a capital U.
         */
        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }
    }
}
