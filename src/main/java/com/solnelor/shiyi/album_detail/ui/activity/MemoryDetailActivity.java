/*
 * Shows one memory, loaded by the id in the launching intent: its author, text, time, picture
 * grid, likes and comments. The current user can like or unlike it, comment or reply, and delete
 * it if they are its author. onCreate binds the views, reads the ids, starts the detail request
 * and wires the widgets. The data helpers report back through the listener methods here, and
 * onSucceedGetMemoryData stores the Memory and posts setView. mMemory, the like flag and like id,
 * and the pending reply target are shared between click handlers and these callbacks, and
 * publishing a comment or a like does nothing until mMemory has arrived.
 */
package com.solnelor.shiyi.album_detail.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solnelor.shiyi.album_detail.R;
import com.solnelor.shiyi.album_detail.datahelper.memory.DeleteLikeDataHelper;
import com.solnelor.shiyi.album_detail.datahelper.memory.DeleteMemoryDataHelper;
import com.solnelor.shiyi.album_detail.datahelper.memory.GetMemoyDetailDataHelper;
import com.solnelor.shiyi.album_detail.datahelper.memory.PublishCommentDataHelper;
import com.solnelor.shiyi.album_detail.datahelper.memory.PublishLikeDataHelper;
import com.solnelor.shiyi.album_detail.listener.OnClickCommonPicWallItem;
import com.solnelor.shiyi.album_detail.listener.memory.OnDeleteLikeListener;
import com.solnelor.shiyi.album_detail.listener.memory.OnDeleteMemoryListener;
import com.solnelor.shiyi.album_detail.listener.memory.OnGetMemoryDetailListener;
import com.solnelor.shiyi.album_detail.listener.memory.OnPublishCommitListener;
import com.solnelor.shiyi.album_detail.listener.memory.OnPublishLikeListener;
import com.solnelor.shiyi.album_detail.preferhelper.UserPreferHelper;
import com.solnelor.shiyi.album_detail.ui.adapter.CommonPicWallAdapter;
import com.solnelor.shiyi.album_detail.ui.adapter.MemoryDetailCommentListAdapter;
import com.solnelor.shiyi.album_detail.ui.adapter.MemoryDetailLikeListAdapter;
import com.solnelor.shiyi.album_detail.widget.AutoHeightStaggeredLayoutManager;
import com.solnelor.shiyi.album_detail.widget.InputMethodRelativeLayout;
import com.solnelor.shiyi.common.bean.Comment;
import com.solnelor.shiyi.common.bean.Like;
import com.solnelor.shiyi.common.bean.Memory;
import com.solnelor.shiyi.common.bean.User;
import com.solnelor.shiyi.datahelper.BaseDataHelper;
import com.solnelor.shiyi.common.tool.AppUtil;
import com.solnelor.shiyi.common.ui.BaseActivity;
import com.solnelor.shiyi.widget.NoScrollListView;

import java.util.ArrayList;

