/*
 * Lets the user edit an existing album's title, description and tags. initData checks the album id
 * and user id, shows progress and requests the album. onSucceedGetAlbumData then fills the form
 * and builds the tag grid from a fixed list, with mChooseTipsStatus recording which tags are
 * selected. Tapping grid items toggles entries in that array, and the finish text's onClick joins
 * the selected tags and sends the update. Each response callback hides the progress indicator, and
 * a successful update closes the screen.
 */
package com.solnelor.shiyi.album_detail.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.datahelper.album.GetAlbumPicturesDataHelper;
import com.solnelor.shiyi.album_detail.datahelper.album.UpdateAlbumDataHelper;
import com.solnelor.shiyi.album_detail.listener.album.OnGetAlbumDetailListener;
import com.solnelor.shiyi.album_detail.listener.album.OnUpdateAlbumListener;
import com.solnelor.shiyi.album_detail.ui.adapter.AlbumTipsAdapter;
import com.solnelor.shiyi.common.bean.Album;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改相册界面
 */
public class AlbumModifyActivity extends BaseActivity implements 
		OnGetAlbumDetailListener, AdapterView.OnItemClickListener, View.OnClickListener,
		OnUpdateAlbumListener, BaseDataHelper.OnNetworkDataErrorListener {

	private static final String TAG = AlbumModifyActivity.class.getSimpleName();

	private GridView mAlbumTipGridView = null;
	
	private TextView mAlbumBuildToolbarTitle = null;
	private TextView mAlbumBuildFinishText = null;

	private Toolbar mToolBar = null;

	private EditText mAlbumBuildTitle = null;
	private EditText mAlbumBuildDescription = null;
	private LinearLayout mAlbumBuildLimitLayout = null;
	private TextView album_build_limit_text = null;

	private long mAlbumId = 0;
	
	private Album mAlbum = null;
	
	private List<String> mTipsList = null;
	/**
	 * Parallel to mTipsList: index i is true when tip i is selected; both stay null until the
	 * album data arrives.
	 */
	private boolean[] mChooseTipsStatus = null;
	private AlbumTipsAdapter mBuildAlbumTipsAdapter = null;
	
	private GetAlbumPicturesDataHelper mGetAlbumDetail;
	private UpdateAlbumDataHelper mUpdateAlbum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_create);

		findView();
		initData();
		initEvent();
	}

	private void findView() {
		mAlbumTipGridView = (GridView) findViewById(R.id.album_tip_gridview);

		mAlbumBuildToolbarTitle = (TextView) findViewById(R.id.album_build_toolbar_title);
		mAlbumBuildFinishText = (TextView) findViewById(R.id.album_build_finish_text);

		mToolBar = (Toolbar) findViewById(R.id.toolBar);

		mAlbumBuildTitle = (EditText) findViewById(R.id.album_build_title);
		mAlbumBuildDescription = (EditText) findViewById(R.id.album_build_description);
		mAlbumBuildLimitLayout = (LinearLayout) findViewById(R.id.album_build_limit_layout);
		album_build_limit_text = (TextView) findViewById(R.id.album_build_limit_text);

	}

	private void initData() {
		
		Intent intent = getIntent();
		if(intent != null){
			mAlbumId = intent.getLongExtra("albumId", 0);
		}
		
		// No data: the "albumId" extra is missing (0) or no user id is stored (Long.MIN_VALUE);
		// the screen then closes before any request is made.
		if(getUserId_2() == Long.MIN_VALUE || mAlbumId == 0){
			showToast(this, "数据获取错误", 0);
			onBackPressed();
			return ;
		}

		mToolBar.setTitle("");
		setSupportActionBar(mToolBar);

		mAlbumBuildToolbarTitle.setText("修改相册");
		
		// The limit controls are hidden with INVISIBLE rather than GONE, so they keep their space
		// in the layout.
		mAlbumBuildLimitLayout.setVisibility(View.INVISIBLE);
		album_build_limit_text.setVisibility(View.INVISIBLE);
		
		
		// Progress is posted to the UI handler here and hidden by whichever callback ends the
		// request.
		mUiHandler.post(mShowProgress);
		
		if(mGetAlbumDetail == null){
			mGetAlbumDetail = new GetAlbumPicturesDataHelper(this, this);
		}
		mGetAlbumDetail.sendRequest(mAlbumId, this);
		
	}
	
	private void initEvent() {
		mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mAlbumTipGridView.setOnItemClickListener(this);
		
		mAlbumBuildFinishText.setOnClickListener(this);
	}
	
	@Override
	public void onSucceedGetAlbumData(Album album) {
		//关闭进度栏
		mUiHandler.post(mHideProgress);
		
		if(album != null){
			mAlbum = album;
			
			mAlbumBuildTitle.setText(mAlbum.getTitle());
			mAlbumBuildDescription.setText(mAlbum.getDescription());
			
			/**
			 * 相册Tips
			 */
			String[] tipstr = new String[] { "美食", "清新", "宠物", "复古", "青春", "二次元",
					"LOMO", "摄影" };
			// A tip counts as chosen when the album's tag string contains it as a substring; e.g.
			// tags "清新,摄影" mark indices 1 and 7, and a null tag string leaves all eight unchecked.
			String tags = mAlbum.getTags();
			int tipsArraylength = tipstr.length;
			
			mChooseTipsStatus = new boolean[tipsArraylength];
			mTipsList = new ArrayList<String>();
			for (int i=0; i<tipsArraylength; ++i) {
				mTipsList.add(tipstr[i]);
				if(tags != null && tags.contains(mTipsList.get(i))){
					mChooseTipsStatus[i] = true;
				}else{
					mChooseTipsStatus[i] = false;
				}
			}
			
			mBuildAlbumTipsAdapter = new AlbumTipsAdapter(this, mTipsList, mChooseTipsStatus);
			mAlbumTipGridView.setAdapter(mBuildAlbumTipsAdapter);
			
			Log.i(TAG, mAlbum.toString());
		}
		
	}

	@Override
	public void onFailedGetAlbumData(String errorMsg) {
		//关闭进度栏
		mUiHandler.post(mHideProgress);
		
		showToast(this, errorMsg, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long index) {
		ImageView chooseImage = (ImageView) view.findViewById(R.id.album_build_tip_item_choose_image);

		// Selection is read from the check image's visibility, so the image and
		// mChooseTipsStatus[position] flip together on each tap.
		boolean choose = chooseImage.getVisibility() == View.VISIBLE;
		
		chooseImage.setVisibility(choose ? View.INVISIBLE : View.VISIBLE);

		mChooseTipsStatus[position] = !choose ? true : false;

	}


	@Override
	public void onClick(View view) {
		Album temp = mAlbum;
		try{
			// mAlbum is set only when the album loads, which is also when mChooseTipsStatus and
			// mTipsList are built, so no update is sent before then.
			if(temp != null){
				String albumTitle = mAlbumBuildTitle.getText().toString();
				String albumDescription = mAlbumBuildDescription.getText().toString();
				
				if(albumTitle == null || albumTitle.equals("")){
					showToast(this, "相册名不能为空", 0);
				}else{
					// Chosen tips are joined with commas in grid order, with no leading comma;
					// e.g. 美食 and 宠物 selected give "美食,宠物", and no selection gives an empty
					// string.
					StringBuilder builder = new StringBuilder();
					for(int i=0; i<mChooseTipsStatus.length; ++i){
						if(mChooseTipsStatus[i]){
							if(builder.length() == 0){
								builder.append(mTipsList.get(i));
							}else{
								builder.append(",");
								builder.append(mTipsList.get(i));
							}
						}
					}
					String albumTags = builder.toString();
					
					Log.d(TAG, "albumTags:"+albumTags);
					
					mUiHandler.post(mShowProgress);
					
					if(mUpdateAlbum == null){
						mUpdateAlbum = new UpdateAlbumDataHelper(this, this);
					}
					// Only the id, title, description and tags are supplied; the three remaining
					// arguments are passed as null.
					mUpdateAlbum.sendRequest(mAlbumId, albumTitle, albumDescription,
							albumTags, null, null, null, this);
				}
				
			}
		}catch (Exception e){
			// Any exception while building or sending the request is printed, and the screen stays
			// open.
			e.printStackTrace();
		};
	}
	
	@Override
	public void onUpdateAlbumSucceed(Album album) {
		//关闭进度栏
		mUiHandler.post(mHideProgress);
		// The screen closes only when the response carries an album; a null album just hides the
		// progress.
		if(album != null){
			showToast(this, "修改成功", 0);
			finish();
		}
	}

	@Override
	public void onUpdateAlbumFailed(String errorMsg) {
		//关闭进度栏
		mUiHandler.post(mHideProgress);
		
		showToast(this, errorMsg, 0);
	}
	
	@Override
	public void onNetworkDataError(String msg) {
		// Network errors from either request also clear the progress shown before that request.
		mUiHandler.post(mHideProgress);
		showToast(this, msg, 0);
	}
	
}
