/*
 * Android screen that shows one group's settings and lets a group admin edit them, or lets a
 * member quit the group. onCreate reads the group id and starts two independent server requests:
 * one fills the group-type lists and the other fetches the group detail into groupResult. When the
 * detail arrives, applyUserPermissions sets isAdmin and then refreshGroupInfo fills the views and
 * the settings list. Every edit entry point checks isAdmin, so taps do nothing until the detail
 * has loaded. Type, area and avatar changes all go through saveGroupParams, while nickname and
 * description open child screens whose results come back through onCustomResult.
 */
package org.privilio.beesport.group.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.AvatarPickActivity;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.selector.dialog.AreaSelectorDialog;
import org.privilio.beesport.base.view.ui.selector.dialog.ListSelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorDialog;
import org.privilio.beesport.base.view.ui.selector.base.SelectorType;
import org.privilio.beesport.databinding.BeeGroupConfigBinding;
import org.privilio.beesport.group.api.GroupApi;
import org.privilio.beesport.group.event.BeeGroupDeleteEvent;
import org.privilio.beesport.group.event.BeeGroupInfoChangeEvent;
import org.privilio.beesport.group.model.BeeApiGroupAreaCommonModel;
import org.privilio.beesport.group.model.BeeApiGroupCommonParamModel;
import org.privilio.beesport.group.model.BeeApiGroupConfigDynamicResultModel;
import org.privilio.beesport.group.model.BeeApiGroupCounterResultModel;
import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;
import org.privilio.beesport.group.model.BeeApiGroupResultModel;
import org.privilio.beesport.group.model.BeeApiGroupSaveParamsModel;
import org.privilio.beesport.group.model.BeeApiGroupSimpleResultModel;
import org.privilio.beesport.group.model.BeeApiGroupTypeItemResultModel;
import org.privilio.beesport.group.model.BeeApiGroupTypeParamsModel;
import org.privilio.beesport.group.model.BeeApiGroupTypeResultModel;
import org.privilio.beesport.my.view.cards.ImageViewBinder;

import rx.Subscriber;

/**
 * description : 群组配置页
 *
 */
public class BeeGroupConfigActivity extends AvatarPickActivity<BeeGroupConfigBinding> implements SelectorDialog.OnItemSelectListener {

    private long groupId;