public class MemoryDetailActivity extends BaseActivity implements OnClickCommonPicWallItem, BaseDataHelper.OnNetworkDataErrorListener,
                                        OnGetMemoryDetailListener, OnPublishCommitListener, OnDeleteMemoryListener,
                                        OnPublishLikeListener, OnDeleteLikeListener {

    Toolbar mToolbar;
    SimpleDraweeView mUserImage;
    TextView mUserNameText;
    TextView mMemoryContent;
    RecyclerView mPictureListView;
    TextView mMemoryTimeText;
    TextView mMemoryDeleteBtn;

    private GetMemoyDetailDataHelper mGetMemoyDetailDataHelper;
    private CommonPicWallAdapter mPicWallAdapter;
    private MemoryDetailCommentListAdapter mCommentAdapter;
    private DeleteMemoryDataHelper mDeleteMemoryDataHelper;
    private DeleteLikeDataHelper mDeleteLikeDataHelper;

    TextView mPublishLikeBtn;
    TextView mPublishCommentBtn;
    private TextView mLikeUserTextView;
    NoScrollListView mCommentListView;

    //keyboard view
    InputMethodRelativeLayout mInputMethodLayout;
    View mCommentArea;
    EditText mCommentContent;
    TextView mSendBtn;

    private MemoryDetailLikeListAdapter mLikesAdapter;

    private UserPreferHelper userPreferHelper;


    /**
     * Holds -1 when the intent carries no id; getData then calls onBackPressed.
     */
    private long mMemoryId; //记忆id
    private long mUserId; //用户id
    private Memory mMemory;
    private boolean isKeyBodardShowing = false;
    private PublishCommentDataHelper mPublishCommentDataHelper;
    private PublishLikeDataHelper mPublishLikeDataHelper;
    /**
     * Reply target set by clickReplyComment. publishComment sends both fields and then clears
     * mTempIsReply, so after a send the next comment goes out as a non-reply unless another
     * comment is clicked.
     */
    private long mTempReplyCommentId;
    private boolean mTempIsReply;

    /**
     * isLike decides whether a tap on the like button sends a like or an unlike. mTempLikeId is
     * the id of the current user's like, taken from setLikeList or onPublishLikeSucceed, and it is
     * the id that an unlike deletes.
     */
    private boolean isLike;
    private long mTempLikeId;

    /**
     * Created with no looper argument, so it is bound to the thread that constructs the activity,
     * the main thread, and mRefreshRunnable runs there.
     */
    Handler mBackgroundHandler = new Handler();
    /**
     * Enables the send button only when the comment text has a non-blank character. For example, "
     * hi " trims to "hi" and enables it, while "   " trims to "" and disables it with the other
     * color.
     */
    private Runnable changeSendBtnColor = new Runnable() {
        public void run(){
            if (mCommentContent != null) {
                String editTxt = mCommentContent.getText().toString();
                if (editTxt != null && editTxt.trim().length() > 0) {
                    mSendBtn.setTextColor(getResources().getColor(R.color.enable_send_color));
                    mSendBtn.setClickable(true);
                } else {
                    mSendBtn.setTextColor(getResources().getColor(R.color.unalbe_send_color));
                    mSendBtn.setClickable(false);
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_detail);

        findView();
        getData();
        initData();
        initView(); //iniview 加载默认样式
    }

    private void findView() {
        mToolbar = (Toolbar) findViewById(R.id.memdetail_toolbar);
        mUserImage = (SimpleDraweeView) findViewById(R.id.memdetail_memory_user_image);
        mUserNameText = (TextView) findViewById(R.id.memdetail_memory_username_text);
        mMemoryContent = (TextView) findViewById(R.id.memdetail_memory_content_text);
        mPictureListView = (RecyclerView) findViewById(R.id.memdetail_memory_pictures_gridview);
        mMemoryTimeText = (TextView) findViewById(R.id.memdetail_memory_time_text);
        mMemoryDeleteBtn = (TextView) findViewById(R.id.memdetail_memory_delete_btn);
        mPublishLikeBtn = (TextView) findViewById(R.id.memdetail_like_btn);
        mPublishCommentBtn = (TextView) findViewById(R.id.memdetail_comment_btn);
        mLikeUserTextView = (TextView) findViewById(R.id.memdetail_like_user_text);
        mCommentListView =  (NoScrollListView) findViewById(R.id.memdetail_comment_list);

        mInputMethodLayout = (InputMethodRelativeLayout) findViewById(R.id.keyboard_view);
        mCommentArea = findViewById(R.id.comment_area_view);
        mCommentContent = (EditText) findViewById(R.id.comment_conent_text);
        mSendBtn = (TextView) findViewById(R.id.comment_send_btn);
    }

    /**
     * onBackPressed does not stop onCreate. With a missing id, the rest of the setup still runs,
     * including the detail request with -1.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mMemoryId = intent.getLongExtra("memoryId", -1);
            if (mMemoryId == -1) {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }

        if (userPreferHelper == null) {
            userPreferHelper = new UserPreferHelper(this);
        }
        // Compared with the author ids of the memory and of comments to decide what the user may
        // delete or reply to.
        mUserId = userPreferHelper.getUserId();
    }

    private void initData() {
        mGetMemoyDetailDataHelper = new GetMemoyDetailDataHelper(this, this);
        // This activity is the result listener here and also the network error listener passed to
        // the constructor, so failures reach onFailedGetMemoryData or onNetworkDataError.
        mGetMemoyDetailDataHelper.sendRequest(mMemoryId, this);
    }

    private void initView() {
        initToolBar();
        initGridView();
        initUserImage();
        initLike();
        initComment();
        initDeleteBtn();
    }

    private void initToolBar() {
        mToolbar.setTitle("记忆详情");
        mToolbar.setBackgroundColor(getResources().getColor(R.color.shiyi_theme));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemoryDetailActivity.this.finish();
            }
        });
    }

    private void initGridView() {
        // 3 columns, vertical orientation
        mPictureListView.setLayoutManager(new AutoHeightStaggeredLayoutManager(this, 3, 1));
        // Starts with no picture list; setView supplies the memory's pictures once they arrive.
        mPicWallAdapter = new CommonPicWallAdapter(this, null, this);
        mPicWallAdapter.setPicMargin(6);
        mPictureListView.setAdapter(mPicWallAdapter);
    }

    private void initUserImage() {
        //clicking the user image does nothing yet
        mUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void initComment() {
        mCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged already runs on the UI thread, so runOnUiThread executes the
                // check at once instead of queuing it.
                MemoryDetailActivity.this.runOnUiThread(changeSendBtnColor);
            }
        });
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishComment(mCommentContent.getText().toString());
            }
        });
        //初始化 commentlistview
        mCommentAdapter = new MemoryDetailCommentListAdapter(this, R.layout.item_memory_detail_commentlist, null);
        mCommentListView.setAdapter(mCommentAdapter);
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's own comment list, the one setView installs and
                // onPublishSucceed appends to.
                Comment comment = mCommentAdapter.getmCommentList().get(i);
                clickReplyComment(comment);
            }
        });

        if (mPublishCommentDataHelper == null) {
            mPublishCommentDataHelper = new PublishCommentDataHelper(this, this);
        }
    }

    private void clickReplyComment(Comment comment) {
        // Taps on the user's own comments are ignored. A tap on another author's comment records
        // the reply target and opens the input with a hint naming that author.
        if (comment.getUserId() != mUserId) {
            String replyToName = comment.getUser().getNickname();
            mTempIsReply = true;
            mTempReplyCommentId = comment.getId();
            commentThisMemory("回复 " + replyToName);
        }
    }

    private void publishComment(String content) {

        // Without a loaded memory there is no album id to send, so the tap is dropped and the
        // input area stays open.
        if (mMemory == null) {
            return;
        }
        // The reply fields are read before mTempIsReply is cleared, so the reply flag applies to
        // this one comment only.
        mPublishCommentDataHelper.sendRequest(this, content, mMemoryId, mMemory.getAlbumId(), mTempIsReply, mTempReplyCommentId);
        hideKeyBoard();
        mTempIsReply = false;
    }

    /**
     * Hides the comment area first, then closes the soft keyboard using the decor view's window
     * token. peekDecorView can return null when no decor exists yet, hence the check.
     */
    private void hideKeyBoard() {
        mCommentArea.setVisibility(View.GONE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Also wires the comment button. The delete button only becomes visible in setView, and only
     * for the memory's author.
     */
    void initDeleteBtn() {
        if (mDeleteMemoryDataHelper == null) {
            mDeleteMemoryDataHelper = new DeleteMemoryDataHelper(this, this);
        }
        mMemoryDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MemoryDetailActivity.this).setMessage("确定要删除这份记忆?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Sends the whole Memory. The outcome arrives at
                                // onDeleteMemorySucceed or onDeleteMemoryFailed, and both of them
                                // finish the activity.
                                mDeleteMemoryDataHelper.sendRequest(MemoryDetailActivity.this, mMemory);
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
            }
        });

        mPublishCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentThisMemory("发表评论");
            }
        });
    }

    private void initLike() {
        mPublishLikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon and isLike switch before the request returns. The failure callbacks are
                // empty, so they leave that state as set here.
                if (isLike) {
                    if (mDeleteLikeDataHelper == null) {
                        mDeleteLikeDataHelper = new DeleteLikeDataHelper(MemoryDetailActivity.this, MemoryDetailActivity.this);
                    }
                    mPublishLikeBtn.setBackgroundResource(R.mipmap.ic_memory_detail_unlike);
                    isLike = false;
                    // The unlike deletes by mTempLikeId, which comes from the loaded like list or
                    // from the last successful like.
                    mDeleteLikeDataHelper.sendRequest(MemoryDetailActivity.this, mTempLikeId);
                } else {
                    if (mMemory == null) {
                        return;
                    }
                    if (mPublishLikeDataHelper == null) {
                        mPublishLikeDataHelper = new PublishLikeDataHelper(MemoryDetailActivity.this, MemoryDetailActivity.this);
                    }
                    mPublishLikeBtn.setBackgroundResource(R.mipmap.ic_memory_detail_like);
                    isLike = true;
                    // Needs mMemory loaded for the album id. A tap before the detail arrives does
                    // nothing.
                    mPublishLikeDataHelper.sendRequest(MemoryDetailActivity.this, "like", mMemoryId, mMemory.getAlbumId());
                }

            }
        });
        // Created with no list; setLikeList fills it once the memory loads.
        if (mLikesAdapter == null) {
            mLikesAdapter = new MemoryDetailLikeListAdapter(this, mLikeUserTextView, null);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClickPictureItem(View view, int picPosition, Object object) {
        Intent intent = new Intent();
        // Pictures appear only after setView has filled the grid from mMemory, so mMemory is set
        // by the time an item is clicked. The list and position go to the viewer under the keys
        // "piclist" and "position", which PicturesViewPagerActivity reads, and the viewer is
        // launched by an action string rather than by class.
        intent.putParcelableArrayListExtra("piclist", (ArrayList<? extends Parcelable>) mMemory.getPictureList());
        intent.putExtra("position", picPosition);
        intent.setAction(getResources().getString(R.string.show_picture_view_action));
        startActivity(intent);
    }

    @Override
    public void onSucceedGetMemoryData(Memory memory) {
        // Stores the memory and posts the view update through the handler instead of touching the
        // views directly.
        mMemory = memory;
        mBackgroundHandler.post(mRefreshRunnable);
    }

    Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            setView();
        }
    };

    private void setView() {
        // Runs only through mRefreshRunnable, after mMemory is set. The avatar request decodes at
        // 100 by 100, and passing the old controller lets Fresco reuse it for the new image.
        User user = mMemory.getUser();
        if (user != null) {
            mUserNameText.setText(user.getNickname());
            Uri uri = Uri.parse(user.getAvatarDownloadUrl());
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(100, 100))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setTapToRetryEnabled(true)
                    .setOldController(mUserImage.getController())
                    .setImageRequest(request)
                    .build();
            mUserImage.setController(controller);
        }
        mMemoryContent.setText(mMemory.getContent());
        mMemoryTimeText.setText(AppUtil.Time.getStandardDate(mMemory.getCreatedTimestamp()));
        // Pictures and comments are handed to their adapters, and each adapter is told to redraw.
        mPicWallAdapter.setmPictureList(mMemory.getPictureList());
        mPicWallAdapter.notifyDataSetChanged();
        mCommentAdapter.setmCommentList(mMemory.getCommentList());
        mCommentAdapter.notifyDataSetChanged();
        // The delete button is only ever shown here, never hidden.
        if (mUserId == mMemory.getUserId()) { //设置删除记忆按钮可见
            mMemoryDeleteBtn.setVisibility(View.VISIBLE);
        }

        setLikeList();
    }

    private void setLikeList() {
        mLikesAdapter.setmLikeArrayList(mMemory.getLikeList());
        mLikesAdapter.notifyDataSetInvalidated();
        // isListHasUser yields the current user's like id, or -1 when the list has none. Only a
        // found id sets isLike and the filled icon; -1 leaves the flag as it was.
        mTempLikeId = mLikesAdapter.isListHasUser(mUserId);
        if (mTempLikeId != -1) {
            isLike = true;
            mPublishLikeBtn.setBackgroundResource(R.mipmap.ic_memory_detail_like);
        }
    }


    @Override
    public void onFailedGetMemoryData(String errorMsg) {
        // The error text from the helper is shown as is.
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetworkDataError(String msg) {
        showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Clears any draft, sets the hint (a new comment or a reply to a name), focuses the field,
     * shows the area and toggles the soft keyboard. Clearing the text fires afterTextChanged,
     * which disables the send button until something is typed.
     */
    void commentThisMemory(String commentHint) {
        mCommentContent.setText("");
        mCommentContent.setHint(commentHint);
        mCommentContent.requestFocus();
        mCommentArea.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) MemoryDetailActivity.this.getSystemService(Application.INPUT_METHOD_SERVICE);
        // Toggling shows the keyboard when it is hidden. HIDE_NOT_ALWAYS only affects the case
        // where it is already showing.
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onPublishSucceed(Comment comment) {
        if (comment != null) {
            // Appends the new comment to the adapter's list in place and redraws; a null result
            // adds nothing.
            mCommentAdapter.getmCommentList().add(comment);
            mCommentAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onPublishFailed(String errorMsg) {
        showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDeleteMemorySucceed(Memory memory) {
        // Both delete outcomes close the screen.
        finish();
    }

    @Override
    public void onDeleteMemoryFailed(Memory memory) {
        finish();
    }

    @Override
    public void onPublishLikeSucceed(Like like) {
        if (like != null) {
            // Keeps the new like's id so that a following unlike deletes this like.
            mTempLikeId = like.getId();
            mLikesAdapter.addIntoList(like);
            mLikesAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onPublishLikeFailed(String errorMsg) {

    }

    @Override
    public void onDeleteLikeSucceed() {
        // Removes the like whose id is mTempLikeId, the one the unlike request was sent for.
        mLikesAdapter.removeFromList(mTempLikeId);
        mLikesAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onDeleteLikeFailed(String errorMsg) {

    }

}
