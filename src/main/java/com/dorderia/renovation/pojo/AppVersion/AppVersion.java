/*
 * The newest build as the version service reports it, deserialized from the "data" of an
 * HttpResponse. UpdateAppUtil compares versionCode with the installed code, joins apkPath to the
 * download domain, and passes md5 and apkSize on when the user accepts.
 */
package com.dorderia.renovation.pojo.AppVersion;

import java.io.Serializable;

/**
 * Latest build known to the version server.
 */
public class AppVersion implements Serializable {
    /**
     * A fixed id, so a serialized instance still matches after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private int versionCode;
    private String versionName;
    private String apkPath;
    /**
     * A Long rather than a long, so it may be null when the server omits it.
     */
    private Long apkSize;
    private String md5;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public Long getApkSize() {
        return apkSize;
    }

    public void setApkSize(Long apkSize) {
        this.apkSize = apkSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