    @Override protected int getPageLayoutId() {
        return R.layout.activity_bee_group_config;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields -1. The int extra is widened to long, and later calls use that
        // long; a link (bee://sport/groupinfo?groupId=...) hands the id as text.
        String id = getIntent().getStringExtra("groupId");
        groupId = NumberUtil.isLong(id) ? Long.parseLong(id) : getIntent().getIntExtra("groupId", -1);
        // Avatar taps are ignored until loadGroupInfo has set isAdmin, because it starts false.
        binding.avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isAdmin) {
                    selectAvatar();
                }
            }
        });
        // Both loads are asynchronous, so their replies may arrive in either order; fillGroupTypes
        // and refreshGroupInfo each handle the type label so that either order ends with the
        // group's own type shown.
        loadGroupTypes();
        loadGroupInfo();
    }

    /**
     * Fetches the group detail for groupId and, when it is non-null, caches it, applies the user's
     * role and then redraws. A null reply leaves the page unchanged.
     */
    private void loadGroupInfo() {
        BeeApiGroupCommonParamModel paramModel = new BeeApiGroupCommonParamModel();
        paramModel.setGroupId(groupId);
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (null != groupApi) {
            groupApi.queryGroupDetail(new Subscriber() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                    // The error message is shown 1000 ms later, and only while the screen is not
                    // finishing.
                    AutoDismissDialog autoDismissDialog = new AutoDismissDialog(BeeGroupConfigActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                    if (!isFinishing()) {
                        autoDismissDialog.showDelayed(1000);
                    }
                }

                @Override public void onNext(Object o) {
                    onResult((BeeApiGroupResultModel)o);
                }

                public void onResult(BeeApiGroupResultModel model) {
                    if (null != model) {
                        groupResult = model;
                        // Must run before refreshGroupInfo so isAdmin and the admin-only views are
                        // set before the settings list is built.
                        applyUserPermissions();
                        refreshGroupInfo();
                    }
                }
            }, paramModel);
        }
    }

    /**
     * Two lookup structures filled together by fillGroupTypes: typeNames keeps server order for
     * the selector wheel, and typeIdMap maps a displayed name back to its id in onItemSelected. If
     * two types share a name, both names appear in typeNames, but the map keeps only the id of the
     * later one.
     */
    Map<String, Integer> typeIdMap = new HashMap<>();
    List<String> typeNames = new ArrayList<>();

    /**
     * 加载群分类
     */
    private void loadGroupTypes() {
        // Asks the server for all group types and passes a non-empty list to fillGroupTypes. An
        // empty or null reply leaves both lookup structures empty.
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (null != groupApi) {
            groupApi.queryGroupTypes(new Subscriber() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                    AutoDismissDialog autoDismissDialog = new AutoDismissDialog(BeeGroupConfigActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                    if (!isFinishing()) {
                        autoDismissDialog.showDelayed(1000);
                    }
                }

                @Override public void onNext(Object o) {
                    onResult((BeeApiGroupTypeResultModel)o);
                }

                public void onResult(BeeApiGroupTypeResultModel resultModel) {
                    if (null != resultModel) {
                        List<BeeApiGroupTypeItemResultModel> types = resultModel.getTypes();
                        if (!CollectionUtil.isEmpty(types)) {
                            fillGroupTypes(types);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the type row and appends every type to the lookups. The first type name is used as a
     * placeholder only while no group type is known yet; if the detail arrives later,
     * refreshGroupInfo replaces it.
     */
    private void fillGroupTypes(List<BeeApiGroupTypeItemResultModel> types) {
        if (CollectionUtil.isEmpty(types)) {
            binding.typeLayout.setVisibility(View.GONE);
        } else {
            binding.typeLayout.setVisibility(View.VISIBLE);
            if (null == groupResult || null == groupResult.getGroupInfo() || null == groupResult.getGroupInfo().getGroupType()) {
                binding.typeText.setText(types.get(0).getTypeName());
            }
            for (BeeApiGroupTypeItemResultModel model : types) {
                typeNames.add(model.getTypeName());
                typeIdMap.put(model.getTypeName(), model.getTypeId());
            }
        }
    }

    /**
     * If requirePermissions returns 0 the picker opens at once; otherwise opening waits for
     * onPermissionGranted.
     */
    public void selectAvatar() {
        int ret = requirePermissions(Permissions.PHOTO_AND_CAMERA);
        if (ret == 0) {
            openPhotoPicker();
        }
    }

    @Override protected void onPermissionGranted(List<String> permission) {
        openPhotoPicker();
    }

    /**
     * The refusal notice waits 2000 ms, twice the delay used for server errors.
     */
    @Override protected void onPermissionRefused(List<String> perms) {
        AutoDismissDialog autoDismissDialog = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "请授权蜂潮读取图片和相机权限!");
        if (!isFinishing()) {
            autoDismissDialog.showDelayed(2000);
        }
    }

    /**
     * groupResult stays null until the detail loads. groupDesc holds the text passed to the
     * description editor and is updated from its result.
     */
    private BeeApiGroupResultModel groupResult;
    private String groupDesc;
    private boolean isAdmin = false;

    /**
     * Copies the cached detail into the views. Fields that are missing keep whatever is already
     * shown, and the settings list is rebuilt even when groupInfo is null.
     */
    private void refreshGroupInfo() {
        if (null != groupResult) {
            BeeApiGroupSimpleResultModel groupInfo = groupResult.getGroupInfo();
            if (null != groupInfo) {
                if (StringUtil.isNotBlank(groupInfo.getAvatarUrl())) {
                    Picasso.with(this).load(AvatarImageLoader.toThumbnailUrlIfRemote(this, groupInfo.getAvatarUrl(), 60)).into(binding.avatarImage);
                }
                binding.nickText.setText(groupInfo.getName());
                groupDesc = groupInfo.getDescription();
                if (null != groupInfo.getGroupType()) {
                    binding.typeText.setText(groupInfo.getGroupType().getTypeName());
                }
                if (null != groupInfo.getLocation()) {
                    // A null province or city turns into the text "null" through String.format,
                    // which is why such results are shown as 暂无. For example, province null and
                    // city "B" gives "null,B", which displays 暂无.
                    String area = String.format("%s,%s", groupInfo.getLocation().getProvince(), groupInfo.getLocation().getCity());
                    binding.areaText.setText(area.contains("null") ? "暂无" : area);
                }
                BeeApiGroupCounterResultModel counter = groupInfo.getCounter();
                if (null != counter) {
                    // Shows the member count followed by 人, for example 12 becomes "12人".
                    binding.memberText.setText(String.format("%d人", counter.getMembersCount()));
                }
            }
            setupDynamicList();
        }
    }

    /**
     * The 暂无 placeholder is sent as an empty string so the editor does not start with placeholder
     * text. Request code 2049 is matched in onCustomResult.
     */
    public void gotoEditNick(View view) {
        if (isAdmin) {
            Bundle bundle = new Bundle();
            String text = binding.nickText.getText().toString();
            bundle.putString("nick", "暂无".equals(text) ? "" : text);
            bundle.putLong("groupId", groupId);
            ActivityTransitionHelper.startActivityForResultPush(this, BeeGroupNickEditActivity.class, bundle, 2049, true);
        }
    }

    /**
     * Opens the description editor in edit mode with the current text. Request code 2050 is
     * matched in onCustomResult.
     */
    public void gotoEditDesc(View view) {
        if (isAdmin) {
            Bundle bundle = new Bundle();
            bundle.putString("desc", groupDesc);
            bundle.putLong("groupId", groupId);
            bundle.putBoolean("isEdit", true);
            ActivityTransitionHelper.startActivityForResultPush(this, BeeGroupDescEditActivity.class, bundle, 2050, true);
        }
    }

    /**
     * Only shows the spinner here; the upload itself continues in the base class, which then calls
     * onAvatarUploaded or onUploadFailed.
     */
    @Override protected void onBitmapReady(Bitmap bitmap) {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner and clears avatarChanged so enlargeGroupAvatar previews images again.
     * saveGroupParams also calls this when the server rejects any update.
     */
    @Override protected void onUploadFailed() {
        binding.progressBar.setVisibility(View.INVISIBLE);
        avatarChanged = false;
    }

    /**
     * Saves the uploaded CDN URL as the group avatar. The bitmap is passed along so the image view
     * changes only after the server accepts the update.
     */
    @Override protected void onAvatarUploaded(BeeApiResourceCredentialResultModel resourceCredential, final Bitmap bitmap) {
        BeeApiGroupSaveParamsModel paramsModel = new BeeApiGroupSaveParamsModel();
        paramsModel.setAvatarUrl(resourceCredential.getCdnUrl());
        saveGroupParams(SelectorType.avatarSelector, paramsModel, bitmap);
    }

    /**
     * A new nickname is shown at once and announced to other screens. A new description only
     * updates groupDesc, because the page has no text view for it.
     */
    @Override protected void onCustomResult(int requestCode, Intent data) {
        if (requestCode == 2049) {
            String newNick = data.getStringExtra("newNick");
            binding.nickText.setText(newNick);
            EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
        } else if (requestCode == 2050) {
            groupDesc = data.getStringExtra("newDesc");
        }
    }

    public void gotoMemberList(View view) {
        if (isAdmin) {
            // Opens the member list by appending the group id as a query parameter to the page
            // path, e.g. "<path>?groupId=42".
            UrlDispatcher.open(String.format("%s?groupId=%d", PageRouter.Page.GROUPMEMBERS.getPath(), groupId));
        }
    }

    /**
     * Admin-only; the server call starts only after the user confirms.
     */
    public void deleteGroup(View view) {
        if (isAdmin) {
            final CommonDialog dialog = new CommonDialog(this, "确认删除当前群组?");
            dialog.setConfirm("确定", new DismissClickListener(dialog) {
                @Override public void onConfirm() {
                    super.onConfirm();
                    //call server api
                    requestDeleteGroup();
                }
            });
            dialog.show();
        }
    }

    /**
     * On completion, the delete event is posted so other screens can drop the group, and then the
     * page closes. The id reply from onNext is not used.
     */
    private void requestDeleteGroup() {
        BeeApiGroupCommonParamModel paramModel = new BeeApiGroupCommonParamModel();
        paramModel.setGroupId(groupId);
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (null != groupApi) {
            groupApi.deleteGroup(new Subscriber() {
                @Override public void onCompleted() {
                    EventBus.getDefault().post(new BeeGroupDeleteEvent());
                    finish();
                }

                @Override public void onError(Throwable e) {
                    AutoDismissDialog autoDismissDialog = new AutoDismissDialog(BeeGroupConfigActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                    if (!isFinishing()) {
                        autoDismissDialog.showDelayed(1000);
                    }
                }

                @Override public void onNext(Object o) {
                    onResult((BeeApiGroupIdResultModel)o);
                }

                public void onResult(BeeApiGroupIdResultModel model) {

                }
            }, paramModel);
        }
    }

    /**
     * Unlike delete, this is not gated by isAdmin. For admins the quit row is hidden instead.
     */
    public void quitGroup(View view) {
        final CommonDialog dialog = new CommonDialog(this, "确认退出当前群组?");
        dialog.setConfirm("确定", new DismissClickListener(dialog) {
            @Override public void onConfirm() {
                super.onConfirm();
                //call server api
                requestQuitGroup();
            }
        });
        dialog.show();
    }

    private void requestQuitGroup() {
        BeeApiGroupCommonParamModel paramModel = new BeeApiGroupCommonParamModel();
        paramModel.setGroupId(groupId);
        // The request carries the current user's id along with the group id.
        paramModel.setUserId(BeeUserManager.getCurrentUser().getUserId());
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (null != groupApi) {
            groupApi.quitGroup(new Subscriber() {
                // Quitting is announced as a group-info change rather than a delete, and then the
                // page closes.
                @Override public void onCompleted() {
                    EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
                    finish();
                }

                @Override public void onError(Throwable e) {
                    AutoDismissDialog autoDismissDialog = new AutoDismissDialog(BeeGroupConfigActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                    if (!isFinishing()) {
                        autoDismissDialog.showDelayed(1000);
                    }
                }

                @Override public void onNext(Object o) {
                    onResult((BeeApiGroupIdResultModel)o);
                }

                public void onResult(BeeApiGroupIdResultModel model) {

                }
            }, paramModel);
        }
    }

    /**
     * Both selectors are created on first use and then reused. Each one writes its choice into the
     * given text view and reports back to onItemSelected.
     */
    private ListSelectorDialog typeSelector;
    private AreaSelectorDialog areaSelector;

    public void selectGroupType(View view) {
        if (isAdmin) {
            // typeNames is handed over when the dialog is first built, so it is built from
            // whatever types have loaded by the first tap.
            if (null == typeSelector) {
                typeSelector = new ListSelectorDialog("群分类", binding.typeText, this, R.layout.dialog_selector_custom_layout,
                        R.id.bee_selector_wheelview, typeNames, this, SelectorType.groupTypeSelector);
            }
            typeSelector.restoreDefault();
            typeSelector.show();
        }
    }

    public void selectGroupArea(View view) {
        if (isAdmin) {
            if (null == areaSelector) {
                areaSelector = new AreaSelectorDialog(this, R.style.BeeDialogMongolialayer, binding.areaText, this, SelectorType.areaSelector);
            }
            areaSelector.restoreSelection();
            areaSelector.show();
        }
    }

    /**
     * Turns a selector choice into an update request. A type name is converted back to its id
     * through typeIdMap, and an area must split on the comma into exactly two parts. For example,
     * "A,B" becomes province A and city B, while "A" alone returns without saving.
     */
    @Override public void onItemSelected(SelectorType selectorType, String selectedText) {
        if (!StringUtil.isBlank(selectedText)) {
            BeeApiGroupSaveParamsModel paramsModel = new BeeApiGroupSaveParamsModel();
            switch (selectorType) {
                case groupTypeSelector:
                    paramsModel.setGroupType(new BeeApiGroupTypeParamsModel(typeIdMap.get(selectedText)));
                    break;
                case areaSelector:
                    String[] split = selectedText.split(",");
                    if (null != split && split.length == 2) {
                        paramsModel.setLocation(new BeeApiGroupAreaCommonModel(split[0], split[1]));
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
            // The change event is posted here right after the request is sent, before the server
            // answers. saveGroupParams posts another one if the update succeeds.
            saveGroupParams(selectorType, paramsModel, null);
            EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
        }
    }

    /**
     * Previews the cached avatar URL. While an upload is pending (avatarChanged), a toast is shown
     * instead, because the cached URL is still the old one.
     */
    public void enlargeGroupAvatar(View view) {
        if (null != groupResult && null != groupResult.getGroupInfo() && !StringUtil.isBlank(groupResult.getGroupInfo().getAvatarUrl())) {
            if (avatarChanged) {
                Toast.makeText(this, "头像上传中,请稍候...", Toast.LENGTH_SHORT).show();
            } else {
                String avatarUrl = groupResult.getGroupInfo().getAvatarUrl();
                // The preview animates from the tapped view, so only ImageView sources are
                // handled.
                if (view instanceof ImageView) {
                    BeePreviewImageActivity.start(avatarUrl, (ImageView) view);
                }
            }
        }
    }

    /**
     * Sends a partial group update that always includes groupId. avatarBitmap is non-null only for
     * avatar changes. Failure handling goes through onUploadFailed even for type or area changes,
     * which only hides the spinner and clears avatarChanged.
     */
    private void saveGroupParams(final SelectorType selectorType, final BeeApiGroupSaveParamsModel paramModel, final Bitmap avatarBitmap) {
        paramModel.setGroupId(groupId);
        GroupApi groupApi = ManagerBus.getManager(GroupApi.class);
        if (null != groupApi) {
            groupApi.updateGroup(new Subscriber() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {
                    onUploadFailed();
                    AutoDismissDialog autoDismissDialog = new AutoDismissDialog(BeeGroupConfigActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                    if (!isFinishing()) {
                        autoDismissDialog.showDelayed(1000);
                    }
                }

                @Override public void onNext(Object o) {
                    onResult((BeeApiGroupIdResultModel)o);
                }

                public void onResult(BeeApiGroupIdResultModel model) {
                    binding.progressBar.setVisibility(View.INVISIBLE);
                    if (null != avatarBitmap) {
                        binding.avatarImage.setImageBitmap(avatarBitmap);
                    }
                    if (selectorType == SelectorType.avatarSelector) {
                        // Updates the cached URL so enlargeGroupAvatar previews the new image.
                        // This relies on groupInfo being present, which it was when the admin-only
                        // avatar tap was allowed.
                        groupResult.getGroupInfo().setAvatarUrl(paramModel.getAvatarUrl());
                        avatarChanged = false;
                    }
                    EventBus.getDefault().post(new BeeGroupInfoChangeEvent());
                }
            }, paramModel);
        }
    }

    /**
     * Builds the server-defined settings rows only when the list is non-empty. Rows open their
     * target URL only for admins, even though applyUserPermissions shows this list only to admins.
     */
    private void setupDynamicList() {
        if (!CollectionUtil.isEmpty(groupResult.getSettingList())) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts a 10 dp top margin to pixels for the current screen; at density 3.0 this
            // gives 30 px.
            params.setMargins(0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0, 0);
            binding.dynamicListView.setLayoutParams(params);
            final List<Map<String, Object>> items = buildDynamicItems();
            SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.bee_group_config_dynamic_list_layout, new String[]{"title", "iconUrl"}, new int[]{R.id.bee_group_home_dynamic_list_title, R.id.bee_group_home_dynamic_list_icon});
            adapter.setViewBinder(new ImageViewBinder());
            binding.dynamicListView.setAdapter(adapter);
            // Has to run after setAdapter and setLayoutParams, because it reads both the adapter
            // and the layout params.
            setListViewHeight(binding.dynamicListView);
            binding.dynamicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (isAdmin) {
                        // position indexes the same items list the adapter was built from, so the
                        // two stay aligned.
                        String targetUrl = (String) items.get(position).get("targetUrl");
                        UrlDispatcher.open(targetUrl);
                    }
                }
            });
        }
    }

    /**
     * Flattens each setting into a map keyed by the names SimpleAdapter binds to. targetUrl is not
     * bound to a view; it is kept only for the click handler.
     */
    private List<Map<String, Object>> buildDynamicItems() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (BeeApiGroupConfigDynamicResultModel model : groupResult.getSettingList()) {
            Map<String, Object> item = new HashMap<>();
            item.put("iconUrl", model.getIconUrl());
            item.put("title", model.getTitle());
            item.put("targetUrl", model.getTargetUrl());
            items.add(item);
        }
        return items;
    }

    /**
     * Fixes the list height to the sum of all rows plus the dividers between them, so every row
     * shows at full height. For example, 3 rows of 48 px with a 1 px divider give 144 + 2 = 146
     * px.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
                // natural size.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * 应用用户权限
     */
    private void applyUserPermissions() {
        // When userStatus is null, isAdmin stays false and every view keeps its layout default.
        if (null != groupResult.getUserStatus()) {
            isAdmin = groupResult.getUserStatus().isAdmin();
            if (isAdmin) {
                binding.descLayout.setVisibility(View.VISIBLE);
                binding.dynamicListView.setVisibility(View.VISIBLE);
                binding.deleteLayout.setVisibility(View.VISIBLE);
                binding.quitLayout.setVisibility(View.GONE);
            } else {
                // Non-admins see the quit row only if they have joined, and the arrow indicators
                // are hidden so the rows no longer look editable.
                if (groupResult.getUserStatus().isJoined()) {
                    binding.quitLayout.setVisibility(View.VISIBLE);
                }
                binding.avatarIndicator.setVisibility(View.INVISIBLE);
                binding.nickIndicator.setVisibility(View.INVISIBLE);
                binding.memberIndicator.setVisibility(View.INVISIBLE);
                binding.areaIndicator.setVisibility(View.INVISIBLE);
                binding.descIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

}
