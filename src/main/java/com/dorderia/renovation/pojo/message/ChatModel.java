/*
 * Local side of chat file handling: upLoadFiles wraps the chosen paths as File objects, and
 * downLoadFiles queues a file's URL with the shared download manager and caches its bean.
 */
package com.dorderia.renovation.pojo.message;

import android.os.Environment;

import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.pojo.message.bean.FileBean;
import com.dorderia.renovation.utils.AppCacheUtils;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.request.GetRequest;
import com.renovation.okserver.download.DownloadManager;
import com.renovation.okserver.download.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatModel implements IChatModel {

	List<File> mList;
	// sdcard根路径
	public static final String SAVE_PATH_IN_SDCAD = "/renovation_b/";

	public ChatModel() {
	}

	// 上传选择好的图片或者视频
	public void upLoadFiles(String[] urls) {
		// Each call replaces the previous list; an empty array leaves it empty.
		mList = new ArrayList<File>();
		for(String pic:urls){
			mList.add(new File(pic));
		}
	
	}
	//获取首页图片
	public void getPictures(){
		
	}
	//下载文件
	public void downLoadFiles(FileBean bean,DownloadManager manager){
		DownloadManager downloadManager = DownloadService.getDownloadManager();
		// The target folder is the external storage root plus SAVE_PATH_IN_SDCAD.
		downloadManager.setTargetFolder(Environment.getExternalStorageDirectory() + SAVE_PATH_IN_SDCAD);
		GetRequest request = OkGo.get(bean.getUrl());
		downloadManager.addTask(bean.getUrl(),request, null);
		// The bean is cached under its URL, the same key as the download task.
		AppCacheUtils.getInstance(MyApplication.getContext()).put(bean.getUrl(), bean);
	}

}
