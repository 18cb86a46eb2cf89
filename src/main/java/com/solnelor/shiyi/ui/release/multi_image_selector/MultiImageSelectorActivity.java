/*
 * Lets the user pick pictures from the device's media store and returns their file paths to the
 * caller. onFindView reads the intent extras and wires the tap handlers. onPostLoad loads the
 * pictures newest first and attaches the adapter, so the grid has items only after it runs. The
 * list of selected paths is shared by the tap handler, the adapter and the done button. finishWith
 * sets RESULT_OK with the paths and closes the screen.
 */
package com.solnelor.shiyi.ui.release.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solnelor.shiyi.R;
import com.solnelor.shiyi.base.ExBaseBottomBarActivity;
import com.solnelor.shiyi.ui.release.multi_image_selector.bean.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * 多图选择: the pictures of the device's media store, newest first. In single mode a tap returns that
 * picture; in multi mode taps mark up to EXTRA_SELECT_COUNT pictures (those of EXTRA_DEFAULT_SELECTED_LIST
 * come marked) and the right button returns them. The result is EXTRA_RESULT, a list of paths.
 */
public class MultiImageSelectorActivity extends ExBaseBottomBarActivity {

    /**
     * Callers pass the cap under EXTRA_SELECT_COUNT, the mode under EXTRA_SELECT_MODE and
     * pre-marked paths under EXTRA_DEFAULT_SELECTED_LIST, and read the chosen paths back under
     * EXTRA_RESULT.
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /**
     * Values of EXTRA_SELECT_MODE. Any value other than MODE_SINGLE toggles marks on tap, but the
     * done button and check marks appear only for MODE_MULTI.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Filled once in onPostLoad in media store order, newest first; a grid position indexes
     * straight into it.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    /**
     * Paths of the marked pictures, in the order they were marked and compared as exact strings;
     * never null after onFindView.
     */
    private ArrayList<String> selected;
    private int maxCount;
    private int mode;
    private GridView gridView;
    private ImageAdapter adapter;

    @Override
    public void onCreatedContentView() {
        setMainContentView(R.layout.activity_multi_image_selector);
    }

    @Override
    public void onFindView() {
        // Missing extras give multi mode with a cap of 9.
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        selected = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Without a default list the selection starts empty, so the contains and add calls below
        // never meet null.
        if (selected == null) {
            selected = new ArrayList<>();
        }
        setTitle(getString(R.string.image_selector_title));
        gridView = (GridView) findViewById(R.id.grid_image_selector);
        if (mode == MODE_MULTI) {
            // Only multi mode gets a done button; it returns the current selection, which may be
            // empty.
            setRightBtn(getString(R.string.image_selector_done), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(selected);
                }
            });
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position).path;
                if (mode == MODE_SINGLE) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                }
                // Redraws the grid so each cell's check mark matches the selection.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPostLoad() {
        // Column order matters: the loop reads index 0 as the path, 1 as the name and 2 as the
        // date added.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        // No selection filter is given, so every external image is listed.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty and the grid blank.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new Image(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
            cursor.close();
        }
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
    }

    /**
     * Both modes exit here: the paths go back under EXTRA_RESULT with RESULT_OK.
     */
    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so the picture and the check mark are set again on every call.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.listitem_selector_image, parent, false);
            }
            String path = images.get(position).path;
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop()
                    .into((ImageView) convertView.findViewById(R.id.image_selector_item));
            ImageView checkMark = (ImageView) convertView.findViewById(R.id.checkmark);
            // The check mark image follows selected, which is why each tap calls
            // notifyDataSetChanged.
            checkMark.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
            checkMark.setImageResource(selected.contains(path) ? R.mipmap.btn_selected : R.mipmap.btn_unselected);
            return convertView;
        }
    }
}
