/*
 * Shows a grid of device photos or videos and returns the chosen ones to the caller. onCreate
 * reads the launch extras, sets up the toolbar and views, then loads a map from folder name to
 * folder on a worker thread. bindMedia then fills the grid from the all-items folder and builds
 * the folder list. Selections end in finishWithResult, which fills in missing sizes and returns a
 * BeeMediaWrapperModel under "pickerResult". The camera cell instead captures a photo under
 * request code 1 and adds the adapter's picks to it, and Back posts a BeeMediaPickerCancelEvent.
 */
package org.privilio.beesport.base.view.ui.photo.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.SnackbarHelper;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.photo.adapter.BeeFolderAdapter;
import org.privilio.beesport.base.view.ui.photo.adapter.BeeMediaAdapter;
import org.privilio.beesport.base.view.ui.photo.beans.BeeMediaWrapperModel;
import org.privilio.beesport.base.view.ui.photo.event.BeeMediaPickerCancelEvent;
import org.privilio.beesport.base.view.ui.photo.model.MediaItem;
import org.privilio.beesport.base.view.ui.photo.model.MediaType;
import org.privilio.beesport.base.view.ui.photo.utils.BeeMediaType;
import org.privilio.beesport.base.view.ui.photo.utils.BeePhotoFileUtil;
import org.privilio.beesport.base.view.ui.photo.utils.BeePhotoModelUtil;

public class BeeMediaPickerActivity extends BaseToolbarActivity implements BeeMediaAdapter.OnSelectChangeListener {

    /**
     * Upper limit on selections, read from the "maxCount" extra with a default of 1; it is passed
     * to the adapter and shown in the toolbar counter.
     */
    private int maxCount;

    /**
     * Backing list handed to the adapter; switching folders clears and refills this same instance
     * rather than replacing it, so the adapter always sees the current folder.
     */
    private List<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Models returned to the caller by finishWithResult, filled from the adapter's selection, from
     * a single tapped item or from the camera photo.
     */
    private List<BeeCommonImageModel> selectedList = new ArrayList<>();
    private GridView gridView;
    private BeeMediaAdapter adapter;
    private ListView folderListView;
    private TextView folderNameView;
    /**
     * Set by the background load; null means loading failed, which bindMedia reports before it
     * stops.
     */
    private Map<String, MediaType> folderMap;

    private int mediaType;
    private boolean showCamera;
    private boolean singleMode;
    /**
     * Both are set by openCamera before the capture intent starts and are read back in
     * onActivityResult, either to return the photo or to delete the empty file.
     */
    private File cameraFile;
    private String cameraPath;

