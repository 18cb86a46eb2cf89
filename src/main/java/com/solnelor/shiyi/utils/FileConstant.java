/*
 * Builds the app's storage paths once, when the class loads: a "shiyipath" folder under the
 * external storage root, with subfolders for compressed, cached and filtered images, plus the
 * public DCIM folder for saved images. createFolder makes the directories through
 * FileUtil.makeDir.
 */
package com.solnelor.shiyi.utils;

import android.content.Context;
import android.os.Environment;

public class FileConstant {
	/**
	 * 文件夹名
     */
	private static final String CompressImgsFolder="CompressImgs/";//压缩图片文件夹名称
	private static final String ImgsCacheFolder="ImgsCache/";//缓存图片文件夹名称
	private static final String Camera360lvFolder="Camera360lv/";//滤镜图片文件夹名称

	/**
	 * 文件目录
     */
	public static String path = (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED) ? Environment
						.getExternalStorageDirectory().getAbsolutePath()
						: Environment.getExternalStorageDirectory().getPath())
						+ "/shiyipath/";
	/**
	 * These finals are computed from path at class initialisation, so later assignments to the
	 * non-final path do not change them.
	 */
	public static final String CompressImgsPath =path+CompressImgsFolder;
	public static final String ImgsCachePath=path+ImgsCacheFolder;
	public static final String Camera360lvPath=path+Camera360lvFolder;
	public static final String SaveImgPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/";

	/**
	 * 创建文件夹
	 * @param context
     */
	static public void createFolder(Context context){
		// ImgsCachePath is not created here.
		FileUtil.makeDir(CompressImgsPath);
		FileUtil.makeDir(Camera360lvPath);
		FileUtil.makeDir(SaveImgPath);

	}
}
