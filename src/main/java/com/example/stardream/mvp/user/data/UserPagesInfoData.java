/*
 * Holds a user's page, parsed by Gson into one result object. That object carries profile text and
 * pictures, follower and following counts, whether the viewer follows, a list of voters with their
 * vote totals and a list of film works. Each list has its own nested type, so the two sections
 * fill from separate lists that may each be null or empty.
 */
package com.example.stardream.mvp.user.data;

import java.util.List;

/**
 * Gson target for a user's page: profile, follow state, votes received and film works.
 */
public class UserPagesInfoData {

    /**
     * Status is kept as text; success is "1".
     */
    private String status;
    private String message;
    /**
     * A single object, not a list; null when the reply omits it.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Both nickName and headUrl arrive as text; headUrl is kept as sent, and nothing here
         * joins it to a host.
         */
        private String nickName;
        private String headUrl;
        /**
         * Upload path of the page's background picture.
         */
        private String backPict;
        /**
         * Plain text from the reply; nothing here splits it into separate labels.
         */
        private String labelContent;
        /**
         * fansNum and followNum are ints, so a missing key reads as 0.
         */
        private int fansNum;
        private int followNum;
        /**
         * 1 when the viewer follows this user, 0 when not.
         */
        private int ifConcern;
        /**
         * Who voted for this user, with their vote counts.
         */
        private List<VoteDataVOSBean> voteDataVOS;
        /**
         * The user's film works.
         */
        private List<ListBean> list;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getBackPict() {
            return backPict;
        }

        public void setBackPict(String backPict) {
            this.backPict = backPict;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getIfConcern() {
            return ifConcern;
        }

        public void setIfConcern(int ifConcern) {
            this.ifConcern = ifConcern;
        }

        /**
         * Returns the stored list itself, not a copy; null when the key is absent.
         */
        public List<VoteDataVOSBean> getVoteDataVOS() {
            return voteDataVOS;
        }

        public void setVoteDataVOS(List<VoteDataVOSBean> voteDataVOS) {
            this.voteDataVOS = voteDataVOS;
        }

        /**
         * Named getList after the field list; Gson reads the field, so the key in the reply must
         * be list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A row carries only a nickname and a count, with no id, so two voters with the same
         * nickname cannot be told apart here.
         */
        public static class VoteDataVOSBean {

            private String nickName;
            /**
             * An int, so a missing key reads as 0.
             */
            private int voteNum;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getVoteNum() {
                return voteNum;
            }

            public void setVoteNum(int voteNum) {
                this.voteNum = voteNum;
            }
        }

        /**
         * One film work; its three fields are text, taken as the reply sends them.
         */
        public static class ListBean {

            private String phoName;
            private String phoRoleName;
            /**
             * Spelled as the reply's key.
             */
            private String cerationTime;

            public String getPhoName() {
                return phoName;
            }

            public void setPhoName(String phoName) {
                this.phoName = phoName;
            }

            public String getPhoRoleName() {
                return phoRoleName;
            }

            public void setPhoRoleName(String phoRoleName) {
                this.phoRoleName = phoRoleName;
            }

            /**
             * The getter and setter keep the field's spelling, so callers use getCerationTime;
             * renaming the field without changing the key would leave it null.
             */
            public String getCerationTime() {
                return cerationTime;
            }

            public void setCerationTime(String cerationTime) {
                this.cerationTime = cerationTime;
            }
        }
    }
}
