/*
 * A feedback form where the user enters a contact email and a message, picks one of six question
 * types, and may attach up to three pictures from the gallery. Tapping a thumbnail opens
 * BeeMyFeedBackImagePreviewActivity, which reads the static imageItems list and returns the
 * indexes of the pictures it deleted. Commit checks the email and then works on background
 * threads: it uploads each picture, then the local log, puts their CDN URLs into the params'
 * features JSON, and sends the feedback. Each outcome is posted as a FeedbackEvent to
 * onEventMainThread. A Handler maps UploadState messages to showing the progress wheel and locking
 * or unlocking input.
 */
package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.privilio.beesport.R;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;
import org.privilio.beesport.base.manager.LogUploader;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.upload.BeeResourceType;
import org.privilio.beesport.base.manager.upload.FileSuffix;
import org.privilio.beesport.base.manager.upload.ResourceUploader;
import org.privilio.beesport.base.model.api.req.BeeApiFeedbackParamsModel;
import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.BitmapUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.ValidateUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.my.api.MyApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BeeMyFeedBackActivity extends BaseToolbarActivity {

    /**
     * The checked question checkbox; commit parses its tag as an int for the feedback type. clickQ
     * unchecks the previous box before checking a new one, so through this field at most one box
     * is checked.
     */
    CheckBox selectedQuestion;

    /**
     * Default error text, used when an upload fails or when a submit error carries a blank
     * message.
     */
    private String sendFailedMessage = "反馈发布失败，稍后请重试";

    /**
     * Pairs a thumbnail with the index it got from imageCounter. The index does not shift when
     * other slots are deleted, so the preview page's deleteIndexList can name slots by it.
     */
    public class ImageSlot {

        // Binds the native method bodies below at class load.
        static {
            fixHelper.fixfunc(new int[]{1164, 1165});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        private int index;
        private ImageView imageView;

        public ImageSlot(int index, final ImageView imageView) {
            this.index = index;
            this.imageView = imageView;
        }

        public int getIndex() {
            return index;
        }

        public ImageView getImageView() {
            return imageView;
        }
    }


    /**
     * Static so the preview activity can read the thumbnails directly. onCreate replaces it with
     * an empty list, and onActivityResult replaces it again after deletions.
     */
    public static List<ImageSlot> imageItems = new ArrayList<>();
    private int imageSize;

    private int imageMargin;
    private ViewGroup imagesContainer;

    /**
     * Only ever increases, so slot indexes stay unique even after deletions: adding three pictures
     * gives 0, 1, 2; deleting 1 and adding one more gives 3.
     */
    private int imageCounter;
    private View imageSelector;

    private EditText contactEdit;
    private EditText contentEdit;
    private TextWatcher contentWatcher;
    /**
     * True only while both the contact and the content fields are non-blank; the shared text
     * watcher keeps it current.
     */
    private boolean canCommit;
    private Button commitButton;

    private ProgressWheel progressWheel;

    /**
     * Created in onCreate before any sendUploadState call. It is built with the no-argument
     * constructor, so its messages run on the thread that created it.
     */
    private Handler handler;

    /**
     * Result of one submission attempt. The message is null on success and holds the error text on
     * failure.
     */
    class FeedbackEvent {

        // Binds the native method bodies below at class load.
        static {
            fixHelper.fixfunc(new int[]{1096, 1097});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        boolean success;
        String message;

        public FeedbackEvent(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }


    }

    /**
     * Optional intent extra. When it is non-blank, question 2 is the default and the value is sent
     * in features under "activityId".
     */
    private String activityId;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageName = "反馈";

        progressWheel = (ProgressWheel) findViewById(R.id.bee_feedback_progressbar);
        initHandler();

        // Thumbnails are 60 dp squares with a 10 dp left margin, converted to pixels for the
        // screen density; at density 2.0 that gives 120 px and 20 px.
        imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        imageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        commitButton = (Button) findViewById(R.id.bee_feedback_commit_button);
        contactEdit = (EditText) findViewById(R.id.bee_feedback_contact_edittext);
        contentEdit = (EditText) findViewById(R.id.bee_feedback_content_edittext);

        // One watcher serves both fields, so an edit to either one rechecks whether commit is
        // allowed.
        TextWatcher watcher = getContentWatcher();
        contactEdit.addTextChangedListener(watcher);
        contentEdit.addTextChangedListener(watcher);

        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();

        // Shows the keyboard for the contact field after 400 ms. The task cancels its own timer,
        // so it runs once.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputMethodManager = (InputMethodManager) contactEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(contactEdit, 0);
            }
        }, 400);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until both fields are filled. An address that ValidateUtil
                // rejects gets a one-second alert instead of a commit.
                if (canCommit) {
                    if (!ValidateUtil.isEmail(contactEdit.getText().toString())) {
                        new AutoDismissDialog(BeeMyFeedBackActivity.this, R.mipmap.bee_common_dialog_alert_icon, "Email地址格式有误,请检查").showDelayed(1000);
                    } else {
                        commit();
                    }

                }
            }
        });

        imagesContainer = (ViewGroup) findViewById(R.id.bee_feedback_images_baseview);
        // Starts with an empty container and a fresh static list, so the preview never sees slots
        // from an earlier instance of this page.
        imagesContainer.removeAllViews();
        imageItems = new ArrayList<>();

        imageSelector = findViewById(R.id.bee_feedback_image_selector);
        imageSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImageSelectorClick();
            }
        });

        activityId = getIntent().getStringExtra("activityId");
        // The default question depends on whether the page was opened for an activity: q2 if so,
        // q5 otherwise.
        if (StringUtil.isNotBlank(activityId)) {
            selectedQuestion = (CheckBox) findViewById(R.id.feedback_q2_icon);
            selectedQuestion.setChecked(true);
            selectedQuestion.setBackgroundResource(R.drawable.bee_feedback_checked);
        } else {
            selectedQuestion = (CheckBox) findViewById(R.id.feedback_q5_icon);
            selectedQuestion.setChecked(true);
            selectedQuestion.setBackgroundResource(R.drawable.bee_feedback_checked);

        }


    }

    /**
     * Opens the gallery picker at once only when requirePermissions returns 0; onPermissionGranted
     * also opens it.
     */
    public void onImageSelectorClick() {
        int requiredPermissions = requirePermissions(Permissions.CAMERA_AND_STORAGE);
        if (requiredPermissions == 0) {
            openImagePicker();
        }
    }

    @Override
    protected void onPermissionGranted(List<String> permissions) {
        openImagePicker();
    }

    @Override
    protected void onPermissionRefused(List<String> permissionsToRequire) {
        AutoDismissDialog dialog = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "请授权蜂潮读取图片和相机权限!");
        // The alert is skipped when the activity is already finishing.
        if (!isFinishing()) {
            dialog.showDelayed(2000);
        }
    }

    /**
     * Request code 0 sends the picked image to the add-thumbnail branch of onActivityResult.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 0);
    }

    /**
     * The listener scans every slot for the one that owns the tapped view, leaving -1 if none
     * matches. It then opens the preview with that slot index under request code 1, whose result
     * onActivityResult handles as deletions.
     */
    private View.OnClickListener createImageClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int index = -1;

                for (ImageSlot slot : imageItems) {
                    index = v == slot.getImageView() ? slot.getIndex() : index;
                }

                Bundle extras = new Bundle();
                extras.putInt("clickIndex", index);
                ActivityTransitionHelper.startActivityForResultPush(BeeMyFeedBackActivity.this, BeeMyFeedBackImagePreviewActivity.class, extras, 1, true);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 0) {

                ImageView imageView = new ImageView(this);
                // The picked URI is decoded through BitmapUtil, and the bitmap is later read back
                // from this view's drawable for preview and upload.
                imageView.setImageBitmap(BitmapUtil.decodeBitmapFromUri(data.getData()));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
                params.leftMargin = imageMargin;
                imageView.setLayoutParams(params);
                imageView.setOnClickListener(createImageClickListener());

                // The postfix increment gives this slot the current counter value and then
                // advances the counter.
                ImageSlot imageSlot = new ImageSlot(imageCounter++, imageView);

                imageItems.add(imageSlot);

                imagesContainer.addView(imageView);

                // Hiding the selector once the third thumbnail is added caps the attachments at
                // three.
                if (imagesContainer.getChildCount() == 3) {
                    imageSelector.setVisibility(View.GONE);
                }
            }
            if (requestCode == 1) {

                ArrayList<Integer> removeList = data.getIntegerArrayListExtra("deleteIndexList");
                if (removeList != null && removeList.size() > 0) {
                    // The indexes go into a set so each slot's membership check is a single
                    // lookup.
                    Set<Integer> removeSet = new HashSet<>();
                    for (Integer index : removeList) {
                        removeSet.add(index);
                    }

                    // Rebuilds the list in order from the slots that survive and removes deleted
                    // views from the container. Example: slots 0, 1, 2 with deleteIndexList [1]
                    // give [0, 2]; the child count drops to 2, so the selector shows again.
                    List<ImageSlot> holder = new ArrayList<>();
                    for (ImageSlot slot : imageItems) {
                        if (!removeSet.contains(slot.getIndex())) {
                            holder.add(slot);
                        }else{
                            imagesContainer.removeView(slot.getImageView());
                            if (imagesContainer.getChildCount() < 3) {
                                imageSelector.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    imageItems = holder;

                }
            }
        }
    }

    /**
     * Locks the button and signals UPLOAD_START before any work starts. It then builds the params;
     * the layout tag on the selected checkbox must be an integer string, or parseInt throws.
     */
    private void commit() {
        commitButton.setClickable(false);

        sendUploadState(UploadState.UPLOAD_START);
        final BeeApiFeedbackParamsModel params = new BeeApiFeedbackParamsModel();
        params.setEmail(contactEdit.getText().toString());
        params.setContent(contentEdit.getText().toString());
        params.setType(Integer.parseInt(selectedQuestion.getTag().toString()));

        JSONObject extra = new JSONObject();
        // features always exists, even if empty, because the upload and log steps later put
        // "images" and "logUrl" into it.
        if (StringUtil.isNotBlank(activityId)) {
            try {
                extra.put("activityId", activityId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.setFeatures(extra);

        // With no pictures, the log upload and the submit start right away on a new thread.
        if (imageItems.size() == 0) {
            new Thread() {
                @Override
                public void run() {
                    submitFeedback(params);
                }
            }.start();
            return;
        }

        // Each picture's bitmap is taken from its thumbnail, compressed as PNG, and uploaded. The
        // quality hint is ignored for PNG because the format is lossless.
        new Thread() {
            @Override
            public void run() {
                List streams = new ArrayList<>();
                for (ImageSlot slot : imageItems) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) slot.getImageView().getDrawable();
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 30, byteArrayOutputStream);
                    // Upload results are observed on the main thread, so the URL list only grows
                    // there even though the uploads were started from a worker thread.
                    ResourceUploader.upload(BeeResourceType.Feedback, FileSuffix.PNG, byteArrayOutputStream.toByteArray())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                                // Binds the native method bodies below at class load.
                                static {
                                    fixHelper.fixfunc(new int[]{4571, 4572, 4573, 4574});
                                    if (Build.VERSION.SDK_INT <= 0) {
                                        Exists0.class.toString();
                                    }
                                }

                                public void onUploaded(BeeApiResourceCredentialResultModel beeApiResourceCredentialResultModel) {
                                    // once every image is up, their addresses go with the feedback
                                    streams.add(beeApiResourceCredentialResultModel.getCdnUrl());
                                    // Submits once the number of URLs equals the current slot
                                    // count: with three pictures, the third successful result
                                    // triggers it. The URLs are stored in the order the uploads
                                    // finish, not in slot order.
                                    if (streams.size() == imageItems.size()) {
                                        try {
                                            params.getFeatures().put("images", new JSONArray(streams));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                submitFeedback(params);
                                            }
                                        }.start();
                                    }
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any failed upload posts a failure event, which re-enables
                                    // the form through showError.
                                    EventBus.getDefault().post(new FeedbackEvent(false, sendFailedMessage));
                                }

                                @Override
                                public void onNext(Object o) {
                                    onUploaded((BeeApiResourceCredentialResultModel) o);
                                }
                            });
                }

            }
        }.start();

    }

    /**
     * Does nothing when no MyApi manager is registered. Otherwise it uploads the local log first,
     * stores that log's CDN URL as "logUrl", and only then sends the feedback.
     */
    private void submitFeedback(final BeeApiFeedbackParamsModel params) {
        final MyApi myApi = ManagerBus.getManager(MyApi.class);
        if (myApi != null) {
            LogUploader.uploadLocalLog().subscribe(new LoggingSubscriber() {
                @Override
                public void onNext(Object model) {

                    attachLogUrl((BeeApiResourceCredentialResultModel) model);
                }

                @Override
                public void onError(Throwable e) {
                    EventBus.getDefault().post(new FeedbackEvent(false, sendFailedMessage));
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                public void attachLogUrl(BeeApiResourceCredentialResultModel model) {
                    try {
                        params.getFeatures().put("logUrl", model.getCdnUrl());
                        Subscriber subscriber = new Subscriber() {
                            // Binds the native method bodies below at class load.
                            static {
                                fixHelper.fixfunc(new int[]{2698, 2699, 2700, 2701});
                                if (Build.VERSION.SDK_INT <= 0) {
                                    Exists0.class.toString();
                                }
                            }

                            public void onSubmitted(BeeApiEmptyResultModel model) {
                            }

                            @Override
                            public void onCompleted() {
                                // Success is reported on onCompleted rather than onNext, so it is
                                // posted only after the stream ends without error.
                                EventBus.getDefault().post(new FeedbackEvent(true, null));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the server's error message when it is non-blank, and the
                                // default text otherwise.
                                EventBus.getDefault().post(new FeedbackEvent(false, StringUtil.isNotBlank(e.getMessage()) ? e.getMessage() : sendFailedMessage));
                            }

                            @Override
                            public void onNext(Object o) {
                                onSubmitted((BeeApiEmptyResultModel) o);
                            }
                        };
                        myApi.sendFeedback(subscriber, params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * EventBus delivers events to a method with this name on the main thread, so these dialog and
     * view calls run on the UI thread.
     */
    public void onEventMainThread(FeedbackEvent event) {

        if (!event.isSuccess()) {
            showError(event.getMessage());
        } else {
            showSuccessDialog();
        }
    }

    /**
     * Shows the alert, sends UPLOAD_DONE to hide the wheel and unlock input, and makes commit
     * clickable again.
     */
    public void showError(String message) {
        new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, message).showDelayed(1000);
        sendUploadState(UploadState.UPLOAD_DONE);
        commitButton.setClickable(true);

    }

    private void showSuccessDialog() {
        // The listener is attached after showDelayed, and the page finishes when this dialog is
        // dismissed.
        AutoDismissDialog dialog = new AutoDismissDialog(BeeMyFeedBackActivity.this, R.mipmap.bee_common_dialog_success_icon, "感谢您的反馈 :)");
        dialog.showDelayed(1000);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Created once and reused. afterTextChanged recomputes canCommit and the button's look from
     * both fields, whichever one changed.
     */
    private TextWatcher getContentWatcher() {
        if (contentWatcher == null) {
            contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!StringUtil.isNotBlank(contactEdit.getText().toString()) || !StringUtil.isNotBlank(contentEdit.getText().toString())) {
                        canCommit = false;
                        commitButton.setBackgroundResource(R.drawable.bee_common_button_disable_corner);
                    } else {
                        commitButton.setBackgroundResource(R.drawable.bee_common_button_enable_corner);
                        canCommit = true;
                    }
                }
            };
        }
        return contentWatcher;
    }

    /**
     * Sends the state as its ordinal in msg.what. The handler compares against ordinal() too, so
     * the codes follow the enum's declaration order.
     */
    private void sendUploadState(UploadState state) {
        Message msg = new Message();
        msg.what = state.ordinal();
        handler.sendMessage(msg);

    }

    private enum UploadState {
        UPLOAD_DONE, UPLOAD_START;

        UploadState() {
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }

    /**
     * UPLOAD_DONE hides the wheel and unlocks input; UPLOAD_START shows the wheel and locks input.
     * Any other code is ignored.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UploadState.UPLOAD_DONE.ordinal()) {
                    progressWheel.setVisibility(View.INVISIBLE);
                    enableInput();

                } else if (msg.what == UploadState.UPLOAD_START.ordinal()) {
                    progressWheel.setVisibility(View.VISIBLE);
                    disableInput();
                }
            }
        };
    }

    /**
     * During submission the fields lose focusability and the picker and every thumbnail stop
     * taking clicks; enableInput reverses each step.
     */
    private void disableInput() {
        commitButton.setClickable(false);
        imageSelector.setClickable(false);

        contactEdit.setFocusable(false);
        contactEdit.setFocusableInTouchMode(false);

        contentEdit.setFocusable(false);
        contentEdit.setFocusableInTouchMode(false);

        for (int i = 0; i < imagesContainer.getChildCount(); i++) {
            imagesContainer.getChildAt(i).setClickable(false);
        }
    }

    private void enableInput() {
        commitButton.setClickable(true);
        imageSelector.setClickable(true);

        contactEdit.setFocusable(true);
        contactEdit.setFocusableInTouchMode(true);

        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);

        for (int i = 0; i < imagesContainer.getChildCount(); i++) {
            imagesContainer.getChildAt(i).setClickable(true);
        }
    }

    /**
     * Acts only while commit is clickable, so the question cannot change during a submission. It
     * clears the previous box, then checks the icon checkbox matching the row that was tapped.
     */
    public void clickQ(View v) {
        if (commitButton.isClickable()) {
            if (selectedQuestion != null) {
                selectedQuestion.setChecked(false);
                selectedQuestion.setBackgroundResource(R.drawable.bee_feedback_unchecked);
                selectedQuestion = null;
            }

            switch (v.getId()) {
                case R.id.feedback_q1:
                    selectedQuestion = (CheckBox) findViewById(R.id.feedback_q1_icon);
                    break;
                case R.id.feedback_q2:
                    selectedQuestion = (CheckBox) findViewById(R.id.feedback_q2_icon);
                    break;
                case R.id.feedback_q3:
                    selectedQuestion = (CheckBox) findViewById(R.id.feedback_q3_icon);
                    break;
                case R.id.feedback_q4:
                    selectedQuestion = (CheckBox) findViewById(R.id.feedback_q4_icon);
                    break;
                case R.id.feedback_q5:
                    selectedQuestion = (CheckBox) findViewById(R.id.feedback_q5_icon);
                    break;
                case R.id.feedback_q6:
                    selectedQuestion = (CheckBox) findViewById(R.id.feedback_q6_icon);
                    break;
            }
            if (selectedQuestion != null) {
                selectedQuestion.setChecked(true);
                selectedQuestion.setBackgroundResource(R.drawable.bee_feedback_checked);
            }
        }

    }


    /**
     * Both the back key and the toolbar's navigation button go through confirmExit.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onNavigationClick() {
        confirmExit();
    }

    /**
     * The page closes only if the user confirms; otherwise the dialog is dismissed and the form
     * stays.
     */
    private void confirmExit() {
        final CommonDialog dialog = new CommonDialog(this, "确定退出本次反馈?");
        dialog.setConfirm("确定", new DismissClickListener(dialog) {
            @Override
            public void onConfirm() {
                super.onConfirm();
                BeeMyFeedBackActivity.this.finish();
            }
        });

        dialog.show();
    }
}
