// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments (not served): the name of that share target.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
