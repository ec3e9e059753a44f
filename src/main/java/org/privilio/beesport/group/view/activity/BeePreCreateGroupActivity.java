/*
 * Collects the inputs for a new group (name, type, province and city, an optional avatar and
 * agreement to the service statement) and passes them on to BeeGroupDescEditActivity. Group types
 * arrive asynchronously from GroupApi and fill a name-to-id map that the type selector reads back.
 * Tapping the toolbar's right action runs local checks on the name and then server-side
 * validation. The avatar upload may still be running when validation completes, so avatarUploaded,
 * avatarUrl and the progress bar's visibility together decide whether navigation happens right
 * away or waits for onAvatarUploaded. Location permission and the GPS settings screen are
 * requested on creation and again when returning from that screen.
 */
package org.privilio.beesport.group.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.databinding.ActivityBeePreCreateGroupBinding;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.measure.Measure;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.LocationUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.activity.AvatarPickActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.dialog.RichTipDialog;
import org.privilio.beesport.base.view.ui.selector.dialog.AreaSelectorDialog;
import org.privilio.beesport.base.view.ui.selector.dialog.ListSelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorType;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.model.BeeApiGroupTypeItemResultModel;
import org.privilio.beesport.group.model.BeeApiGroupTypeResultModel;
import org.privilio.beesport.group.model.BeeApiGroupValidateNameCreateParamModel;
import org.privilio.beesport.group.model.BeeApiGroupValidateResultModel;

import rx.Subscriber;

