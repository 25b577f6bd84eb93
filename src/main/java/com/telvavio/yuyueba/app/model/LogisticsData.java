package com.telvavio.yuyueba.app.model;

import java.util.List;

/**
 * The tracking of one delivery number: its steps in data, newest first.
 */
public class LogisticsData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One tracking step: its text, its time (ftime, "yyyy-MM-dd HH:mm:ss") and its state, such as
     * "在途", "派件" or "签收".
     */
    public static class DataEntity {
        private String context;
        private String ftime;
        private String status;

        public String getContext() {
            return context;
        }

        public String getFtime() {
            return ftime;
        }

        public String getStatus() {
            return status;
        }
    }
}
