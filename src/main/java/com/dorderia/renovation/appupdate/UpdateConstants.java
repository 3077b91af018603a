package com.dorderia.renovation.appupdate;

/**
 * Settings of the update check and the broadcast actions UpdateAppService sends while it
 * downloads (DownLoadBroadcastReceiver listens for them).
 */
public class UpdateConstants {
    /**
     * Sent as "testVersion" to the version service: true asks for the test channel's build.
     */
    public static final Boolean IS_TEST_VERSION = false;

    public static final String DOWNLOAD_UPDATE_PROGRESS = "com.dorderia.renovation.appupdate.DOWNLOAD_UPDATE_PROGRESS";
    public static final String DOWNLOAD_OK = "com.dorderia.renovation.appupdate.DOWNLOAD_OK";
    public static final String DOWNLOAD_ERROR = "com.dorderia.renovation.appupdate.DOWNLOAD_ERROR";
}
