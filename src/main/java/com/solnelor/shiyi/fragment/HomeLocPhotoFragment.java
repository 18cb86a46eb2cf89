/*
 * Shows the device's external-storage images as a grid of thumbnails, newest first, and lets the
 * user tick several of them and pass the ticked paths to a release screen through an album picker.
 * Once storage permission is granted, the activity's loader queries MediaStore. onLoadFinished
 * copies the cursor, and an AsyncTask turns its rows into Image entries plus per-day header
 * entries. onPostExecute then swaps these into the images and rows lists that the adapter reads.
 * isedit and checkedPath are shared by the buttons, the adapter's click listeners and the event
 * handler, which together switch selection mode on and off.
 */
package com.solnelor.shiyi.fragment;

import android.Manifest;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.BaseActivity;
import com.solnelor.shiyi.base.app.AppContextBase;
import com.solnelor.shiyi.base.fragment.ExBaseFragment;
import com.solnelor.shiyi.bean.HomeAlbumsBean;
import com.solnelor.shiyi.event.ReleaseSuccessEvent;
import com.solnelor.shiyi.ui.UIHelper;
import com.solnelor.shiyi.ui.release.multi_image_selector.bean.Folder;
import com.solnelor.shiyi.ui.release.multi_image_selector.bean.Image;
import com.solnelor.shiyi.utils.DateUtil;
import com.solnelor.shiyi.utils.PermissionUtil;
import com.solnelor.shiyi.utils.RadomColorUtil;
import com.solnelor.shiyi.utils.StringUtil;
import com.solnelor.shiyi.utils.print.FQL;
import com.solnelor.shiyi.utils.print.FQT;
import com.solnelor.shiyi.widget.HomeLocPhotoALbumDialogFragment;
import com.solnelor.shiyi.widget.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.solnelor.shiyi.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeLocPhotoFragment extends ExBaseFragment {

    StickyGridHeadersGridView gridView;
    /**
     * tvSelect enters selection mode, tvCancle leaves it, and tvUpload sends the selection;
     * tvSelect and layUpload swap visibility as the mode changes.
     */
    TextView tvSelect, tvCancle, tvUpload;

    /**
     * Created on the first upload tap and reused afterwards, so its album listener is registered
     * only once.
     */
    HomeLocPhotoALbumDialogFragment homeLocPhotoALbumDialogFragment;
    HomeAlbumsBean selectAlbumBean;
    /**
     * Paths of images ticked in selection mode; a path is added only when not already present, and
     * the list is emptied whenever selection mode is entered or left.
     */
    ArrayList<String> checkedPath = new ArrayList<>();
    /**
     * images holds one entry per MediaStore row, newest DATE_ADDED first, and backs every grid
     * cell; rows holds the date header entries built alongside it. Both are refilled only on the
     * main thread after a load.
     */
    List<Image> images = new ArrayList<>(), rows = new ArrayList<>();

    /**
     * True while selection mode is on; getView reads it to choose between toggling ticks and
     * opening the viewer.
     */
    boolean isedit = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_homelocphoto;
    }

    @Override
    protected void findView() {
        gridView = (StickyGridHeadersGridView) findViewById(R.id.gridView);
        tvSelect = (TextView) findViewById(R.id.tvSelect);
        tvCancle = (TextView) findViewById(R.id.tvCancle);
        tvUpload = (TextView) findViewById(R.id.tvUpload);
    }

    @Override
    protected void inited() {
        // Drops Glide's in-memory bitmap cache before the grid starts loading thumbnails.
        Glide.get(baseActivity).clearMemory();
        tvUpload.setOnClickListener(v -> {
            // Upload needs at least one ticked photo; otherwise a short toast is shown and nothing
            // else happens.
            if (checkedPath.size() > 0) {
                if (homeLocPhotoALbumDialogFragment == null) {
                    homeLocPhotoALbumDialogFragment = new HomeLocPhotoALbumDialogFragment();
                    homeLocPhotoALbumDialogFragment.setOnAlbumSelectListener(new HomeLocPhotoALbumDialogFragment.OnAlbumSelectListener() {
                        @Override
                        public void onSelected(HomeAlbumsBean homeAlbumsBean) {
                            // Once an album is chosen, the album and the ticked paths go to the
                            // release screen, which is started through UIHelper with this activity
                            // as host.
                            UIHelper.fadeActReleasePhoto((BaseActivity) getActivity(), homeAlbumsBean, 0l, checkedPath, 2818);
                        }
                    });
                }
                homeLocPhotoALbumDialogFragment.show(getChildFragmentManager());
            } else {
                FQT.showShort(getContext(), "请选择照片");
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving selection mode clears the ticks and redraws the grid so that every
                // checkmark is hidden again.
                isedit = false;
                findViewById(R.id.layUpload).setVisibility(View.GONE);
                tvSelect.setVisibility(View.VISIBLE);
                checkedPath.clear();
                adapter.notifyDataSetChanged();
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection mode is entered only when the grid has images; before the first load
                // finishes, images is empty and the tap does nothing.
                if (adapter.getCount() != 0) {
                    isedit = true;
                    findViewById(R.id.layUpload).setVisibility(View.VISIBLE);
                    tvSelect.setVisibility(View.GONE);
                    checkedPath.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The adapter exists before the loader starts, but it is attached to the grid only in
        // onPostExecute.
        adapter = new AADapter();
        // The loader runs only after storage permission is granted; if permission is refused, the
        // progress bar stays hidden and the grid stays empty.
        PermissionUtil.checkPermission(getActivity(), 100, new PermissionUtil.CheckObj(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.CheckCallBack() {
            @Override
            public void onCheck(boolean isGranted) {
                if (isGranted) {
                    findViewById(R.id.layProgressBar).setVisibility(View.VISIBLE);
                    // The loader belongs to the activity's LoaderManager under LOADER_ALL, so
                    // initLoader reuses an existing loader with that id instead of creating a new
                    // one.
                    getActivity().getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
                }
            }
        }));
    }

    /**
     * Does nothing unless isInit() is true; otherwise it repeats the permission check and loader
     * start done in inited.
     */
    public void refresh() {
        if (isInit()) {
            PermissionUtil.checkPermission(getActivity(), 100, new PermissionUtil.CheckObj(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtil.CheckCallBack() {
                @Override
                public void onCheck(boolean isGranted) {
                    if (isGranted) {
                        findViewById(R.id.layProgressBar).setVisibility(View.VISIBLE);
                        getActivity().getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
                    }
                }
            }));
        }
    }

    private boolean hasFolderGened = false;
    private ArrayList<String> resultList = new ArrayList<String>();
    private ArrayList<Folder> mResultFolder = new ArrayList<Folder>();

    /**
     * Loader ids. Only LOADER_ALL is started in this class, while LOADER_CATEGORY is handled by
     * onCreateLoader and needs a "path" argument.
     */
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column order matters: indexes 0 to 3 are used throughout for path, display name, date
        // added and row id, and the MatrixCursor copy uses the same columns.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID,};
        // Shared across loads by the callback object: the day string of the previous image and the
        // running count since the last header.
        String tempdateTime = "";
        int rowCount = 0;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Every image on external storage, newest first by DATE_ADDED.
            if (id == LOADER_ALL) {
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        null, null, IMAGE_PROJECTION[2] + " DESC");
            } else if (id == LOADER_CATEGORY) {
                // Same columns and order, limited to rows whose DATA path contains the "path"
                // string from args, so args must be non-null here; for a path of "DCIM" the
                // selection argument becomes "%DCIM%".
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                        IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"}, IMAGE_PROJECTION[2] + " DESC");

            }
            // Any other id yields no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, final Cursor cursor) {
            // The loader may close its cursor after this call, so its rows are copied here first.
            final MatrixCursor data = cursor == null ? null : new MatrixCursor(IMAGE_PROJECTION, cursor.getCount());
            // A null cursor leaves data null, and an empty one leaves it empty; either way the
            // background pass yields empty lists, which clears the grid in onPostExecute.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    data.addRow(new Object[]{
                            cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0])),
                            cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1])),
                            cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2])),
                            cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]))});
                } while (cursor.moveToNext());
            }
            // The cursor is walked on a background thread into local lists, which replace the
            // shared images and rows lists on the main thread in onPostExecute, where the
            // adapter is attached. tempdateTime and rowCount are reset at the start of each load.
            final List<Image> newImages = new ArrayList<>(), newRows = new ArrayList<>();
            // execute() on the default executor runs tasks one after another, so two quick loads
            // never touch tempdateTime and rowCount at the same time.
            AsyncTask asyncTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    tempdateTime = "";
                    rowCount = 0;
                    if (data != null) {
                        FQL.d("onLoadFinished", "onLoadFinished");
                        int count = data.getCount();
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                                String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                                long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                                // DATE_ADDED is stored in seconds, so it is multiplied by 1000 to
                                // get milliseconds before formatting to a day string; for example,
                                // 1500000000 seconds becomes 1500000000000 ms.
                                String datestr = DateUtil.getStringByFormat(dateTime * 1000, "yyyy-MM-dd");
                                FQL.d("ppppp", "name=" + name + ";;" + datestr);
                                Image image = new Image(path, name, dateTime);
                                newImages.add(image);
                                // The first image seeds the current day, so no header is created
                                // for it.
                                if (StringUtil.isEmpty(tempdateTime))
                                    tempdateTime = datestr;
                                ++rowCount;
                                // a change of day closes the previous day's row header
                                if (!datestr.equals(tempdateTime)) {
                                    // A header is a placeholder Image with an empty path, marked
                                    // isRow, that carries the finished day's string and the value
                                    // rowCount has at that moment.
                                    Image row = new Image("", "", 0l);
                                    row.isRow = true;
                                    row.rowTime = tempdateTime;
                                    row.rowCount = rowCount;
                                    newRows.add(row);
                                    FQL.d("ppppp", ";;" + datestr);
                                    rowCount = 0;
                                }
                                tempdateTime = datestr;
                            } while (data.moveToNext());

                            hasFolderGened = true;
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // Clearing and refilling keeps the same list objects that the adapter reads,
                    // rather than replacing the references.
                    images.clear();
                    images.addAll(newImages);
                    rows.clear();
                    rows.addAll(newRows);
                    // Empties the viewer path list so that the next tap rebuilds it from the new
                    // images.
                    list.clear();
                    // Setting the adapter again makes the grid re-read the counts after the lists
                    // have changed.
                    gridView.setAdapter(adapter);
                    findViewById(R.id.layProgressBar).setVisibility(View.GONE);
                }
            };
            asyncTask.execute();
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event != null) {
            if (event instanceof ReleaseSuccessEvent) {
                isedit = false;
                findViewById(R.id.layUpload).setVisibility(View.GONE);
                tvSelect.setVisibility(View.VISIBLE);
                checkedPath.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    AADapter adapter;
    ArrayList<String> list = new ArrayList<>();

    /**
     * Feeds the sticky grid: getCount and getView draw one cell per entry in images, and
     * getHeaderView draws date headers from rows.
     */
    class AADapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

        public AADapter() {
        }

        @Override
        public int getCountForHeader(int header) {
            // Returns the full image count for any header index.
            return images.size();
        }

        @Override
        public int getNumHeaders() {
            return 0;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // The holder is stored as the view's tag so that recycled header views skip
            // findViewById.
            RowViewHolder rowViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_locphotorow, null);
                rowViewHolder = new RowViewHolder(convertView);
                convertView.setTag(rowViewHolder);
            } else {
                rowViewHolder = (RowViewHolder) convertView.getTag();
            }
            rowViewHolder.tvTime.setText(rows.get(position).rowTime);
            return convertView;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells reuse their holder from the tag. The checkmark and click listener are
            // set again on every bind, so a recycled cell never keeps the state of a previous
            // position.
            ContentViewHolder contentViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_selectphoto_image, null);
                contentViewHolder = new ContentViewHolder(convertView);
                convertView.setTag(contentViewHolder);
            } else {
                contentViewHolder = (ContentViewHolder) convertView.getTag();
            }
            if (position != images.size()) {
                // Loads the file at 100 by 100, center-cropped, with a random colour placeholder;
                // the request is bound to the application context rather than to the fragment.
                Glide.with(AppContextBase.getInstance()).load(new File(images.get(position).path)).override(100, 100)
                        .placeholder(RadomColorUtil.getRadomColor()).centerCrop().into(contentViewHolder.image);
                if (isedit) {
                    contentViewHolder.checkmark.setVisibility(View.VISIBLE);
                    // The checkmark reflects whether this path is in checkedPath, so ticks survive
                    // scrolling and recycling.
                    if (checkedPath.contains(images.get(position).path)) {
                        contentViewHolder.checkmark.setImageResource(R.mipmap.ic_release_photo_selected);
                    } else {
                        contentViewHolder.checkmark.setImageResource(R.mipmap.ic_release_photo_unselect);
                    }
                    // Effectively final copy so that the click listener updates the checkmark of
                    // this bound cell.
                    ContentViewHolder holder = contentViewHolder;
                    contentViewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping toggles the path in checkedPath; because contains is checked
                            // first, a path is never added twice.
                            if (checkedPath.contains(images.get(position).path)) {
                                checkedPath.remove(images.get(position).path);
                                holder.checkmark.setImageResource(R.mipmap.ic_release_photo_unselect);
                            } else {
                                checkedPath.add(images.get(position).path);
                                holder.checkmark.setImageResource(R.mipmap.ic_release_photo_selected);
                            }
                            // The upload label shows the tick count, for example 上传(3) for three
                            // ticked photos, and plain 上传 when none are ticked.
                            if (checkedPath.size() == 0) {
                                tvUpload.setText("上传");
                            } else {
                                tvUpload.setText("上传(" + checkedPath.size() + ")");
                            }
                        }
                    });
                } else {
                    contentViewHolder.checkmark.setVisibility(View.GONE);
                    contentViewHolder.image.setOnClickListener(v -> {
                        // The path list for the full-screen viewer is built from images whenever
                        // it is found empty, and it is emptied each time a load completes;
                        // position indexes into this list.
                        if (StringUtil.isEmpty(list)) {
                            for (Image image : images) {
                                list.add(image.path);
                            }
                        }
                        // Opens the full-screen viewer with all loaded paths, starting at the
                        // tapped position.
                        UIHelper.fadeActShowBigImgs(baseActivity, list, position, true, 0);
                    });
                }
            }

            return convertView;
        }
    }

    /**
     * Holds the date text view of a header cell.
     */
    class RowViewHolder {
        public TextView tvTime;

        public RowViewHolder(View itemView) {
            tvTime = (TextView) itemView.findViewById(R.id.tvRowTime);
        }
    }

    /**
     * Holds the thumbnail and the checkmark overlay of a grid cell.
     */
    class ContentViewHolder {

        public ImageView image;
        public ImageView checkmark;

        public ContentViewHolder(View itemView) {
            image = (ImageView) itemView.findViewById(R.id.image);
            checkmark = (ImageView) itemView.findViewById(R.id.checkmark);
        }
    }
}
