/*
 * Mutable bean holding a status string, a message string and a list of ResultBean records. Each
 * setter stores its argument as is, and each getter returns the stored reference, so no field is
 * validated, converted or copied. Fields left unset stay null, except colPassed, which defaults to
 * 0. ResultBean is a static nested class, so records can be built without an outer instance.
 */
package com.example.stardream.mvp.user.data;

import java.util.List;

/**
 * 参加演出作品 data
 */
public class JoinPerFormWorksData {

    /**
     * The status is kept as text, and nothing here compares it to an expected value, so
     * interpreting it is left to callers.
     */
    private String status;
    private String message;
    /**
     * getResult hands back this same list, so edits made through it change this object. It stays
     * null until setResult is called.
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
     * One element of result. Its fields are independent of each other, and its times are held as
     * strings, so any ordering or date arithmetic needs parsing by the caller.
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
         * creationTime and creationName are typed Object, so they accept any value, including
         * null, and readers must check the runtime type before casting.
         */
        private Object creationTime;
        private Object creationName;
        /**
         * This is a primitive int, so an unset value reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int colPassed;
        /**
         * This field sits outside the col-prefixed group but is handled the same way: a plain
         * string with one getter and one setter.
         */
        private String recFigName;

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
         * Both times are plain strings; nothing checks that colStopTime comes after colStartTime,
         * or that either one parses.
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
    }
}