    /**
     * Shown while media loads and dismissed by bindMedia or onDestroy.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without external storage nothing else runs: no extras are read, no views are set up and
        // no loading starts.
        if (!StoragePathUtil.isExternalStorageMounted()) {
            SnackbarHelper.makeWithText(getWindow().getDecorView(), "未找到SD卡!").setWarning().show();
            return;
        }
        // Extras must be read first because initViews and the background load both depend on
        // mediaType and singleMode.
        readIntent();
        initViews();
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                progressDialog = ProgressDialog.show(BeeMediaPickerActivity.this, null, "加载中...");
            }

            @Override
            protected String doInBackground(String... params) {
                // Runs on a worker thread; the result travels through the folderMap field, not
                // through the returned string.
                return loadInBackground(params);
            }

            @Override
            protected void onPostExecute(String s) {
                // Runs back on the main thread, where bindMedia can touch views.
                onLoaded(s);
            }

            protected String loadInBackground(String... params) {
                folderMap = BeePhotoModelUtil.loadMedia(mediaType, getApplicationContext());
                return null;
            }

            protected void onLoaded(String s) {
                bindMedia();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still on screen before the activity is destroyed avoids a
        // leaked window, for example when the user leaves during loading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void readIntent() {
        // Photo mode is the default when the caller sets no media type; showCamera and singleMode
        // default to false.
        mediaType = getIntent().getIntExtra("mediaType", BeeMediaType.MEDIA_PHOTO.getType());
        showCamera = getIntent().getBooleanExtra("showCamera", false);
        singleMode = getIntent().getBooleanExtra("singleMode", false);
        maxCount = getIntent().getIntExtra("maxCount", 1);
    }

    private void initViews() {
        // Video mode hides the right toolbar button and the preview entry, and labels the folder
        // selector with the all-videos name.
        if (mediaType == BeeMediaType.MEDIA_VIDEO.getType()) {
            toolbarHelper.setTitle("选择视频");
        } else {
            toolbarHelper.setTitle("选择照片");
        }
        if (mediaType == BeeMediaType.MEDIA_VIDEO.getType()) {
            toolbarHelper.hideRightButton();
        }
        // Multi-select mode shows a next-step button; in single mode a tap returns at once through
        // onItemChosen.
        if (!singleMode) {
            toolbarHelper.setRightText("下一步");
            toolbarHelper.setRightTextColor(ColorUtil.getColor(R.color.colorPreviewPhoto));
        }
        gridView = (GridView) findViewById(R.id.photo_gridview);
        folderNameView = (TextView) findViewById(R.id.floder_name);
        if (mediaType == BeeMediaType.MEDIA_VIDEO.getType()) {
            findViewById(R.id.photo_preview).setVisibility(View.GONE);
            folderNameView.setText("所有视频");
        }

        //阻止点击事件传递下去
        findViewById(R.id.bottom_tab_bar).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        // Copies the adapter's current selection into selectedList after clearing it, so pressing
        // the button twice does not duplicate entries.
        if (adapter == null || CollectionUtil.isEmpty(adapter.getSelectedList())) {
            SnackbarHelper.makeWithText(getWindow().getDecorView(), "您还没有选中照片").show();
        } else {
            selectedList.clear();
            selectedList.addAll(adapter.getSelectedList());
            finishWithResult();
        }
    }

    private void bindMedia() {
        // The dialog is dismissed before the null check so that a failed load does not leave the
        // spinner on screen.
        progressDialog.dismiss();
        if (folderMap == null) {
            SnackbarHelper.makeWithText(getWindow().getDecorView(), "加载相册失败").setWarning().show();
            return;
        }
        // The grid starts with the all-items folder for the current media type, looked up by its
        // display name.
        String first = mediaType == BeeMediaType.MEDIA_VIDEO.getType() ? "所有视频" : "所有图片";
        mediaItems.addAll(folderMap.get(first).getItems());
        // The adapter gets the same mediaItems list that the folder switcher later refills; the
        // activity is registered as the selection listener so the toolbar counter follows each
        // change.
        adapter = new BeeMediaAdapter(getApplicationContext(), mediaItems, this);
        adapter.setShowCamera(showCamera);
        adapter.setSingleMode(singleMode);
        adapter.setOnSelectChangeListener(this);
        adapter.setMaxCount(maxCount);
        gridView.setAdapter(adapter);

        Set<String> keySet = folderMap.keySet();
        final List<MediaType> folders = new ArrayList<>();
        // Builds the folder panel's list: the all-images entry is marked selected and moved to
        // index 0, and other folders follow in the map's key order.
        for (String key : keySet) {
            if ("所有图片".equals(key)) {
                MediaType folder = folderMap.get(key);
                folder.setSelected(true);
                folders.add(0, folder);
            } else {
                folders.add(folderMap.get(key));
            }
        }

        folderNameView.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                showFolderList(folders);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the camera cell is shown it takes position 0, so tapping it opens the
                // camera; every other position goes through adapter.getMediaItem.
                if (adapter.isCameraShown() && position == 0) {
                    openCamera();
                } else {
                    onItemChosen(adapter.getMediaItem(position));
                }
            }
        });
    }

    /**
     * Acts only in single mode, returning the tapped path at once; in multi-select mode a tap does
     * nothing here.
     */
    private void onItemChosen(MediaItem item) {
        if (item != null) {
            String path = item.getPath();
            if (singleMode) {
                selectedList.add(new BeeCommonImageModel(path));
                finishWithResult();
            }
        }
    }

