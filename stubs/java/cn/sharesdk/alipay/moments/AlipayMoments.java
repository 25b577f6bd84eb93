// Stand-in for ShareSDK: the AlipayMoments platform (its name only).
package cn.sharesdk.alipay.moments;

public class AlipayMoments {
    public static final String NAME = "AlipayMoments";
}
