/*
 * Holds the parsed profile answer: a status code and a data object with the nickname, invitation
 * code, avatar URL and gold count, all read through getters.
 */
package com.calvaria.xiaoshuo.bean;

public class UserMineBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String invitationCode;
        private String headUrl;
        /**
         * Gold is counted in whole units; Mine shows money as gold divided by 100, so 1234 gold
         * appears as 12.34.
         */
        private int goldNum;

        public String getNickname() {
            return nickname;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getGoldNum() {
            return goldNum;
        }
    }
}
