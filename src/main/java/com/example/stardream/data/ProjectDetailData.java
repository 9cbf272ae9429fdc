/*
 * Holds one project-detail response as mutable beans: status and message strings, plus a result
 * that carries a single DataBean, a list of DatasBean entries and an ifElection string. Nothing
 * here parses, validates or copies anything. Setters store what they are given and getters return
 * it, so every field is null until it is set. Both nested beans carry a colId string, but no code
 * here links or compares them.
 */
package com.example.stardream.data;

import java.util.List;

/**
 * Has the same status, result and message shape as HomeData, but with a different result type.
 */
public class ProjectDetailData {

    /**
     * Stored unparsed; this class never checks it, so success handling is left to the caller.
     */
    private String status;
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
     * Each part is set on its own, so data may be null while datas is filled, or the other way
     * round.
     */
    public static class ResultBean {
        private DataBean data;
        private List<DatasBean> datas;
        /**
         * Kept as a raw String. No value of it is interpreted here, so whatever it signals is
         * decided by the caller.
         */
        private String ifElection;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getIfElection() {
            return ifElection;
        }

        public void setIfElection(String ifElection) {
            this.ifElection = ifElection;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it also
         * change this result.
         */
        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * A single detail record whose twelve fields are all Strings, so any number or date
         * handling falls to the caller.
         */
        public static class DataBean {

            private String colId;
            private String collogo;
            private String colName;
            private String colDirname;
            private String colWriname;
            private String colType;
            private String colTakAddress;
            private String colExecutCompany;
            private String colPlotIntroduce;
            private String colMovieIntro;
            /**
             * The start and stop times are unparsed text, and nothing here checks that the start
             * comes before the stop.
             */
            private String colStartTime;
            private String colStopTime;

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
        }

        /**
         * One entry of the datas list. Its recFigName is a String here but an Object in HomeData's
         * ProColumDataBean.
         */
        public static class DatasBean {

            /**
             * Uses the same colId field name as DataBean, but no code in this class ties an entry
             * to a particular DataBean.
             */
            private String colId;
            private String recFigId;
            private String recFigName;
            private String recFigIntro;

            public String getColId() {
                return colId;
            }

            public void setColId(String colId) {
                this.colId = colId;
            }

            public String getRecFigId() {
                return recFigId;
            }

            public void setRecFigId(String recFigId) {
                this.recFigId = recFigId;
            }

            public String getRecFigName() {
                return recFigName;
            }

            public void setRecFigName(String recFigName) {
                this.recFigName = recFigName;
            }

            public String getRecFigIntro() {
                return recFigIntro;
            }

            public void setRecFigIntro(String recFigIntro) {
                this.recFigIntro = recFigIntro;
            }
        }
    }
}
