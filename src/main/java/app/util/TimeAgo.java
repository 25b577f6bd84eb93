package app.util;

public class TimeAgo {
    public static String formatTimeAgo(long timestamp) {
        long currentTimestamp = System.currentTimeMillis();
        long delta = (currentTimestamp - timestamp) / 1000; // Calculate the difference in seconds

        // a month counts as 30 days and a year as 12 such months
        if (delta < 60) {
            return delta + "秒前";
        } else if (delta < 3600) {
            return delta / 60 + "分钟前";
        } else if (delta < 86400) {
            return delta / 3600 + "小时前";
        } else if (delta < 2592000) {
            return delta / 86400 + "天前";
        } else if (delta < 31104000) {
            return delta / 2592000 + "月前";
        } else {
            return delta / 31104000 + "年前";
        }
    }
}