public class BeePreCreateGroupActivity extends AvatarPickActivity<ActivityBeePreCreateGroupBinding>
        implements SelectorDialog.OnItemSelectListener {

    /**
     * True from the moment a picked bitmap is ready until an upload fails; with avatarUrl still
     * null it means the upload is pending.
     */
    private boolean avatarUploaded;
    private String avatarUrl;
    private int typeId;
    private String province;


    private String city;

    private ListSelectorDialog groupTypeDialog;
    private AreaSelectorDialog areaDialog;
    /**
     * 是否同意服务声明
     */
    private CheckBox statementCheckBox;
    /**
     * 用于输入群名称
     */
    private EditText nickEditText;
    /**
     * 选择地点的view
     */
    private View areaView;
    /**
     * 选择群头像的view
     */
    private View avatarView;
    /**
     * 选择群种类的view
     */
    private View typeView;
    /**
     * 等待群头像上传时显示的progressbar
     */
    private View progressBar;
    /**
     * 点击打开服务声明
     */
    private TextView statementTextView;

    /**
     * Holds the running instance from onCreate until onDestroy clears it.
     */
    public static Activity currentActivity;

    /**
     * Checked in this order before any server call, and the first character found is the one named
     * in the error dialog.
     */
    private String[] forbiddenChars = new String[]{
            "<", ">", "\\"
    };

    /**
     * 群类型表
     */
    private Map<String, Integer> typeIdByName = new HashMap<>();
    /**
     * 存储群类型名称
     */
    private List<String> typeNames = new ArrayList<>();

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_pre_create_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        toolbarHelper.setTitle("创建群组");
        toolbarHelper.setRightText("下一步");
        findViews();
        loadGroupTypes();
        //设置服务声明的勾选和跳转
        initStatementViews();
        //设置群的默认地理位置
        province = "浙江";
        city = "杭州";
        ((TextView) findViewById(R.id.bee_pre_create_group_area_textview)).setText(String.format("%s,%s", province, city));
        //获取GPS定位权限
        if (!LocationUtil.isGpsEnabled()) {
            showLocationSettingsDialog();
        } else {
            requirePermissions(Permissions.LOCATION);
        }
    }

    private void findViews() {
        progressBar = findViewById(R.id.bee_create_group_progressbar);
        nickEditText = (EditText) findViewById(R.id.bee_pre_create_group_nick_textview);
        areaView = findViewById(R.id.bee_pre_create_group_area_baseview);
        typeView = findViewById(R.id.bee_pre_create_group_type_baseview);
        avatarView = findViewById(R.id.bee_pre_create_group_avatar_baseview);
    }

    private void loadGroupTypes() {
        GroupApi api = ManagerBus.getManager(GroupApi.class);
        if (api != null) {
            // Errors are ignored, and only a non-empty type list reaches showGroupTypes.
            api.queryGroupTypes(new Subscriber<BeeApiGroupTypeResultModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(BeeApiGroupTypeResultModel beeApiGroupTypeResultModel) {
                    if (beeApiGroupTypeResultModel != null && !CollectionUtil.isEmpty(beeApiGroupTypeResultModel.getTypes())) {
                        showGroupTypes(beeApiGroupTypeResultModel.getTypes());
                    }
                }
            });
        }
    }

    private void initStatementViews() {
        statementCheckBox = (CheckBox) findViewById(R.id.bee_create_group_statement_checkbox);
        statementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The check state is shown only through a swapped background image.
                if (isChecked) {
                    statementCheckBox.setBackgroundResource(R.mipmap.bee_share_sport_check_box_checked);
                } else {
                    statementCheckBox.setBackgroundResource(R.mipmap.bee_share_sport_check_box);
                }
            }
        });

        statementTextView = (TextView) findViewById(R.id.bee_create_group_statement);
        statementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlDispatcher.open("http://h5.groupapp.example/app/groupStatement.html");
            }
        });
    }

    /**
     * Preselects the first type, so typeId is valid even if the user never opens the selector.
     * Each name is also mapped to its id so that onItemSelected can turn the chosen name back into
     * an id.
     */
    private void showGroupTypes(List<BeeApiGroupTypeItemResultModel> models) {
        View typeView = findViewById(R.id.bee_pre_create_group_type_baseview);
        if (CollectionUtil.isEmpty(models)) {
            typeView.setVisibility(View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById(R.id.bee_pre_create_group_type_textview);
            textView.setText(models.get(0).getTypeName());
            typeId = models.get(0).getTypeId();
            for (BeeApiGroupTypeItemResultModel model : models) {
                typeNames.add(model.getTypeName());
                typeIdByName.put(model.getTypeName(), model.getTypeId());
            }
        }
    }

    @Override
    protected void onRightActionClick() {
        super.onRightActionClick();
        //校验是否同意服务声明和群名称
        if (!statementCheckBox.isChecked()) {
            new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "请先同意服务声明")
                    .showDelayed(1000);
            return;
        }
        if (nickEditText.getText().toString().length() == 0) {
            shakeView(nickEditText);
            return;
        }
        for (String forbiddenChar : forbiddenChars) {
            if (nickEditText.getText().toString().contains(forbiddenChar)) {
                new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, String.format("群组名称不能包含特殊字符 %s", forbiddenChar))
                        .showDelayed(1000);
                return;
            }
        }
        validateGroupName(nickEditText.getText().toString());
    }

    /**
     * 校验群名称是否符合规范
     *
     * @param groupName 需要校验的群名称
     */
    private void validateGroupName(String groupName) {
        BeeApiGroupValidateNameCreateParamModel model = new BeeApiGroupValidateNameCreateParamModel();
        model.setName(groupName);

        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (groupApi != null) {
            groupApi.validateGroupName(new Subscriber<BeeApiGroupValidateResultModel>() {
                @Override
                public void onCompleted() {
                    // 头像已选但尚未上传完成时，等待上传结束再跳转
                    if (avatarUploaded && avatarUrl == null) {
                        progressBar.setVisibility(View.VISIBLE);
                        disableInputs();
                    } else {
                        openGroupDescEdit();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    new AutoDismissDialog(BeePreCreateGroupActivity.this,
                            R.mipmap.bee_common_dialog_alert_icon,
                            e.getMessage()).showDelayed(1500);
                }

                @Override
                public void onNext(BeeApiGroupValidateResultModel beeApiGroupValidateResultModel) {

                }
            }, model);
        }
    }

    /**
     * avatarUrl is null when no avatar was picked. The name is read at launch time, and 258 is the
     * request code.
     */
    private void openGroupDescEdit() {
        Bundle bundle = new Bundle();
        bundle.putString("avatarUrl", avatarUrl);
        bundle.putInt("typeId", typeId);
        bundle.putString("province", province);
        bundle.putString("city", city);
        bundle.putString("nick", nickEditText.getText().toString());
        Measure measure = LocationUtil.getLocation();
        // Coordinates are added only when each value is non-null. getLower is stored as latitude
        // and getUpper as longitude.
        if (measure != null){
            if (measure.getLower() != null){
                bundle.putDouble("latitude", measure.getLower());
            }
            if (measure.getUpper() != null){
                bundle.putDouble("longitude", measure.getUpper());
            }
        }
        ActivityTransitionHelper.startActivityForResultPush(this, BeeGroupDescEditActivity.class, bundle, 258, true);
    }

    /**
     * Locks every input while waiting for the avatar upload, so the values sent later match what
     * was validated. enableInputs reverses each of these calls.
     */
    private void disableInputs() {
        statementTextView.setClickable(false);
        statementCheckBox.setClickable(false);
        areaView.setClickable(false);
        typeView.setClickable(false);
        nickEditText.setFocusable(false);
        nickEditText.setFocusableInTouchMode(false);
        avatarView.setClickable(false);
    }

    private void enableInputs() {
        statementTextView.setClickable(true);
        statementCheckBox.setClickable(true);
        areaView.setClickable(true);
        typeView.setClickable(true);
        nickEditText.setFocusable(true);
        nickEditText.setFocusableInTouchMode(true);
        avatarView.setClickable(true);
    }

    public void selectAvatar(View view) {
        // A return of 0 opens the picker at once. Otherwise the picker opens only if
        // onPermissionGranted later reports storage or camera as the first granted permission.
        int ret = requirePermissions(Permissions.PHOTO);
        if (ret == 0) {
            openPhotoPicker();
        }
    }

    @Override
    protected void onPermissionGranted(List<String> grantedPermissions) {
        // Only the first granted permission is checked, so a location grant opens nothing.
        if (!CollectionUtil.isEmpty(grantedPermissions)) {
            String permission = grantedPermissions.get(0);
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.CAMERA.equals(permission)) {
                openPhotoPicker();
            }
        }
    }

    @Override
    protected void onPermissionRefused(List<String> deniedPermissions) {
        // The message is chosen by the first denied permission: coarse location gets the location
        // text, and anything else gets the photo and camera text.
        String tipMessage = Manifest.permission.ACCESS_COARSE_LOCATION.equals(deniedPermissions.get(0)) ? "请授权蓝鲸健身获取位置信息,推荐您的群组给身边的人" : "请授权蓝鲸健身读取图片和打开相机的权限!";
        AutoDismissDialog dialog = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, tipMessage);
        if (!isFinishing()) dialog.showDelayed(2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 265 is the request code used by showLocationSettingsDialog. On return, GPS is checked
        // again, so the dialog reappears while GPS stays off. All other request codes go to the
        // superclass.
        if (requestCode == 265) {
            if (!LocationUtil.isGpsEnabled()) {
                showLocationSettingsDialog();
            } else {
                requirePermissions(Permissions.LOCATION);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onBitmapReady(Bitmap bitmap) {
        // Clearing avatarUrl marks a new upload as pending, replacing any earlier URL, and the
        // preview replaces the selector.
        avatarUploaded = true;
        avatarUrl = null;
        binding.selector.setVisibility(View.GONE);
        binding.avatarImage.setVisibility(View.VISIBLE);
        binding.avatarImage.setImageBitmap(bitmap);
    }

    @Override
    protected void onAvatarUploaded(BeeApiResourceCredentialResultModel avatar, Bitmap bitmap) {
        // Continues the deferred navigation only if validation already finished while the upload
        // was pending. Otherwise it just stores the URL for the next validation.
        avatarUrl = avatar.getCdnUrl();
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
            enableInputs();
            openGroupDescEdit();
        }
    }

    @Override
    protected void onUploadFailed() {
        // Resetting the flag lets a later validation navigate without an avatar. If it was
        // waiting, the form is unlocked but the next screen is not opened.
        avatarUploaded = false;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
            enableInputs();
        }
    }

    public void selectGroupType(View view) {
        // Created once and shared with typeNames, then reset to its default before each show.
        if (groupTypeDialog == null) {
            groupTypeDialog = new ListSelectorDialog(
                    "群分类",
                    (TextView) this.findViewById(R.id.bee_pre_create_group_type_textview),
                    this,
                    R.layout.dialog_selector_custom_layout,
                    R.id.bee_selector_wheelview,
                    typeNames,
                    this,
                    SelectorType.groupTypeSelector);
        }
        groupTypeDialog.restoreDefault();
        groupTypeDialog.show();
    }

    public void selectGroupArea(View view) {
        // Also created lazily and reused, with the previous selection restored before each show.
        if (areaDialog == null) {
            areaDialog = new AreaSelectorDialog(this, R.style.BeeDialogMongolialayer, (TextView) this.findViewById(R.id.bee_pre_create_group_area_textview), this, SelectorType.areaSelector);
        }
        areaDialog.restoreSelection();
        areaDialog.show();
    }

    @Override
    public void onItemSelected(SelectorType selectedType, String value) {
        // Blank values are ignored, so the earlier province, city or type stays.
        if (StringUtil.isBlank(value)) {
            return;
        }
        switch (selectedType) {
            case areaSelector:
                // An area must split into exactly two parts, such as "浙江,杭州". Any other shape
                // leaves province and city unchanged.
                String[] areas = value.split(",");
                if (areas != null && areas.length == 2) {
                    this.province = areas[0];
                    this.city = areas[1];
                }
                break;
            case groupTypeSelector:
                // The selected name is looked up in the map built by showGroupTypes.
                typeId = typeIdByName.get(value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        currentActivity = null;
        super.onDestroy();
    }

    public void shakeView(EditText editText) {
        // Moves the field up to 10 px along x. CycleInterpolator(5) repeats this five times over
        // 800 ms, about 160 ms for each back-and-forth.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(5));
        translateAnimation.setDuration(800);
        editText.startAnimation(translateAnimation);
    }

    private void showLocationSettingsDialog() {
        RichTipDialog dialog = RichTipDialog.createGpsDialog(this);
        // Confirming dismisses the dialog and opens the system location settings for result 265,
        // which onActivityResult handles.
        dialog.setConfirmListener(new DismissClickListener(dialog) {
            @Override
            public void onConfirm() {
                super.onConfirm();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 265);
            }
        });
        dialog.show();
    }
}
