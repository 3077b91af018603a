// Stand-in for Sophix's com.taobao.sophix.SophixManager (not served): the hot-fix service. There
// is no patch server here, so no patch is ever found or loaded: the settings are kept, queries
// find nothing and the status listener is never told of a load.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private Application mContext;
    private String mAppVersion;
    private boolean mDebug;
    private PatchLoadStatusListener mListener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        mContext = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        mAppVersion = appVersion;
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        mListener = listener;
        return this;
    }

    public void initialize() {
    }

    public void queryAndLoadNewPatch() {
    }

    /** No patch is ever loaded, so there is never a patched process to end. */
    public void killProcessSafely() {
    }

    public void cleanPatches() {
    }
}
