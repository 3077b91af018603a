// Stand-in for Sophix's com.taobao.sophix.listener.PatchLoadStatusListener (not served): told how
// loading a hot-fix patch went.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
