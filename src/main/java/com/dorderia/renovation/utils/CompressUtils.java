/*
 * Holds the callback interface that receives a compressed image file.
 */
package com.dorderia.renovation.utils;

import java.io.File;

/**
 * 图片压缩的回调
 */
public class CompressUtils {

    public interface onCompreedSuccessListener {
        void onCompressedSuccess(File file);
    }
}
