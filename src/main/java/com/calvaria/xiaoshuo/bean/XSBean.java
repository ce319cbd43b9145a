/*
 * Mirrors the novel-list JSON {"data": {"list": [...]}}, where each list entry carries a title and
 * a cover URL.
 */
package com.calvaria.xiaoshuo.bean;

import java.util.List;

public class XSBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String cover;

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
