/*
 * Holds the parsed app-info answer: a status code plus a data object with the notice text and the
 * update URL, readable only through getters. The tests treat an empty notice as nothing to show.
 */
package com.calvaria.xiaoshuo.bean;

/** The answer of POST /app: the notice and the update's address. */
public class GongGaoBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String notice;
        private String updateUrl;

        public String getNotice() {
            return notice;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
