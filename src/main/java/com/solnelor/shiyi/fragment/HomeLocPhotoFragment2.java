/*
 * Shows the device's local photos in a grid with sticky day headers and lets the user pick some of
 * them for upload to an album. After the storage permission is granted, a cursor loader queries
 * MediaStore images newest first. onLoadFinished copies the rows, and an AsyncTask builds the
 * image list plus one header row per day, which onPostExecute swaps into the fields the adapter
 * reads. The select and cancel buttons toggle isedit, which makes getView show checkmarks that add
 * or remove paths in checkedPath. The upload button needs at least one checked path, then shows an
 * album dialog whose choice is passed on together with those paths.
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

/**
 * 本地照片
 */
public class HomeLocPhotoFragment2 extends ExBaseFragment {

    StickyGridHeadersGridView gridView;
    TextView tvSelect, tvCancle, tvUpload;
    /**
     * Paths of the ticked photos in the order they were ticked. A path is never added twice
     * because each tap checks contains first. The list is cleared both on entering and on leaving
     * select mode.
     */
    ArrayList<String> checkedPath = new ArrayList<>();
    AADapter adapter;
    /**
     * One entry per photo, newest first, in the order the grid shows them. getCount and getView
     * index into this list.
     */
    List<Image> images = new ArrayList<>();
    /**
     * Header entries, one per run of same-day images, in the same order as images. Each rowCount
     * is how many grid cells that header covers.
     */
    List<Image> rows = new ArrayList<>();
    /**
     * True while in select mode. getView reads it to show or hide checkmarks, so any change must
     * be followed by notifyDataSetChanged.
     */
    boolean isedit = false;
    HomeLocPhotoALbumDialogFragment homeLocPhotoALbumDialogFragment;
    HomeAlbumsBean selectAlbumBean;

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
        // Drops Glide's in-memory image cache before the grid loads thumbnails again.
        Glide.get(baseActivity).clearMemory();
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploading needs at least one ticked photo; with none, only a toast is shown.
                if (checkedPath.size() > 0) {
                    // The dialog and its listener are built on the first tap and reused on later
                    // taps.
                    if (homeLocPhotoALbumDialogFragment == null) {
                        homeLocPhotoALbumDialogFragment = new HomeLocPhotoALbumDialogFragment();
                        homeLocPhotoALbumDialogFragment.setOnAlbumSelectListener(new HomeLocPhotoALbumDialogFragment.OnAlbumSelectListener() {
                            @Override
                            public void onSelected(HomeAlbumsBean homeAlbumsBean) {
                                // Passes checkedPath as it stands when an album is picked,
                                // together with the chosen album bean.
                                UIHelper.popActReleasePhoto(((BaseActivity) getActivity()), homeAlbumsBean, 0, checkedPath, 0);
                            }
                        });
                    }
                    homeLocPhotoALbumDialogFragment.show(getChildFragmentManager());
                } else {
                    FQT.showShort(getContext(), "请选择照片");
                }

            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isedit = false;
                // Leaving select mode hides the upload bar, clears the selection and redraws the
                // grid so the checkmarks disappear.
                findViewById(R.id.layUpload).setVisibility(View.GONE);
                tvSelect.setVisibility(View.VISIBLE);
                checkedPath.clear();
                adapter.notifyDataSetChanged();
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select mode is only entered when the grid has photos; otherwise the tap does
                // nothing.
                if (adapter.getCount() != 0) {
                    isedit = true;
                    findViewById(R.id.layUpload).setVisibility(View.VISIBLE);
                    tvSelect.setVisibility(View.GONE);
                    checkedPath.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Created before the load starts because onPostExecute and the click handlers all use it.
        // The grid only receives it when the first load ends.
        adapter = new AADapter();
        // Only on a grant does the progress bar appear and the LOADER_ALL loader start. On denial
        // nothing is loaded and the grid stays empty.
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

    /**
     * Does nothing until the fragment has been inited. After a grant it goes through the same
     * loader path as the first load, so images and rows are replaced by the delivered
     * result.
     */
    public void refresh() {
        if (isInit())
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

    /**
     * Loader ids: LOADER_ALL queries every image, while LOADER_CATEGORY queries only those whose
     * path contains a given text.
     */
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    private boolean hasFolderGened = false;
    private ArrayList<String> resultList = new ArrayList<>();
    private ArrayList<Folder> mResultFolder = new ArrayList<>();

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Columns read from MediaStore and also the columns of the copied MatrixCursor. Their
        // index order (path, name, date added, id) is relied on throughout the loading code.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};

        // Kept in the callback object and reset at the start of each load, so every load begins
        // with no current day.
        String tempdateTime = "";
        // Number of images counted so far for the day held in tempdateTime.
        int rowCount = 0;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ALL) {
                // All external images, newest first by date added, so images of the same day
                // arrive next to each other, which the day grouping relies on.
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null,
                        null,
                        IMAGE_PROJECTION[2] + " DESC");
            } else if (id == LOADER_CATEGORY) {
                // Needs args with a "path" string. The like pattern matches any image whose file
                // path contains that text, and results are also sorted newest first.
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"},
                        IMAGE_PROJECTION[2] + " DESC");
            }

            // Any other id gets no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> cursorLoader, final Cursor cursor) {
            // The loader may close its cursor after this call, so its rows are copied here first.
            final MatrixCursor data = cursor == null ? null : new MatrixCursor(IMAGE_PROJECTION, cursor.getCount());
            // A null cursor leaves data null and an empty one leaves it empty; in both cases the
            // task builds no images.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    data.addRow(new Object[]{
                            cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0])),
                            cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1])),
                            cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2])),
                            cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]))});
                } while (cursor.moveToNext());
            }

            AsyncTask task = new AsyncTask() {
                // Filled off the UI thread and only handed to the adapter in onPostExecute.
                List<Image> newImages = new ArrayList<>();
                List<Image> newRows = new ArrayList<>();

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
                                long av = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                                // DATE_ADDED is in seconds, so it is multiplied by 1000 to get
                                // milliseconds before formatting it into the day string used as
                                // the group key.
                                String str = DateUtil.getStringByFormat(av * 1000, "yyyy-MM-dd");
                                FQL.d("ppppp", "name=" + name + ";;" + str);
                                Image image = new Image(path, name, av);
                                newImages.add(image);
                                // The first image sets the current day, so no header is emitted
                                // before it.
                                if (StringUtil.isEmpty(tempdateTime))
                                    tempdateTime = str;
                                // a new date closes the header row of the previous date
                                if (!str.equals(tempdateTime)) {
                                    // Example: with days A, A, B in cursor order, the third image
                                    // differs from A, so a header A with count 2 is added and the
                                    // count restarts. The closing step then adds B with count 1,
                                    // giving two headers for three images.
                                    Image rowImage = new Image("", "", 0);
                                    rowImage.isRow = true;
                                    rowImage.rowTime = tempdateTime;
                                    rowImage.rowCount = rowCount;
                                    newRows.add(rowImage);
                                    FQL.d("ppppp", ";;" + str);
                                    rowCount = 0;
                                }
                                // Every image is counted exactly once, so the header counts always
                                // sum to images.size(), the adapter's cell count.
                                rowCount++;
                                tempdateTime = str;
                            } while (data.moveToNext());
                            // header row for the last date
                            if (rowCount > 0) {
                                Image rowImage = new Image("", "", 0);
                                rowImage.isRow = true;
                                rowImage.rowTime = tempdateTime;
                                rowImage.rowCount = rowCount;
                                newRows.add(rowImage);
                                rowCount = 0;
                            }
                            hasFolderGened = true;
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // The new lists replace the old ones here, on the UI thread, and the grid
                    // picks them up when the adapter is notified and set.
                    if (!newImages.isEmpty()) {
                        images.clear();
                        images.addAll(newImages);
                        rows.clear();
                        rows.addAll(newRows);
                        // Clearing list makes the next image tap rebuild it from the new images.
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Setting the adapter on every load also attaches it on the first load, when
                    // the grid has none yet.
                    gridView.setAdapter(adapter);
                    findViewById(R.id.layProgressBar).setVisibility(View.GONE);

                }
            };
            task.execute();
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };


    /**
     * Adapter for the sticky grid: headers come from rows and cells come from images. Header i
     * covers the next rows.get(i).rowCount cells.
     */
    class AADapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {
        public AADapter() {
        }

        @Override
        public int getCountForHeader(int header) {
            // Number of cells under the header at index header; an index outside rows throws.
            return rows.get(header).rowCount;
        }

        @Override
        public int getNumHeaders() {
            return rows.size();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            RowViewHolder headerHolder;
            View view = convertView;
            if (convertView == null) {
                // Header views are reused through the holder kept in their tag. Here position is a
                // header index into rows, not a cell index.
                view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_locphotorow, null);
                headerHolder = new RowViewHolder(view);
                view.setTag(headerHolder);
            } else {
                headerHolder = (RowViewHolder) view.getTag();
            }
            headerHolder.tvTime.setText(rows.get(position).rowTime);

            return view;
        }

        @Override
        public int getCount() {
            // One cell per image; header entries are not counted here.
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object or id is given, because taps are handled by the listeners set in
            // getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ContentViewHolder holder;
            // Views are inflated once and then reused with the holder stored in the tag, so every
            // state set below must be set again on each call.
            if (null == convertView) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_selectphoto_image, null);
                holder = new ContentViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContentViewHolder) convertView.getTag();
            }
            if (position != images.size()) {

                // Loads the file at the image's path as a 100 by 100 centre-cropped thumbnail,
                // with a random-colour placeholder while it loads.
                Glide.with(AppContextBase.getInstance()).load(new File(images.get(position).path)).override(100, 100).placeholder(RadomColorUtil.getRadomColor()).centerCrop().into(holder.image);
                if (isedit) {
                    holder.checkmark.setVisibility(View.VISIBLE);

                    // The checkmark state is recomputed from checkedPath on each bind, because a
                    // reused view may still show the state of another image.
                    if (checkedPath.contains(images.get(position).path))
                        holder.checkmark.setImageResource(R.mipmap.ic_release_photo_selected);
                    else
                        holder.checkmark.setImageResource(R.mipmap.ic_release_photo_unselect);
                    // The listener captures this call's position and holder, and it is replaced
                    // whenever the view is bound again.
                    holder.checkmark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkedPath.contains(images.get(position).path)) {
                                checkedPath.remove(images.get(position).path);
                                holder.checkmark.setImageResource(R.mipmap.ic_release_photo_unselect);
                            } else {
                                checkedPath.add(images.get(position).path);
                                holder.checkmark.setImageResource(R.mipmap.ic_release_photo_selected);
                            }
                            // The upload label shows the count in brackets, so three ticked photos
                            // give 上传(3), and it drops the count at zero.
                            if (checkedPath.size() == 0)
                                tvUpload.setText("上传");
                            else
                                tvUpload.setText("上传(" + checkedPath.size() + ")");
                        }
                    });
                } else {

                    holder.checkmark.setVisibility(View.GONE);
                }
                // Opens the large-image viewer with every path and the tapped position. list is
                // built in images order, so the position picks the same photo.
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The path list is filled on the first tap after each load, and is
                        // cleared whenever the images are replaced.
                        if (StringUtil.isEmpty(list)) {
                            for (Image image : images) {
                                list.add(image.path);
                            }
                        }
                        UIHelper.fadeActShowBigImgs(baseActivity, list, position, true, 0);
                    }
                });
            }


            return convertView;
        }
    }

    /**
     * Paths of all images for the large-image viewer. It is built on the first tap and emptied
     * when a load replaces the images.
     */
    ArrayList<String> list = new ArrayList<>();

    /**
     * Holds the thumbnail and checkmark views of one grid cell and is stored in that cell view's
     * tag.
     */
    class ContentViewHolder {
        public ImageView image, checkmark;

        public ContentViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
        }
    }

    /**
     * Holds the date text of one header view and is stored in that header view's tag.
     */
    class RowViewHolder {
        public TextView tvTime;

        public RowViewHolder(View view) {
            tvTime = (TextView) view.findViewById(R.id.tvRowTime);
        }
    }
}
