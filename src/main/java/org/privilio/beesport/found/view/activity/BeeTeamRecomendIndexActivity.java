/*
 * Shows recommended groups in a paged list. onCreate reads the type and title extras, asks for GPS
 * or location permission, and copies any last known location into latitude and longitude. It then
 * loads the first page. requestData sends the type, the coordinates and the cursor to the
 * recommends endpoint on an IO thread. On the main thread it wraps each result in a
 * BeeEventGroupListIndexData, which is both posted on the EventBus and passed to onDataLoaded.
 * GroupAdapter draws rows from the inherited items list, and tapping a row opens that row's cell
 * link.
 */
package org.privilio.beesport.found.view.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ali.fixHelper;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.measure.Measure;
import org.privilio.beesport.base.model.api.req.BeeApiGroupListIndexParamModel;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.LocationUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.page.PagedRecyclerActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.dialog.RichTipDialog;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.common.ApiEndpoints;
import org.privilio.beesport.databinding.RecyclerFoundRecommendItemBinding;
import org.privilio.beesport.found.api.BeeGroupListIndexResultModel;
import org.privilio.beesport.found.event.BeeEventGroupListIndexData;
import org.privilio.beesport.found.viewmodel.BeeGroupItemViewModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BeeTeamRecomendIndexActivity extends PagedRecyclerActivity<BeeGroupItemViewModel> {
    /**
     * Taken from the "type" intent extra in onCreate and sent with every page request. It is null
     * if the extra is absent.
     */
    private String type;
    /**
     * Created on first use so that every createAdapter call returns the same adapter.
     */
    private GroupAdapter groupAdapter;
    /**
     * Boxed so that null can mean "no location known". They are filled only once, in onCreate, so
     * GPS being enabled later does not update them.
     */
    public Double latitude = null;
    public Double longitude = null;

    @Override
    protected void requestData(final boolean refresh, String cursor, final LoadCallback callback) {
        ApiClient client = ManagerBus.getManager(ApiClient.class);
        BeeApiGroupListIndexParamModel paramModel = new BeeApiGroupListIndexParamModel();
        paramModel.setType(type);
        paramModel.setLatitude(latitude);
        paramModel.setLongitude(longitude);
        // A null or blank cursor leaves nextCursor unset, so the request goes out without one.
        if (StringUtil.isNotBlank(cursor)) {
            paramModel.setNextCursor(cursor);
        }
        // The call runs on the IO scheduler and results come back on the main thread, so the
        // callbacks below can touch views and dialogs directly.
        client.request(ApiEndpoints.recommends, paramModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BeeGroupListIndexResultModel>() {
                    @Override
                    public void onCompleted() {
                        // An Rx subscriber ends with either onCompleted or onError, never both, so
                        // the callback hears exactly one outcome per request.
                        callback.onLoadComplete(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onLoadComplete(false);
                        // The dialog is always built but only shown while the activity is not
                        // finishing. Its text is the exception's message.
                        AutoDismissDialog dialog = new AutoDismissDialog(BeeTeamRecomendIndexActivity.this, R.mipmap.bee_common_dialog_alert_icon, e.getMessage());
                        if (!isFinishing()) {
                            dialog.showDelayed(2000);
                        }
                    }

                    @Override
                    public void onNext(BeeGroupListIndexResultModel resultModel) {
                        handleResult(resultModel);
                    }

                    public void handleResult(BeeGroupListIndexResultModel resultModel) {
                        // A null result is skipped here, yet onCompleted still reports success, so
                        // the page simply adds nothing.
                        if (resultModel != null) {
                            // The server title replaces the title that initToolbar took from the
                            // intent.
                            toolbarHelper.setTitle(resultModel.getTitle());
                            BeeEventGroupListIndexData eventData = new BeeEventGroupListIndexData(refresh, BeeTeamRecomendIndexActivity.this,
                                new BeeRecyclerViewWrapperModel<>(resultModel.getList(), resultModel.getNextCursor()), resultModel.getTitle());
                            // The same event object goes to bus subscribers and then to the paging
                            // base class. For example, a first-page load with refresh true posts
                            // an event whose load-more flag is true.
                            EventBus.getDefault().post(eventData);
                            onDataLoaded(eventData);
                        }
                    }

                });
    }

    @Override
    protected void onRetry() {
        // Retry only reloads when the list is empty.
        loadFirstPageIfEmpty();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        if (groupAdapter == null) {
            groupAdapter = new GroupAdapter();
        }
        return groupAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before loadFirstPageIfEmpty at the end of onCreate, because requestData
        // sends it.
        type = getIntent().getStringExtra("type");
        initToolbar();

        // With GPS off, the user is sent toward the settings dialog. Otherwise location permission
        // is requested. Either way, the location is read straight afterwards, without waiting for
        // the user's answer.
        if (!LocationUtil.isGpsEnabled()) {
            showGpsDialog();
        } else {
            requirePermissions(Permissions.LOCATION);
        }
        Measure location = LocationUtil.getLocation();
        // With no location yet, both coordinates stay null and the first request carries no
        // position. A Measure's lower value becomes latitude and its upper value becomes
        // longitude.
        if (location != null) {
            latitude = location.getLower();
            longitude = location.getUpper();
        }
        loadFirstPageIfEmpty();
    }

    @Override
    protected void initToolbar() {
        String title = getIntent().getStringExtra("title");
        toolbarHelper.setTitle(title);
    }

    private void showGpsDialog() {
        // Confirming runs the listener's base confirm handling first, then opens the system
        // location settings with request code 1024. Returning from those settings lands in
        // onActivityResult.
        RichTipDialog dialog = RichTipDialog.createGpsDialog(this);
        dialog.setConfirmListener(new DismissClickListener(dialog) {
            @Override public void onConfirm() {
                super.onConfirm();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1024);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result is handled the same way, whatever its request or result code. If GPS is still
        // off, the dialog appears again. Once GPS is on, permission is requested, but the
        // coordinates are not read again.
        if (!LocationUtil.isGpsEnabled()) {
            showGpsDialog();
        } else {
            requirePermissions(Permissions.LOCATION);
        }
    }

    @Override protected void onPermissionRefused(List<String> refusedList) {
        // The message asks the user to allow location access so that recommendations can be
        // personalised.
        AutoDismissDialog dialog =
            new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "请授权示例应用获取位置信息,为您个性推荐");
        if (!isFinishing()) {
            dialog.showDelayed(2000);
        }
    }

    class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerFoundRecommendItemBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(BeeTeamRecomendIndexActivity.this), R.layout.recycler_found_recommend_item,
                            parent, false);
            GroupViewHolder holder = new GroupViewHolder(binding.getRoot());
            holder.bind(binding);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions past the end of items are left unbound rather than throwing.
            if (position < items.size()) {
                BeeGroupItemViewModel item = items.get(position);
                RecyclerFoundRecommendItemBinding binding = ((GroupViewHolder) holder).getBinding();
                binding.setGroupItemViewModel(item);
                AvatarImageLoader.loadThumbnail(binding.teamImage, BeeTeamRecomendIndexActivity.this, item.getAvatarUrl(), 100);
                GroupViewHolder holder1 = (GroupViewHolder) holder;
                // Type 0 gets the member icon and type 1 the distance icon. Any other value sets
                // nothing, so the view keeps whatever image it already holds.
                if(item.getType() == 0){
                    holder1.icon.setImageResource(R.mipmap.bee_icon_group_list_member_icon);
                }else if(item.getType() == 1){
                    holder1.icon.setImageResource(R.mipmap.bee_distance_icon);
                }
                // The avatar tag image is shown only for a non-blank URL. Otherwise it is removed
                // from layout with GONE.
                if (StringUtil.isNotBlank(item.getAvatarTagUrl())) {
                    binding.genderImage.setVisibility(View.VISIBLE);
                    Picasso.with(BeeTeamRecomendIndexActivity.this).load(item.getAvatarTagUrl()).into(binding.genderImage);
                } else {
                    binding.genderImage.setVisibility(View.GONE);
                }
                // The sub-icon needs both a non-blank icon URL and a non-blank tag string,
                // although only the URL is loaded into it.
                if(StringUtil.isNotBlank(item.getTagIconUrl()) && StringUtil.isNotBlank(item.getTagString())){
                    binding.teamSubIcon.setVisibility(View.VISIBLE);
                    Picasso.with(BeeTeamRecomendIndexActivity.this).load(item.getTagIconUrl()).into(binding.teamSubIcon);
                }else {
                    binding.teamSubIcon.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public int getItemCount() {
            // The count follows the inherited items list, so the list must be changed before the
            // adapter is notified.
            return items.size();
        }

        /**
         * The whole row is clickable. The binding is attached through
         * bind right after construction, so getBinding returns null before that.
         */
        class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private RecyclerFoundRecommendItemBinding binding;
            /**
             * Looked up once per holder in the constructor, then reused each time the row is
             * bound.
             */
            ImageView icon;

            static {
                fixHelper.fixfunc(new int[]{3779, 3780, 3781});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public GroupViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.team_type_icon);
                // The holder is its own listener, so a tap resolves the row from its current
                // adapter position rather than the position it was bound at.
                itemView.setOnClickListener(this);
            }

            public void bind(RecyclerFoundRecommendItemBinding binding) {
                this.binding = binding;
            }

            /**
             * getAdapterPosition returns -1 while the holder is unbound or being removed, and the
             * check turns such taps into no-ops.
             */
            @Override
            public void onClick(View v) {
                // A row opens the group's page by the link the server gave it.
                if (getAdapterPosition() >= 0 && getAdapterPosition() < items.size()) {
                    UrlDispatcher.open(items.get(getAdapterPosition()).getCellLink());
                }
            }

            public RecyclerFoundRecommendItemBinding getBinding() {
                return binding;
            }
        }
    }
}
