// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served): a share target (WeChat,
// Moments, QQ, QZone). The social networks are not reachable here, so a share is taken as done:
// the listener gets onComplete on the main thread, with the shared fields in its result map.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        final HashMap<String, Object> mParams = new HashMap<>();

        public void setShareType(int shareType) {
            mParams.put("shareType", shareType);
        }

        public void setTitle(String title) {
            mParams.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            mParams.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            mParams.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            mParams.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            mParams.put("url", url);
        }

        public void setSite(String site) {
            mParams.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            mParams.put("siteUrl", siteUrl);
        }
    }

    private final String mName;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> result = new HashMap<>(params.mParams);
        result.put("platform", mName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, ACTION_SHARE, result);
                }
            }
        });
    }
}