    private void finishWithResult() {
        // Any model whose width or height is 0 gets its size read from the file through
        // BeePhotoModelUtil; if that returns null, the zero size is kept.
        for (BeeCommonImageModel model : selectedList) {
            if (model.getWidth() == 0 || model.getHeight() == 0) {
                BeeCommonImageModel imageModel = BeePhotoModelUtil.getImageModel(model.getPath());
                if (imageModel != null) {
                    model.setWidth(imageModel.getWidth());
                    model.setHeight(imageModel.getHeight());
                }
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The wrapper activity reads this key when it handles request code 257.
        bundle.putSerializable("pickerResult", new BeeMediaWrapperModel(selectedList));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    //是否打开文件夹列表
    boolean folderShowing = false;
    //是否加载了文件夹列表
    boolean folderInflated = false;

    /**
     * Both sets are built once in initFolderAnimations and restarted on every toggle.
     */
    AnimatorSet showAnimator = new AnimatorSet();
    AnimatorSet hideAnimator = new AnimatorSet();

    private void showFolderList(final List<MediaType> folders) {
        // The first call inflates the stub, wires up the list and the dim layer, and builds the
        // animators; every call then toggles the panel.
        if (!folderInflated) {
            ViewStub stub = (ViewStub) findViewById(R.id.floder_stub);
            stub.inflate();
            final View dimLayout = findViewById(R.id.dim_layout);

            folderListView = (ListView) findViewById(R.id.listview_floder);
            final BeeFolderAdapter folderAdapter = new BeeFolderAdapter(this, folders);
            folderListView.setAdapter(folderAdapter);
            folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every folder's selected flag before marking the tapped one, so
                    // exactly one row shows as chosen after notifyDataSetChanged.
                    for (MediaType folder : folders) {
                        folder.setSelected(false);
                    }
                    MediaType folder = folders.get(position);
                    folder.setSelected(true);
                    folderAdapter.notifyDataSetChanged();
                    // Refills the shared list in place, then sets the adapter again so the grid
                    // redraws with the new folder's items.
                    mediaItems.clear();
                    mediaItems.addAll(folder.getItems());

                    // The camera cell appears only in the all-images folder, and there only if the
                    // caller asked for it.
                    if ("所有图片".equals(folder.getName())) {
                        adapter.setShowCamera(showCamera);
                    } else {
                        adapter.setShowCamera(false);
                    }

                    gridView.setAdapter(adapter);
                    folderNameView.setText(folder.getName());
                    toggleFolders();
                }
            });
            dimLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While the panel is open, a touch on the dim layer closes it and is consumed;
                    // while it is closed, touches pass through.
                    if (folderShowing) {
                        toggleFolders();
                        return true;
                    }
                    return false;
                }
            });
            initFolderAnimations(dimLayout);
            folderInflated = true;
        }
        toggleFolders();
    }

    private void toggleFolders() {
        // Starts the matching animator and flips the flag at once, not when the animation ends.
        if (folderShowing) {
            hideAnimator.start();
            folderShowing = false;
        } else {
            showAnimator.start();
            folderShowing = true;
        }
    }

    private void initFolderAnimations(View dimLayout) {
        TypedValue height = new TypedValue();
        int actionBarHeight = 0;
        // The action bar height stays 0 when the theme defines no action bar size.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, height, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(height.data, getResources().getDisplayMetrics());
        }
        // This is the distance the list slides from. For example, a 1920 px screen with a 168 px
        // action bar gives 1920 − 504 = 1416 px below its resting place.
        int offset = ScreenUtil.getScreenHeight() - 3 * actionBarHeight;
        // Showing slides the list up to 0 while the dim layer fades in to alpha 0.7; hiding runs
        // both in reverse, each over 300 ms at constant speed.
        ObjectAnimator dim = ObjectAnimator.ofFloat(dimLayout, "alpha", 0.0F, 0.7F);
        ObjectAnimator dimHide = ObjectAnimator.ofFloat(dimLayout, "alpha", 0.7F, 0.0F);
        ObjectAnimator tran = ObjectAnimator.ofFloat(folderListView, "translationY", offset, 0.0F);
        ObjectAnimator tranHide = ObjectAnimator.ofFloat(folderListView, "translationY", 0.0F, offset);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        showAnimator.play(tran).with(dim);
        showAnimator.setDuration(300);
        showAnimator.setInterpolator(linearInterpolator);
        hideAnimator.play(tranHide).with(dimHide);
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(linearInterpolator);
    }

    private void openCamera() {

        // A capture counts as one more pick, so it is refused once the adapter's limit is reached.
        if (!adapter.canSelectMore()) {
            SnackbarHelper.makeWithText(folderNameView, "最多可选择" + maxCount + "张照片")
                    .setAction("我知道了").show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Proceeds only when some app can handle the capture intent; the target file is created
        // first so the camera writes into it.
        if (intent.resolveActivity(getPackageManager()) != null) {
            cameraFile = BeePhotoFileUtil.createImageFile();
            cameraPath = cameraFile.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                /*
                 * 适配7.0权限
                 */
                Uri fileUri = FileProvider.getUriForFile(this, "org.privilio.beesport.provider", cameraFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            }

            // 拍照请求码 1
            startActivityForResult(intent, 1);
        } else {
            SnackbarHelper.makeWithRes(folderNameView, R.string.msg_no_camera).setWarning().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the new file is scanned into the media store and returned together with the
        // grid picks; on cancel or failure, the empty file made by openCamera is removed.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (StringUtil.isNotNullOrEmpty(cameraPath)) {
                    scanFile(cameraFile);
                    BeeCommonImageModel imageModel = new BeeCommonImageModel(cameraPath);
                    // The camera photo is added before the grid selection, so with two grid picks
                    // a and b the result is [camera, a, b].
                    selectedList.add(imageModel);
                    if (CollectionUtil.isNotEmpty(adapter.getSelectedList())){
                        selectedList.addAll(adapter.getSelectedList());
                    }
                    finishWithResult();
                }
            } else {
                //如果没有获取到图片，删除之前创建的图片文件
                if (cameraFile != null && cameraFile.exists()) {
                    cameraFile.delete();
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // 视频结果原样返回
            Intent intent = new Intent();
            intent.putExtra("videoUrl", data.getStringExtra("videoUrl"));
            intent.putExtra("videoImg", data.getStringExtra("videoImg"));
            intent.putExtra("deleteCache", data.getBooleanExtra("deleteCache", false));
            intent.putExtra("duration", data.getLongExtra("duration", 0));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * android媒体库更新
     *
     * @param file 刚保存的文件
     */
    public void scanFile(File file) {
        // On API 19 and above only the single file is scanned; older versions broadcast a mount of
        // the whole external storage root instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            scanIntent.setData(contentUri);
            sendBroadcast(scanIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(intent);
        }
    }

    public void toPreview(View view) {
        // Opens the preview on the selected paths, starting at index 0; with no adapter or no
        // selection it only shows a hint.
        if (adapter == null || adapter.getSelectedList().size() == 0) {
            SnackbarHelper.makeWithText(getWindow().getDecorView(), "您还没有选中照片").show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pickerResult", toPathList(adapter.getSelectedList()));
        bundle.putInt("currentNum", 0);
        ActivityTransitionHelper.startActivityPush(this, BeePhotoPreviewActivity.class, bundle, true);
    }

    private ArrayList<String> toPathList(List<BeeCommonImageModel> images) {
        ArrayList<String> paths = new ArrayList<>();
        // Returns an empty list, never null, when CollectionUtil reports the input empty.
        if (CollectionUtil.isEmpty(images)) {
            return paths;
        }
        for (BeeCommonImageModel image : images) {
            paths.add(image.getPath());
        }
        return paths;
    }

    @Override
    public void onSelectChanged() {
        // Called on each selection change. With 2 picks and a maxCount of 9, the button reads the
        // next-step label followed by (2/9), and the text colour and background switch between the
        // selected and empty styles.
        List<BeeCommonImageModel> selectedList = adapter.getSelectedList();
        if (null != selectedList && selectedList.size() > 0) {
            toolbarHelper.setRightText("下一步" + "(" + selectedList.size() + "/" + maxCount + ")");
        } else {
            toolbarHelper.setRightText("下一步");
        }
        if (null != selectedList && selectedList.size() > 0) {
            toolbarHelper.setRightTextColor(ColorUtil.getColor(R.color.colorCommonBlackText));
            toolbarHelper.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_visible));
        } else {
            toolbarHelper.setRightTextColor(ColorUtil.getColor(R.color.colorWhite));
            toolbarHelper.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_invisible));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A landscape configuration is rewritten to portrait before the base class handles it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBack() {
        super.onBack();
        // The wrapper activity finishes when it receives this event.
        EventBus.getDefault().post(new BeeMediaPickerCancelEvent());
    }
}
