/*
 * Lets the user pick photos, or a video, from the device's media folders, or take a new photo, and
 * returns the chosen paths to the caller. On the first resume a background task loads the media
 * map, shows a progress dialog, and fills the grid with the folder whose path starts with "所有".
 * Grid taps go through PhotoClickListener, which opens the camera or video player, or toggles a
 * pick, within the limit held in pageIndex. The folder name button inflates a sliding folder list
 * on first use, and picking a folder swaps the grid's items. Finishing posts a
 * BeePhotoPickerFinishEvent and also sets the activity result with the same paths.
 */
package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.privilio.beesport.base.view.ui.photo.utils.BeePhotoFileUtil;
import org.privilio.beesport.base.view.ui.media.video.BeeVideoPlayerActivity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.photo.adapter.PhotoGridAdapter;
import org.privilio.beesport.base.view.ui.photo.adapter.PhotoPickerAdapter;
import org.privilio.beesport.base.view.ui.photo.event.BeePhotoPickerFinishEvent;
import org.privilio.beesport.base.view.ui.photo.model.MediaItem;
import org.privilio.beesport.base.view.ui.photo.model.MediaType;
import org.privilio.beesport.base.view.ui.photo.utils.BeeMediaType;
import org.privilio.beesport.base.view.ui.photo.utils.MediaUtils;

/**
 * 照片选择器
 */
public class BeePhotoPickerActivity extends BaseToolbarActivity implements PhotoPickerAdapter.SelectionListener {

    /**
     * selectedCount is refreshed by updateTitle from selectedPaths; pageIndex is how many new
     * photos may still be picked, set once in onCreate.
     */
    private int selectedCount, pageIndex;
    private ListView folderListView;
    /**
     * When true the adapter shows a camera cell in the grid; read from the "is_show_camera" extra.
     */
    boolean isCamera = false;
    boolean isFolderShown = false;
    /**
     * Selection mode from "select_mode": 0 means single pick, any other value means multi-select.
     */
    private int selectedIndex = 0;
    private File photoFile;
    private String currentPath;
    /**
     * Passed to the adapter, then changed in place and followed by notifyDataSetChanged, so the
     * grid shows whatever this list holds.
     */
    private List<MediaItem> photoItems = new ArrayList<>();
    private Map<String, MediaType> folderMap;
    /**
     * Taken from the adapter in setupAdapter; null until then, which updateTitle allows for.
     */
    private List<String> selectedPaths;
    /**
     * Photos the caller already holds; they only reduce pageIndex and are not shown or returned.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private Button btnRight;
    private TextView countText;
    /**
     * Built lazily by toggleFolderList the first time the folder list opens.
     */
    AnimatorSet showAnimator = new AnimatorSet(), hideAnimator = new AnimatorSet();
    private PhotoPickerAdapter adapter;
    private GridView imageGrid;


    private ProgressDialog progressDialog;

    /**
     * Guards the single run of folderTask, which as an AsyncTask may be executed only once.
     */
    private boolean firstLoad = true;

