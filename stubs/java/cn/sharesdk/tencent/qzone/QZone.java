// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (not served): the name of that share target.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
