// Stand-in for ShareSDK: the SinaWeibo platform (its name only).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
