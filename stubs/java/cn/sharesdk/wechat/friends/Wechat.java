// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (not served): the name of that share target.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