    // Native bodies are registered at class load by the protection library
    static {
        fixHelper.fixfunc(new int[]{1284, 1285, 1286, 1287, 1288, 1289, 1290, 1291, 1292, 1293, 1294, 1295, 1296, 1297,
                1298, 1299, 1300, 1301});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Static accessors that let the nested listener classes and the loading task reach private
     * state; the setters return the value they store.
     */
    static ProgressDialog access$2000(BeePhotoPickerActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    static Map access$2300(BeePhotoPickerActivity activity, Map folderMap) {
        activity.folderMap = folderMap;
        return folderMap;
    }

    static PhotoPickerAdapter access$2400(BeePhotoPickerActivity activity) {
        return activity.adapter;
    }

    static void access$2500(BeePhotoPickerActivity activity, List folders) {
        activity.showFolders(folders);
    }

    static void access$2600(BeePhotoPickerActivity activity, MediaType folder) {
        activity.onFolderChanged(folder);
    }

    static void access$2700(BeePhotoPickerActivity activity) {
        activity.updateTitle();
    }

    static List access$2800(BeePhotoPickerActivity activity) {
        return activity.photoItems;
    }

    static boolean access$2900(BeePhotoPickerActivity activity) {
        return activity.firstLoad;
    }

    static GridView access$3000(BeePhotoPickerActivity activity) {
        return activity.imageGrid;
    }

    static TextView access$3100(BeePhotoPickerActivity activity) {
        return activity.countText;
    }

    static void access$3200(BeePhotoPickerActivity activity) {
        activity.toggleFolderList();
    }

    static int access$3300(BeePhotoPickerActivity activity) {
        return activity.pageIndex;
    }

    static void access$3400(BeePhotoPickerActivity activity) {
        activity.setupAdapter();
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_photo_picker;
    }


    /**
     * The toolbar's right action is the "完成" text set by updateTitle, so it finishes the same way
     * as the done path.
     */
    @Override
    protected void onRightActionClick() {
        onDoneClick(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCamera = getIntent().getBooleanExtra("is_show_camera", false);
        // select_mode 0 picks one photo and returns at once; otherwise up to max_num photos.
        selectedIndex = getIntent().getIntExtra("select_mode", 1);
        // Example: max_num 9 with 3 photos passed in leaves pageIndex at 6.
        ArrayList<String> picked = getIntent().getStringArrayListExtra("picker_result");
        if (picked != null) {
            selectedImages.addAll(picked);
        }
        // The photos the caller already has count toward max_num; only new picks are returned.
        pageIndex = getIntent().getIntExtra("max_num", 9) - selectedImages.size();
        // initViews must run before setupAdapter because the adapter is set on imageGrid, which
        // initViews finds.
        initViews();
        initListeners();
        setupAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, but loadFolders starts the task only the first time.
        loadFolders();
    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt a running load but keeps onPostExecute from running
        // after the activity is gone; the dialog is then dismissed here instead.
        folderTask.cancel(false);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initViews() {
        toolbarHelper.setTitle("选择照片");
        imageGrid = (GridView) findViewById(R.id.photo_gridview);
        countText = (TextView) findViewById(R.id.photo_preview);
        // Runs before setupAdapter, when selectedPaths is still null, so the title shows plain
        // "完成" and "预览".
        updateTitle();
    }

    private void initListeners() {
        // 阻止点击事件传递下去
        findViewById(R.id.bottom_tab_bar).setOnTouchListener(new BlockTouchListener(this));
        imageGrid.setOnItemClickListener(new PhotoClickListener(this));
    }

    private void setupAdapter() {
        // Creating a new adapter drops any selection the old one held, and selectedPaths is
        // re-read from it.
        adapter = new PhotoPickerAdapter(this, photoItems, this);
        adapter.setMultiSelect(selectedIndex != 0);
        adapter.setShowCamera(isCamera);
        adapter.setCallback(this);
        selectedPaths = adapter.getSelectedPaths();
        imageGrid.setAdapter(adapter);
    }

    /**
     * Loads the media map off the main thread; onPreExecute and onPostExecute run on the main
     * thread around it and own the progress dialog.
     */
    private AsyncTask folderTask = new AsyncTask() {
        static {
            fixHelper.fixfunc(new int[]{5839, 5840, 5841});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // pickType picks photos or videos, defaulting to photos; on IOException folderMap
                // keeps its earlier value, null on the first load.
                folderMap = MediaUtils.loadMedia(getIntent().getIntExtra("pickType", BeeMediaType.MEDIA_PHOTO.getType()), getApplicationContext());
            } catch (IOException e) {
                Logger.error("BeePhotoPickerActivity", "加载相册失败", e);
            }
            return folderMap;
        }

        @Override
        protected void onPostExecute(Object result) {
            progressDialog.dismiss();
            // A failed load shows a toast and leaves the grid empty and the folder button without
            // a listener.
            if (folderMap == null) {
                Toast.makeText(BeePhotoPickerActivity.this, "加载相册失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The aggregate folder ("所有图片" / "所有视频") comes first and is shown at the start.
            List<MediaType> folders = new ArrayList<>();
            for (MediaType folder : folderMap.values()) {
                if (folder.path().startsWith("所有")) {
                    // Example: values A, 所有图片, B give the list [所有图片, A, B], so index 0 below is
                    // the aggregate folder.
                    folders.add(0, folder);
                } else {
                    folders.add(folder);
                }
            }
            photoItems.addAll(folders.get(0).getItems());
            adapter.notifyDataSetChanged();
            showFolders(folders);
            updateTitle();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(BeePhotoPickerActivity.this, null, "加载中...");
        }
    };

    private void loadFolders() {
        // The task runs once, on the first resume.
        if (firstLoad) {
            firstLoad = false;
            folderTask.execute();
        }
    }

    /**
     * Needs the folder list stub already inflated, which FolderButtonListener does before its
     * first call here.
     */
    private void toggleFolderList() {
        if (folderListView == null) {
            folderListView = (ListView) findViewById(R.id.listview_floder);
            View dimLayout = findViewById(R.id.dim_layout);
            // Screen height as the offset puts the list fully below the screen when hidden, and
            // the show animation slides it up to 0 over 300 ms while the dim layer fades to 0.7
            // alpha.
            int offset = ScreenUtil.getScreenHeight();
            showAnimator.playTogether(ObjectAnimator.ofFloat(folderListView, "translationY", offset, 0.0F),
                    ObjectAnimator.ofFloat(dimLayout, "alpha", 0.0F, 0.7F));
            hideAnimator.playTogether(ObjectAnimator.ofFloat(folderListView, "translationY", 0.0F, offset),
                    ObjectAnimator.ofFloat(dimLayout, "alpha", 0.7F, 0.0F));
            showAnimator.setDuration(300);
            hideAnimator.setDuration(300);
        }
        if (isFolderShown) {
            hideAnimator.start();
        } else {
            showAnimator.start();
        }
        // The flag is flipped right after starting, so a second tap during an animation starts the
        // opposite one.
        isFolderShown = !isFolderShown;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 强制变成竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // A landscape configuration is rewritten as portrait before it reaches the base class.
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    private void updateTitle() {
        // Example: 2 picked of 9 shows "完成(2/9)" and "预览(2)".
        selectedCount = selectedPaths == null ? 0 : selectedPaths.size();
        // With pageIndex 6 and 2 picked, the right text reads "完成(2/6)"; with none picked it is
        // "完成".
        toolbarHelper.setRightText(selectedCount > 0 ? "完成(" + selectedCount + "/" + pageIndex + ")" : "完成");
        countText.setText(selectedCount > 0 ? "预览(" + selectedCount + ")" : "预览");
    }


    private void showFolders(List<MediaType> folders) {
        // The list is captured in the listener, so until a load finishes, tapping the folder name
        // does nothing set here.
        findViewById(R.id.floder_name).setOnClickListener(new FolderButtonListener(this, folders));
    }

    /**
     * The camera app takes a photo into a new file of the camera folder (request 1).
     */
    void openCamera() {
        // A full selection blocks the camera, since the new photo would be picked on return.
        if (selectedPaths.size() >= pageIndex) {
            Toast.makeText(this, "最多可选择" + pageIndex + "张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles ACTION_IMAGE_CAPTURE, a toast is shown and no file is
        // created.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        photoFile = BeePhotoFileUtil.createImageFile();
        // photoFile and currentPath are kept for onActivityResult, which adds or deletes the file.
        currentPath = photoFile.getAbsolutePath();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The authority must match a FileProvider declared for the app, or getUriForFile throws;
        // the grant flags let the camera app write through the content URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "org.privilio.beesport.provider", photoFile));
        startActivityForResult(intent, 1);
    }

    /**
     * A video picked goes to the player, which hands it back (compressed when large) as the
     * picker's answer (request 3).
     */
    void openVideo(MediaItem video) {
        Intent intent = new Intent(this, BeeVideoPlayerActivity.class);
        intent.putExtra("videoUrl", video.getPath());
        intent.putExtra("videoImg", video.getThumbnailPath());
        intent.putExtra("videoName", video.getTitle());
        // Missing size or duration is sent as 0 so the extras are always longs.
        intent.putExtra("size", video.getSize() != null ? video.getSize() : 0L);
        intent.putExtra("duration", video.getDuration() != null ? video.getDuration() : 0L);
        intent.putExtra("isFromVideoSelector", true);
        startActivityForResult(intent, 3);
    }

    boolean isPickingVideo() {
        // Compares the "pickType" extra with the video type; the same default as the loading task
        // is used.
        return getIntent().getIntExtra("pickType", BeeMediaType.MEDIA_PHOTO.getType()) == BeeMediaType.MEDIA_VIDEO.getType();
    }

    /**
     * The photo just taken comes first in the grid, picked.
     */
    public void addPhoto(File file) {
        // Inserted at index 0 of the current folder's items; the selected index is then looked up
        // by path, since the camera cell can shift grid positions.
        photoItems.add(0, new MediaItem(file.getPath()));
        adapter.notifyDataSetChanged();
        adapter.selectItem(adapter.indexOfPath(file.getPath()));
        // Refreshes the title, and in single mode finishes at once with this photo.
        onSelectionChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // The player's result intent is handed back to the caller unchanged as this picker's
            // result.
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 1 && resultCode == RESULT_OK && currentPath != null) {
            // Request 1 with RESULT_OK and a known path adds and picks the taken photo.
            addPhoto(photoFile);
        } else if (requestCode == 1 && photoFile != null) {
            // a capture given up leaves its empty file behind
            photoFile.delete();
        }
    }

    /**
     * Replaces the grid items with the chosen folder's, renames the folder button and closes the
     * list.
     */
    private void onFolderChanged(MediaType folder) {
        photoItems.clear();
        photoItems.addAll(folder.getItems());
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.floder_name)).setText(folder.getName());
        toggleFolderList();
    }

    private void onDoneClick(View view) {
        Intent intent = new Intent();
        // Copies are sent so later changes to the adapter's selection do not change the returned
        // list.
        intent.putStringArrayListExtra("picker_result", new ArrayList<>(selectedPaths));
        // a picker opened by React (PhotoPickerService) gets its answer by event
        EventBus.getDefault().post(new BeePhotoPickerFinishEvent(getIntent().getStringExtra("picker_id"), new ArrayList<>(selectedPaths)));
        // The activity result is set as well as the event, so callers waiting on onActivityResult
        // also get the paths.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 预览
     */
    public void toPreview(View view) {
        // An empty selection only shows a toast; otherwise the preview opens at the first picked
        // photo.
        if (selectedPaths.isEmpty()) {
            Toast.makeText(this, "您还没有选中照片", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pickerResult", new ArrayList<>(selectedPaths));
        bundle.putInt("currentNum", 0);
        ActivityTransitionHelper.startActivityPush(this, BeePhotoPreviewActivity.class, bundle, true);
    }

    @Override
    public void onSelectionChanged() {
        updateTitle();
        // A single pick returns at once.
        if (selectedIndex == 0 && selectedCount > 0) {
            onDoneClick(null);
        }
    }

    /**
     * Consumes every touch on the view it is set on, so touches on the bottom bar never reach
     * views below it.
     */
    static class BlockTouchListener implements View.OnTouchListener {
        final BeePhotoPickerActivity activity;

        static {
            fixHelper.fixfunc(new int[]{5944, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        BlockTouchListener (BeePhotoPickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch (View v, MotionEvent event) {
            return true;
        }
    }

    /**
     * Holds the loaded folder list so the first tap can build the folder list's adapter from it.
     */
    static class FolderButtonListener implements View.OnClickListener {
        final BeePhotoPickerActivity activity;
        final List list;

        static {
            fixHelper.fixfunc(new int[]{5604, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        FolderButtonListener (BeePhotoPickerActivity activity, List list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT) public void onClick (View v) {
            // The folder list is inflated on the first tap; later taps only open or close it.
            ViewStub stub = (ViewStub) activity.findViewById(R.id.floder_stub);
            // findViewById returns the stub only until it is inflated, so this block runs on the
            // first tap alone.
            if (stub != null) {
                stub.inflate();
                ListView folderList = (ListView) activity.findViewById(R.id.listview_floder);
                PhotoGridAdapter gridAdapter = new PhotoGridAdapter(activity, list);
                folderList.setAdapter(gridAdapter);
                // The item listener reads the folder from gridAdapter by position, not from list.
                folderList.setOnItemClickListener(new FolderItemListener(activity, list, gridAdapter));
                activity.findViewById(R.id.dim_layout).setOnTouchListener(new DimTouchListener(activity));
            }
            // Opens or closes the list on every tap, including the first one after inflation.
            BeePhotoPickerActivity.access$3200(activity);
        }
    }

    /**
     * Handles every grid tap in order: camera cell, video mode, then pick or unpick a photo.
     */
    static class PhotoClickListener implements AdapterView.OnItemClickListener {
        final BeePhotoPickerActivity activity;

        static {
            fixHelper.fixfunc(new int[]{5630, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        PhotoClickListener (BeePhotoPickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
            PhotoPickerAdapter adapter = BeePhotoPickerActivity.access$2400(activity);
            if (adapter.isCamera(position)) {
                activity.openCamera();
                return;
            }
            if (activity.isPickingVideo()) {
                // In video mode a tap never selects; the video goes to the player and its answer
                // returns through request 3.
                activity.openVideo(adapter.getPhoto(position));
                return;
            }
            // A picked photo is unpicked even when the limit is reached, so the user can always
            // free a place.
            if (adapter.getSelectedPaths().contains(adapter.getPhoto(position).path())) {
                adapter.deselectItem(position);
            } else if (adapter.getSelectedPaths().size() < BeePhotoPickerActivity.access$3300(activity)) {
                adapter.selectItem(position);
            } else {
                Toast.makeText(activity, "最多可选择" + BeePhotoPickerActivity.access$3300(activity) + "张照片", Toast.LENGTH_SHORT).show();
                return;
            }
            activity.onSelectionChanged();
        }
    }

    static class FolderItemListener implements AdapterView.OnItemClickListener {
        final BeePhotoPickerActivity activity;
        final List list;
        final PhotoGridAdapter gridAdapter;

        static {
            fixHelper.fixfunc(new int[]{5706, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        FolderItemListener (BeePhotoPickerActivity activity, List list, PhotoGridAdapter gridAdapter) {
            this.activity = activity;
            this.list = list;
            this.gridAdapter = gridAdapter;
        }

        @Override
        public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
            // onFolderChanged also calls toggleFolderList, so choosing a folder closes the list.
            BeePhotoPickerActivity.access$2600(activity, (MediaType) gridAdapter.getItem(position));
        }
    }

    static class DimTouchListener implements View.OnTouchListener {
        final BeePhotoPickerActivity activity;

        static {
            fixHelper.fixfunc(new int[]{5781, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        DimTouchListener (BeePhotoPickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch (View v, MotionEvent event) {
            // The dim layer takes touches only while the list is open, and closes it.
            if (activity.isFolderShown) {
                BeePhotoPickerActivity.access$3200(activity);
                return true;
            }
            // Returning false while the list is hidden lets touches pass through the dim layer.
            return false;
        }
    }
}
