// Stand-in for ShareSDK OnekeyShare under its older package name: the same as
// com.sharesdk.onekeyshare.OnekeyShare.
package cn.sharesdk.onekeyshare;

public class OnekeyShare extends com.sharesdk.onekeyshare.OnekeyShare {
}
