/*
 * Defines the status codes and English message texts for hot-patch handling, one CODE_ int and one
 * INFO_ string per outcome across requesting, downloading, unzipping and loading. The codes cover
 * each number from 0 to 21 once, but their numeric order does not follow the stage order;
 * CODE_LOAD_SUCCESS is 1, for example. CODE_DOWNLOAD_FAIL is the one code with no INFO_ string
 * beside it.
 */
package com.dorderia.renovation.utils;

public class PatchStatus {
    //数据请求预校验

    //开始从服务端请求
    public static final int CODE_REQ_START = 0;
    //初始化失败
    public static final int CODE_ERR_NOTINIT = 0x2;
    //没有在主进程中调用
    public static final int CODE_ERR_NOTMAIN = 0x3;
    //设备处于黑名单中
    public static final int CODE_ERR_INBLACKLIST = 0x4;

    //开始请求服务端数据
    //请求错误
    public static final int CODE_REQ_ERR = 0x5;
    /**
     * These are written in decimal among hex values, and 16 and 15 have no numeric order with the
     * 0x5 and 0x6 around them, so codes cannot be grouped by stage through value ranges.
     */
    public static final int CODE_REQ_SIGNERR = 16;
    public static final int CODE_REQ_APPIDERR = 15;
    //patch信息没有更新
    public static final int CODE_REQ_NOUPDATE = 0x6;
    //查询到的补丁版本不高于当前补丁版本，停止下载
    public static final int CODE_REQ_NOTNEWEST = 0x7;
    //清除补丁，服务端下发命令.
    public static final int CODE_REQ_CLEARPATCH = 18;
    //两次请求动作小于3秒
    public static final int CODE_REQ_TOOFAST = 19;
    //请求不可用
    public static final int CODE_REQ_UNAVAIABLE = 17;

    //下载补丁出错
    public static final int CODE_DOWNLOAD_FAIL = 0x8;
    //下载补丁成功
    public static final int CODE_DOWNLOAD_SUCCESS = 0x9;
    //补丁文件损坏.
    public static final int CODE_DOWNLOAD_BROKEN = 0xA;

    //开始解压补丁
    //解压补丁出错
    public static final int CODE_UNZIP_FAIL = 0xB;

    //开始加载补丁
    //加载补丁成功
    public static final int CODE_LOAD_SUCCESS = 0x1;
    //标记加载补丁出错
    public static final int CODE_LOAD_FAIL = 0xD;
    //需要重开app加载最新补丁文件
    public static final int CODE_LOAD_RELAUNCH = 0xC;
    //没有可加载的补丁文件
    public static final int CODE_LOAD_NOPATCH = 14;
    //补丁无效
    public static final int CODE_PATCH_INVAILD = 20;
    //非调试模式下禁止加载本地补丁.
    public static final int CODE_LOAD_FORBIDDEN = 21;


    //消息描述
    public static final String INFO_REQ_START = "ready to start.";
    /**
     * Each INFO_ text goes with the CODE_ field of the same suffix, for example INFO_ERR_NOTINIT
     * with CODE_ERR_NOTINIT (2).
     */
    public static final String INFO_ERR_NOTINIT = "didn't initialize hotfix sdk or initialize fail.";
    public static final String INFO_ERR_NOTMAIN = "only allow query in main process.";
    public static final String INFO_ERR_INBLACKLIST = "current device does't support hotfix.";
    public static final String INFO_REQ_ERR = "pull patch info detail fail, please check log.";
    public static final String INFO_REQ_APPIDERR = "appid is not found.";
    public static final String INFO_REQ_SIGNERR = "token is invaild, please check APPSECRET.";
    public static final String INFO_REQ_NOUPDATE = "there is not update.";
    /**
     * Goes with CODE_REQ_NOTNEWEST (7): a patch version equal to the current one also stops the
     * download, not only a lower one.
     */
    public static final String INFO_REQ_NOTNEWEST = "the query patchversion equals or less than current patchversion, stop download.";
    public static final String INFO_REQ_UNAVAIABLE = "req is unavailable as has already been in arrearage.";

    public static final String INFO_REQ_CLEARPATCH = "clean client patch as server publish clear cmd.";
    public static final String INFO_REQ_TOOFAST = "two consecutive request should not short then 3s.";
    public static final String INFO_DOWNLOAD_SUCCESS = "patch download success.";
    public static final String INFO_DOWNLOAD_BROKEN = "patch file is broken.";
    public static final String INFO_UNZIP_FAIL = "unzip patch file error, please check value of AndroidMenifest.xml RSASECRET or initialize param aesKey.";
    public static final String INFO_LOAD_RELAUNCH = "please relaunch app to load new patch.";
    public static final String INFO_LOAD_SUCCESS = "load new patch success.";
    /**
     * Unlike the other texts, this one ends in ": ", so any exception text appended to it reads
     * directly after the colon.
     */
    public static final String INFO_LOAD_FAIL = "load patch fail, please check stack trace of an exception: ";
    public static final String INFO_LOAD_NOPATCH = "do not found any patch file to load.";
    public static final String INFO_PATCH_INVAILD = "patch invaild, as patch not exist or is dir or not a jar compress file.";
    /**
     * Goes with CODE_LOAD_FORBIDDEN (21), the highest code.
     */
    public static final String INFO_LOAD_FORBIDDEN = "debuggable is false! forbid loading local patch for secure reason!";
}
