/*
 * Uploads local image files one at a time to Qiniu storage, showing progress in an
 * UploadFIleDialog and reporting to an optional listener. uploadImgs resets the batch state, then
 * fetches an upload token through ApiClient or reuses the cached one. From there, startUpload and
 * each upload's completion callback call each other, advancing curIndex until every path has been
 * tried. Each success adds a generated key and a width/height ratio. At the end both lists go to
 * onAllComplete as JSON arrays, with a flag that is false if any upload or the token fetch failed.
 */
package com.solnelor.shiyi.utils.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solnelor.shiyi.bean.UploadtokenBean;
import com.solnelor.shiyi.utils.MathsUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.http.parser.packbean.PageBeanList;
import com.solnelor.shiyi.utils.print.FQL;
import com.solnelor.shiyi.widget.UploadFIleDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class UploadImgHelper {
	public static final int UPLOAD_START = 0;
	public static final int UPLOAD_FAIL = 1;
	public static final int UPLOAD_SUCCESS = 2;

	public static final int COMPRESS_START = 3;
	public static final int COMPRESS_FAIL = 4;
	public static final int COMPRESS_SUCCESS = 5;

	private ArrayList<String> uploadImgs = new ArrayList<String>();
	private boolean isAllSuccess = true;
	/**
	 * keys and ratios grow together, one entry per successful upload in order, so after a failure
	 * their indexes no longer line up with uploadImgs.
	 */
	private ArrayList<String> keys = new ArrayList<String>();
	private ArrayList<String> ratios = new ArrayList<String>();

	/**
	 * Cached after the first good token fetch and reused by later batches; the shown code never
	 * clears it.
	 */
	private String upload_token = "";
	private UploadFIleDialog uploadFIleDialog;
	int curIndex = 0;

	public ArrayList<String> getUploadImgs() {
		return uploadImgs;
	}

	public UploadImgHelper(Context context) {
		uploadFIleDialog = new UploadFIleDialog(context);
		uploadManager = new UploadManager();
	}

	UploadStateListener uploadStateListener;

	public void setUploadStateListener(UploadStateListener uploadStateListener) {
		this.uploadStateListener = uploadStateListener;
	}

	public ArrayList<String> getKeys() {
		return keys;
	}

	public ArrayList<String> getRatios() {
		return ratios;
	}

	public void uploadImgs(ArrayList<String> uploadImgs) {
		this.uploadImgs.clear();
		this.uploadImgs.addAll(uploadImgs);
		isCancelled = false;
		keys.clear();
		ratios.clear();
		curIndex = 0;
		isAllSuccess = true;
		if (StringUtil.isEmpty(upload_token)) {
			keys.clear();
			ratios.clear();
			image_uptoken();
		} else {
			startUpload();
		}

	}

	private void startUpload() {
		// An empty path list returns here with no dialog and no onAllComplete call.
		if (uploadImgs.size() > 0) {
			if (curIndex < uploadImgs.size()) {
				if (!uploadFIleDialog.isShowing())
					uploadFIleDialog.show();
				upLoad(uploadImgs.get(curIndex));
			} else {
				// Reached once curIndex passes the last path; keys and ratios become JSON arrays
				// such as ["a.jpg","b.jpg"].
				uploadFIleDialog.dismiss();
				if (uploadStateListener != null) {
					Gson gson = new Gson();
					String keysJson = gson.toJson(keys);
					String ratiosJson = gson.toJson(ratios);
					uploadStateListener.onAllComplete(keysJson, ratiosJson, isAllSuccess);

				}
			}
		}
	}

	UploadManager uploadManager;
	boolean isCancelled;

	public void cancle() {
		isCancelled = true;
	}

	private void image_uptoken() {
		ApiClient.getInstance().image_uptoken(new ApiClient.HttpCallBack<PageBeanList<UploadtokenBean>>() {
			@Override
			public void onStart() {
				FQL.d("uploadimg", "开始获取token----");
			}

			@Override
			public void onFailure(String msg) {
				// All three token failure paths do the same: reset the position, mark the batch
				// failed, close the dialog and report the lists still empty from uploadImgs.
				curIndex = 0;
				isAllSuccess = false;
				FQL.d("uploadimg", "失败获取token----");
				uploadFIleDialog.dismiss();
				notifyTokenFailure();
			}

			@Override
			public void onSuccess(PageBeanList<UploadtokenBean> result) {
				if (result == null || result.getList() == null || result.getList().size() == 0) {
					curIndex = 0;
					isAllSuccess = false;
					FQL.d("uploadimg", "失败获取token----");
					uploadFIleDialog.dismiss();
					notifyTokenFailure();
				} else {
					upload_token = result.getList().get(0).getUptoken();
					if (StringUtil.isEmpty(upload_token)) {
						curIndex = 0;
						isAllSuccess = false;
						FQL.d("uploadimg", "失败获取token----");
						uploadFIleDialog.dismiss();
						notifyTokenFailure();
					} else {
						startUpload();
					}
				}
			}
		});
	}

	private void notifyTokenFailure() {
		if (uploadStateListener != null) {
			Gson gson = new Gson();
			uploadStateListener.onAllComplete(gson.toJson(keys), gson.toJson(ratios), false);
		}
	}

	private void upLoad(final String imgPath) {
		notifyState(UPLOAD_START, imgPath);
		// The remote name is the current milliseconds, then a 19-character string from
		// StringUtil.getRadomString, then .jpg.
		String key = System.currentTimeMillis() + StringUtil.getRadomString(19) + ".jpg";
		uploadManager.put(imgPath, key, upload_token, new UpCompletionHandler() {

			@Override
			public void complete(String key, ResponseInfo info, JSONObject res) {
				FQL.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);
				// A non-null response body counts as success; a null body, whatever its cause,
				// marks the batch failed and still moves on to the next path.
				if (res != null) {
					if (!keys.contains(key)) {
						keys.add(key);
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Decodes only a subsampled copy to read its proportions: width over
						// height, rounded to two places, is about 1.33 for a 4:3 landscape photo.
						// If decoding fails, the ratio is an empty string, so both lists keep
						// equal length.
						options.inSampleSize = 30;
						Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
						String ratioStr = "";
						if (bitmap != null) {
							double ratio = MathsUtil.round(bitmap.getWidth() * 1.0 / (bitmap.getHeight() * 1.0), 2);
							ratioStr = String.valueOf(ratio);
						}
						FQL.d("qiniu", "ratioStr=" + ratioStr + ";imgPath==" + imgPath);
						ratios.add(ratioStr);
					}
					notifyState(UPLOAD_SUCCESS, imgPath);
				} else {
					isAllSuccess = false;
					notifyState(UPLOAD_FAIL, imgPath);

				}
				// Advancing and calling startUpload here keeps uploads strictly sequential: the
				// next put starts only after this one completes.
				curIndex++;
				startUpload();
			}
		}, new UploadOptions(null, null, false, new UpProgressHandler() {

			@Override
			public void progress(String key, double percent) {
				FQL.d("qiniu", key + ",\r\n " + percent);

			}
		}, new UpCancellationSignal() {

			@Override
			public boolean isCancelled() {
				// Reports the flag set by cancle; only the next uploadImgs call resets it.
				return isCancelled;
			}

		}));
	}

	private void notifyState(int state, String imgPath) {
		if (uploadStateListener != null) {
			// The prefix uses the 1-based position, so curIndex 0 of 3 paths gives "(1/3)上传中..."
			// for UPLOAD_START.
			String msg = StringUtil.addStr("(", String.valueOf(curIndex + 1), "/", String.valueOf(uploadImgs.size()),
					")");
			switch (state) {
			case UPLOAD_START:
				msg = StringUtil.addStr(msg, "上传中...");
				break;
			case UPLOAD_FAIL:
				msg = StringUtil.addStr(msg, "上传失败");
				break;
			case UPLOAD_SUCCESS:
				msg = StringUtil.addStr(msg, "上传成功");
				break;

			case COMPRESS_START:
				msg = StringUtil.addStr(msg, "处理中...");
				break;
			case COMPRESS_FAIL:
				msg = StringUtil.addStr(msg, "处理失败");
				break;
			case COMPRESS_SUCCESS:
				msg = StringUtil.addStr(msg, "处理成功");
				break;

			default:
				break;
			}
			uploadFIleDialog.setLoadingText(msg);
			uploadStateListener.onStateChange(state, msg, imgPath);
		}
	}

	public interface UploadStateListener {
		public void onStateChange(int state, String msg, String imgPath);

		public void onAllComplete(String keys, String ratios, boolean isAllSuccess);
	}
}
