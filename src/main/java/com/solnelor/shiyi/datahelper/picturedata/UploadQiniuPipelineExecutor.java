/*
 * Runs a two-step photo upload and reports the result to an OnUploadQiniuPipelineListener. execute
 * saves the image path and asks ApplicationManager for an upload token, with this object as the
 * token listener. onGetTokenSucceed then shrinks the image, encodes it as JPEG and puts the bytes
 * through the Qiniu UploadManager, with this object as the completion handler. complete reads the
 * stored key from the reply. mImagePath is shared between execute and the token callback, so a
 * second execute before the first token arrives replaces the path the first upload will read.
 */
package com.solnelor.shiyi.datahelper.picturedata;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.solnelor.shiyi.common.tool.AppUtil;
import com.solnelor.shiyi.listener.picturelistener.OnQiniuUploadListener;
import com.solnelor.shiyi.listener.picturelistener.OnUploadQiniuPipelineListener;
import com.solnelor.shiyi.manager.ApplicationManager;
import com.solnelor.shiyi.tools.CompressedImage;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadQiniuPipelineExecutor  implements
OnQiniuUploadListener,UpCompletionHandler{
	
	private static final String TAG =UploadQiniuPipelineExecutor.class.getSimpleName();
	
	/**
	 * This is the JPEG quality on a 0–100 scale. At 100, the size is reduced by downscaling rather
	 * than by lossy quality.
	 */
	private static final int QUALITY = 100;
	
	private Context mApplicationContext = null;
	
	private Context mContext = null;
	
	private int mRequestWidth;
	
	private int mRequestHeight;
	
	private String mImagePath = null;
	
	private OnUploadQiniuPipelineListener mOnUploadPicturePipelineListener = null;
	
	
	public UploadQiniuPipelineExecutor(Context applicationContext,Context context,OnUploadQiniuPipelineListener onUploadPicturePipelineListener){
		this.mApplicationContext = applicationContext;
		this.mContext = context;
		this.mOnUploadPicturePipelineListener = onUploadPicturePipelineListener;
		
		// The default target size of 800 x 1200 is passed to CompressedImage.getSmallBitmap.
		// setCompressedSize changes it for the next compression.
		this.mRequestWidth = 800;
		this.mRequestHeight = 1200;
	}
	
	public void execute(String imagePath)
	{
        mImagePath = imagePath;
        
        ApplicationManager.getInstance(mApplicationContext)
        .getQiniuUpToken(mContext,this);
    
	}
	
	public void setCompressedSize(int width,int height)
	{
		mRequestWidth = width;
		mRequestHeight = height;
	}
	
	/**
	 * Decodes the file at imagePath through CompressedImage.getSmallBitmap, using the currently
	 * requested width and height.
	 */
	private Bitmap compressedImage(String imagePath)
	{
		Bitmap uploadMapBitmap=CompressedImage.getSmallBitmap(imagePath, mRequestWidth, mRequestHeight);
		
		return uploadMapBitmap;
	}

	@Override
	public void onQiniUploadSuccess(String storeKey) {
		
		mOnUploadPicturePipelineListener.onUploadQiniuPipelineSuccess(storeKey);
		
	}

	@Override
	public void onGetTokenSucceed(String upToken) {
		  try{
		    // The bitmap is recycled only after toByteArray has copied the JPEG bytes, so the
		    // upload uses the array and not the freed pixels.
		    Bitmap bitmap = compressedImage(mImagePath);
		    ByteArrayOutputStream os = new ByteArrayOutputStream();
	        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
	        byte[] picturearrays  = os.toByteArray();
	        os.close();
	        bitmap.recycle();
	        // AppUtil.getPhotoKeyName supplies the key requested for the object. The key actually
	        // stored is read back later in complete.
	        String key = AppUtil.getPhotoKeyName();
	        
	        if(picturearrays!=null&&upToken!=null)
	        {
	        
		        // The upload starts only when both the byte array and the token are non-null. This
		        // object receives the result in complete, and the last argument is passed as null.
		        ApplicationManager.getInstance(mApplicationContext)
		        					.getUploadManager().put(picturearrays, key, upToken, this,null);
	        }
	       
	        
		  }catch(Exception e)
		  {
			  // Any failure in compression or upload setup is printed and reported to the
			  // pipeline listener as a failed upload.
			  e.printStackTrace();
			  // Error code 1 marks a failure during compression or upload. Code 0, in
			  // onGetTokenFailed, marks a failure to obtain the token.
			  mOnUploadPicturePipelineListener.onUploadQiniuPipelineFailed(1, "上传照片失败");
		  }
	        
	}

	@Override
	public void onGetTokenFailed(String errorMsg) {
		mOnUploadPicturePipelineListener.onUploadQiniuPipelineFailed(0, errorMsg);
		
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject res) {
		// The Qiniu SDK calls this when put finishes. The key, the ResponseInfo and the JSON body
		// are logged together.
		Log.i(TAG, key + ",\r\n " + info + ",\r\n " + res);
        if(info.isOK())
        {
        	try {
				// On success, the key reported upward comes from the response "key" field. If that
				// field is missing, the JSONException is printed and no callback is made.
				String storeKey = res.getString("key");
				onQiniUploadSuccess(storeKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        else
        {
        	mOnUploadPicturePipelineListener.onUploadQiniuPipelineFailed(1, "上传照片失败");
        }
	}
}
