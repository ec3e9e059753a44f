package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.animation.AnimatorSet;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.photo.adapter.PhotoPickerAdapter;
import org.privilio.beesport.base.view.ui.photo.model.MediaItem;
import org.privilio.beesport.base.view.ui.photo.model.MediaType;

/**
 * 照片选择器
 */
public class BeePhotoPickerActivity extends BaseToolbarActivity implements PhotoPickerAdapter.SelectionListener {

    /**
     * pageIndex is private, so code outside this class can read it only through access$3300;
     * selectedCount and pageIndex both start at 0.
     */
    private int selectedCount, pageIndex;
    private ListView folderListView;
    boolean isCamera = false;
    boolean isFolderShown = false;
    private int selectedIndex = 0;
    private File photoFile;
    private String currentPath;
    /**
     * photoItems and selectedImages start empty rather than null, while folderMap and
     * selectedPaths stay null until something assigns them.
     */
    private List<MediaItem> photoItems = new ArrayList<>();
    private Map<String, MediaType> folderMap;
    private List<String> selectedPaths;
    private ArrayList<String> selectedImages = new ArrayList<>();
    private Button btnRight;
    private TextView countText;
    AnimatorSet showAnimator = new AnimatorSet(), hideAnimator = new AnimatorSet();
    private PhotoPickerAdapter adapter;
    private GridView imageGrid;


    private ProgressDialog progressDialog;

    /**
     * Starts true and is exposed read-only through access$2900.
     */
    private boolean firstLoad = true;

    // Native bodies are registered at class load by the protection library
    static {
        // Lists 18 ids, matching the 18 native methods declared in this class; the anonymous
        // folderTask registers its own three separately.
        fixHelper.fixfunc(new int[]{1284, 1285, 1286, 1287, 1288, 1289, 1290, 1291, 1292, 1293, 1294, 1295, 1296, 1297,
                1298, 1299, 1300, 1301});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Setter that stores the dialog and returns it, so a caller can assign and use the value in
     * one expression; access$2300 does the same for folderMap.
     */
    static ProgressDialog access$2000(BeePhotoPickerActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    static Map access$2300(BeePhotoPickerActivity activity, Map folderMap) {
        activity.folderMap = folderMap;
        return folderMap;
    }

    /**
     * Each accessor reads or forwards to exactly one private member with no checks, so passing a
     * null activity throws NullPointerException.
     */
    static PhotoPickerAdapter access$2400(BeePhotoPickerActivity activity) {
        return activity.adapter;
    }

    static void access$2500(BeePhotoPickerActivity activity, List folders) {
        activity.showFolders(folders);
    }

    static void access$2600(BeePhotoPickerActivity activity, MediaItem folder) {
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
    protected native int getPageLayoutId();


    @Override
    protected native void onRightActionClick();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onResume();

    private native void initViews();

    private native void initListeners();

    private native void setupAdapter();

    /**
     * Built once per activity instance, and an AsyncTask can be executed only once, so loading the
     * folders a second time needs a new task object.
     */
    private AsyncTask folderTask = new AsyncTask() {
        static {
            // Registers three ids, matching the three native callbacks of this anonymous task.
            fixHelper.fixfunc(new int[]{5839, 5840, 5841});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        // onPreExecute runs on the UI thread first, then this runs on a worker thread and must not
        // touch views; its return value is handed to onPostExecute on the UI thread.
        @Override
        protected native Object doInBackground(Object[] params);

        @Override
        protected native void onPostExecute(Object result);

        @Override
        protected native void onPreExecute();
    };

    private native void loadFolders();

    private native void toggleFolderList();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    private native void updateTitle();


    private native void showFolders(List<MediaType> folders);

    public native void addPhoto(File file);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    private native void onFolderChanged(MediaItem folder);

    private native void onDoneClick(View view);

    /**
     * 预览
     */
    public native void toPreview(View view);

    @Override
    public native void onSelectionChanged();
}
