/*
 * Contract for chat file actions: turning picked paths into files, fetching pictures, and
 * downloading a file.
 */
package com.dorderia.renovation.pojo.message;

import com.dorderia.renovation.pojo.message.bean.FileBean;
import com.renovation.okserver.download.DownloadManager;

public interface IChatModel {
	//上传文件
	public void upLoadFiles(String[] urls);
	//获取首页图片
	public void getPictures();
	//下载文件
	public void downLoadFiles(FileBean bean,DownloadManager manager);
}
