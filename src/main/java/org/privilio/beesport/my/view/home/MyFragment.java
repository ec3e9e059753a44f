/*
 * Drives the personal tab. On resume, on pull-to-refresh and on login it fetches a home-page model
 * through MyApi; when no user is logged in, or on logout, it builds a local placeholder model
 * instead. Both paths end in bindHomeData, which hands the model to one binder per section, then
 * copies changed profile fields back into BeeUserManager. Most click handlers check the login
 * state at click time and either open a PageRouter path through UrlDispatcher or post
 * BeeAppEventUserAuthInvalid on the greenrobot EventBus. The fragment registers on that bus in
 * onCreate so its login and logout handlers run on the main thread.
 */
package org.privilio.beesport.my.view.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.event.BeeAppEventUserInfoChanged;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.event.BeeAppEventUserLogout;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.LogUploader;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.util.AvatarImageLoader;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.UuidUtil;
import org.privilio.beesport.base.view.fragment.DataBindingFragment;
import org.privilio.beesport.databinding.FragmentBeeMyBinding;
import org.privilio.beesport.feeds.util.ListViewHelper;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiMyAccountResultBindModel;
import org.privilio.beesport.my.model.BeeApiMyHomePageModel;
import org.privilio.beesport.my.model.BeeCommonResourceModel;
import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;
import org.privilio.beesport.my.model.BeeMyActivityWrapperModel;
import org.privilio.beesport.my.model.BeeMyExtendLogoModel;
import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;
import org.privilio.beesport.my.model.BeeMyExtraInfoModel;
import org.privilio.beesport.my.model.BeeMySportDataModel;
import org.privilio.beesport.my.model.BeeMyTradeWrapperModel;
import org.privilio.beesport.my.model.BeeMyUserModel;
import org.privilio.beesport.my.view.activity.BeeAccountBindActivity;
import org.privilio.beesport.my.view.cards.CommonResourceView;
import org.privilio.beesport.my.view.cards.ImageViewBinder;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fragment: MY TAB
 */

public class MyFragment extends DataBindingFragment<FragmentBeeMyBinding> {

    /**
     * Last model delivered by the server in fetchHomeData; placeholder models built for logged-out
     * users are bound but never stored here.
     */
    private BeeApiMyHomePageModel homePageModel;

    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment; by the data binding naming rule it is the layout that
        // generates FragmentBeeMyBinding, the type of the binding field used by every binder
        // below.
        return R.layout.fragment_bee_my;
    }

    /**
     * Left empty: data is loaded in onResume, on refresh and on the login event rather than here.
     */
    @Override
    protected void initData() {
    }

    /**
     * Left empty for the same reason as initData; the fetch-or-placeholder choice lives in
     * onResume.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void setupContent() {
        // reset runs first so the title and right icon set next are applied on top of it; clicks
        // on that right icon are observed in onViewCreated and lead to openMessages.
        toolbarHelper.reset();
        toolbarHelper.setTitle("我 的");
        toolbarHelper.setRightIcon(R.mipmap.bee_icon_my_sysmsg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // greenrobot EventBus throws if the same subscriber registers twice, so the isRegistered
        // check keeps a repeated onCreate on this instance from failing; registration is what lets
        // the onEventMainThread methods receive login and logout events.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Background colour for the toolbar, read through ColorUtil's compat colour lookup.
        toolbarHelper.setBackgroundColor(ColorUtil.getColorCompat(R.color.colorCommonYellow));
        // For a logged-in user the spinner is stopped by the fetch callbacks; the logged-out
        // branch binds the placeholder synchronously and has no callback, so it stops the spinner
        // itself.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (BeeUserManager.getCurrentUser().isLogined()) {
                    fetchHomeData();
                } else {
                    bindHomeData(buildPlaceholderModel());
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Sections one and two post the auth-invalid event for logged-out users; section three
        // calls openMessages instead, which for a logged-out user also ends in that event.
        binding.sectionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BeeUserManager.getCurrentUser().isLogined()) {
                    // The type=following query selects the following list; the followers counter
                    // below opens the same FOLLOWS path without a query.
                    UrlDispatcher.open(PageRouter.Page.FOLLOWS.getPath() + "?type=following");
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                }
            }
        });
        binding.sectionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BeeUserManager.getCurrentUser().isLogined()) {
                    UrlDispatcher.open(PageRouter.Page.MY_COLLECT.getPath());
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                }
            }
        });
        binding.sectionThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BeeUserManager.getCurrentUser().isLogined()) {
                    UrlDispatcher.open(PageRouter.Page.MY_ORDERS.getPath());
                } else {
                    openMessages();
                }
            }
        });

        // Settings open whether or not a user is logged in.
        binding.beeMySysconfigLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlDispatcher.open(PageRouter.Page.SYSCONFIG.getPath());
            }
        });
        // the messages icon: openMessages takes a user to the messages
        toolbarHelper.observeRightAction().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openMessages();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // 拉取最新数据
        if (getActivity() != null) {
            // The null check skips loading while the fragment has no activity, since Toast and
            // Picasso in the bind path use getActivity() as their context.
            if (BeeUserManager.getCurrentUser().isLogined()) {
                fetchHomeData();
            } else {
                bindHomeData(buildPlaceholderModel());
            }
        }
    }

    /**
     * Shared by the toolbar icon and section three: logged-out users get the auth-invalid event,
     * logged-in users the MSG page.
     */
    protected void openMessages() {
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
        } else {
            UrlDispatcher.open(PageRouter.Page.MSG.getPath());
        }
    }

    /**
     * 用户登录之后的事件回调
     */
    public void onEventMainThread(BeeAppEventUserLogin event) {
        // A fresh login always refetches, replacing the placeholder that was bound while logged
        // out.
        fetchHomeData();
    }

    /**
     * 用户登出后的事件回调
     */
    public void onEventMainThread(BeeAppEventUserLogout event) {
        // buildPlaceholderModel reads the login state at call time, so the nickname and avatar it
        // shows depend on whether the user manager already reports the user as logged out.
        bindHomeData(buildPlaceholderModel());
    }

    /**
     * Looks up MyApi through ManagerBus; if none is returned no request is made. onNext stores and
     * binds the model, while onCompleted and onError only stop the refresh spinner, so a failed
     * request leaves the previous data on screen without a message.
     */
    private void fetchHomeData() {
        final MyApi myApi = ManagerBus.getManager(MyApi.class);
        if (myApi != null) {
            myApi.getMyHomePage(new Subscriber<BeeApiMyHomePageModel>() {
                @Override
                public void onCompleted() {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onNext(BeeApiMyHomePageModel model) {
                    homePageModel = model;
                    bindHomeData(model);
                }
            });
        }
    }

    /**
     * A null model shows a long toast and leaves every view as it was. Otherwise the sections are
     * bound one after another, and syncUserInfo runs last so the user manager is only updated
     * after the screen reflects the model.
     */
    private void bindHomeData(BeeApiMyHomePageModel model) {
        if (model == null) {
            Toast.makeText(getActivity(), "获取用户数据失败", Toast.LENGTH_LONG).show();
        } else {
            updateMessageBadge(model);

            bindUserInfo(model);

            bindExtendLogo(model);

            bindMyActivities(model);

            bindOrders(model);

            // All extra-info groups are flattened into one list for the dynamic list view; an
            // empty result hides that view.
            setupListAdapter(binding.beeMyDynamicListView,
                    fillExtraInfoItems(model.getExtraInfos()), false);

            bindSportData(model);

            bindAccountBinds(model);

            syncUserInfo(model.getUser());
        }
    }

    private void updateMessageBadge(BeeApiMyHomePageModel model) {
        // Counts of zero or below hide the badge. Above 99 the count is capped: 150 becomes 99,
        // and the cap is written back into the model, so homePageModel also holds 99 afterwards.
        if (model.getMsgCount() > 0) {
            if (model.getMsgCount() > 99) {
                model.setMsgCount(99);
            }
            toolbarHelper.showBadge(model.getMsgCount(), Color.RED, ColorUtil.getColorCompat(R.color.colorCommonWhiteText), true);
        } else {
            toolbarHelper.hideBadge();
        }
    }

    /**
     * A null user model skips the whole header, so the avatar, nickname, company and counters keep
     * whatever they showed before.
     */
    private void bindUserInfo(BeeApiMyHomePageModel model) {
        final BeeMyUserModel userModel = model.getUser();
        if (userModel != null) {

            // 头像
            com.jakewharton.rxbinding.view.RxView.clicks(binding.avatarRelativeLayout).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (BeeUserManager.getCurrentUser().isLogined()) {
                        UrlDispatcher.open(PageRouter.Page.MYINFOSETTING.getPath());
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                    }
                }
            });

            // The default avatar is set first and Picasso loads with noPlaceholder, so the default
            // stays visible until the 60-size thumbnail arrives; logged-out users get a separate
            // unlogin icon and no network load.
            if (BeeUserManager.getCurrentUser().isLogined()) {
                binding.beeAvatarImageView.setImageResource(R.mipmap.bee_icon_avatar_default);
                Picasso.with(getActivity())
                        .load(AvatarImageLoader.toThumbnailUrlIfRemote(getActivity(), userModel.getAvatarUrl(), 60))
                        .noPlaceholder().into(binding.beeAvatarImageView);
            } else {
                binding.beeAvatarImageView.setImageResource(R.mipmap.bee_icon_avatar_unlogin);
            }

            binding.nickTextView.setText(userModel.getNickName());      // 昵称
            // The filter posts the auth-invalid event and drops the click for logged-out users, so
            // only clicks from a logged-in user reach the subscriber.
            com.jakewharton.rxbinding.view.RxView.clicks(binding.nickTextView).filter(new Func1<Void, Boolean>() {
                @Override
                public Boolean call(Void aVoid) {
                    if (!BeeUserManager.getCurrentUser().isLogined()) {
                        de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                        return false;
                    }
                    return true;
                }
            }).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (BeeUserManager.getCurrentUser().isLogined()) {
                        UrlDispatcher.open(PageRouter.Page.MYINFOSETTING.getPath());
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                    }
                }
            });

            // 公司
            binding.beeCompanyTextView.setText(StringUtil.isNotBlank(userModel.getCompany()) ? userModel.getCompany() : "");

            // Logged-in users see the count formatted as plain digits, for example 12 as "12";
            // logged-out users see "--" even if the model carries a number.
            String tmp = BeeUserManager.getCurrentUser().isLogined()
                    ? String.format(Locale.CHINA, "%d", userModel.getFollowingNum()) : "--";
            binding.beeMyFollowingTextView.setText(tmp);
            binding.beeMyFollowingBaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BeeUserManager.getCurrentUser().isLogined()) {
                        UrlDispatcher.open(PageRouter.Page.FOLLOWS.getPath() + "?type=following");
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                    }
                }
            });

            tmp = BeeUserManager.getCurrentUser().isLogined()
                    ? String.format(Locale.CHINA, "%d", userModel.getFollowerNum()) : "--";
            binding.beeMyFollowedTextView.setText(tmp);
            binding.beeMyFollowedBaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BeeUserManager.getCurrentUser().isLogined()) {
                        UrlDispatcher.open(PageRouter.Page.FOLLOWS.getPath());
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                    }
                }
            });

            // Groups and albums open without a login check, unlike most other entries on this tab.
            com.jakewharton.rxbinding.view.RxView.clicks(binding.beeMyGroupView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    UrlDispatcher.open(PageRouter.Page.MYGROUPS.getPath());
                }
            });

            com.jakewharton.rxbinding.view.RxView.clicks(binding.beeMyAlbumView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    UrlDispatcher.open(PageRouter.Page.MYALBUMS.getPath());
                }
            });

            // Builds the user page path from the current user's id at click time, for example uid
            // 42 gives the USERINFO path followed by "?uid=42".
            com.jakewharton.rxbinding.view.RxView.clicks(binding.beeMyHomePageView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (BeeUserManager.getCurrentUser().isLogined()) {
                        // the page is the user's whose uid it is given: mine
                        UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + BeeUserManager.getCurrentUser().getUserId());
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                    }
                }
            });

            // The new-version icon opens the about page; whether it is visible is decided at the
            // end of bindAccountBinds.
            com.jakewharton.rxbinding.view.RxView.clicks(binding.beeMyNewVersionImageView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    UrlDispatcher.open(PageRouter.Page.ABOUT.getPath());
                }
            });
        }
    }

    /**
     * The extra logo is shown only when the extend model exists and its icon URL is non-blank; in
     * both other cases the image view is set to GONE.
     */
    private void bindExtendLogo(BeeApiMyHomePageModel model) {
        BeeMyExtendLogoModel extendModel = model.getExtendInfo();
        if (extendModel == null) {
            binding.extendLogoImageView.setVisibility(View.GONE);
        } else {
            if (StringUtil.isNotBlank(extendModel.getIconUrl())) {
                binding.extendLogoImageView.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(extendModel.getIconUrl()).into(binding.extendLogoImageView);
            } else {
                binding.extendLogoImageView.setVisibility(View.GONE);
            }

            com.jakewharton.rxbinding.view.RxView.clicks(binding.extendLogoImageView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                }
            });
        }
    }

    /**
     * Always adds exactly three CommonResourceView slots after removeAllViews, so repeated binds
     * never stack views. With two items the third slot is added unbound; items beyond the third
     * are ignored; a null item list gives three empty slots.
     */
    private void bindMyActivities(BeeApiMyHomePageModel model) {
        BeeMyActivityWrapperModel activityModel = model.getMyActivityModel();
        if (activityModel == null) {
            binding.beeMyActivityBaseView.setVisibility(View.GONE);
        } else {
            binding.beeMyActivityBaseView.setVisibility(View.VISIBLE);
            binding.beeMyActivityMoreTitleTextView.setText(activityModel.getMoreTitle());

            // One weight-1 params object is shared by all three slots, so they split the row's
            // space equally.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) params).weight = 1;
            binding.beeMyActivityResourceBaseView.removeAllViews();
            final List<BeeCommonResourceModel> items = activityModel.getItems();

            for (int i = 0; i < 3; i++) {
                CommonResourceView resourceView = new CommonResourceView(getActivity());

                if ((items != null) && (i < items.size())) {
                    resourceView.bindData(items.get(i), i);
                }

                binding.beeMyActivityResourceBaseView.addView(resourceView, params);
            }
        }
    }

    /**
     * A null orders wrapper or an empty item list hides the whole trade section; otherwise items
     * go through the same map conversion as the extra-info list.
     */
    private void bindOrders(BeeApiMyHomePageModel model) {
        if ((model.getOrders() == null) || CollectionUtil.isEmpty(model.getOrders().getItems())) {
            binding.beeMyTradeBaseView.setVisibility(View.GONE);
        } else {
            binding.beeMyTradeBaseView.setVisibility(View.VISIBLE);
            binding.beeMyTradeMoreTitleTextView.setText(model.getOrders().getMoreTitle());
            List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
            fillExtraInfoItems(model.getOrders().getItems(), mapList);
            setupListAdapter(binding.beeMyTradeListView, mapList, true);
        }
    }

    /**
     * SimpleAdapter copies the "title" and "content" keys into the two text views of each row,
     * with ImageViewBinder handling the binding; "icon" and "targetUrl" stay in the map. An empty
     * or null list hides the list view instead.
     */
    private void setupListAdapter(ListView listView, final List<Map<String, Object>> mapList, final boolean containerVisibleForOrders) {
        if (CollectionUtil.isEmpty(mapList)) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            SimpleAdapter adapter = new SimpleAdapter(
                    getActivity(), mapList, R.layout.bee_my_dynamic_list_layout,
                    new String[]{
                            "title",
                            "content"
                    },
                    new int[]{
                            R.id.bee_my_dynamic_list_activity_title,
                            R.id.bee_my_dynamic_list_activity_content
                    }
            );
            adapter.setViewBinder(new ImageViewBinder(false));
            listView.setAdapter(adapter);
            ListViewHelper.fitListViewHeight(listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The login check runs at click time, so rows bound while logged in still post
                    // the auth-invalid event after a logout.
                    if (!BeeUserManager.getCurrentUser().isLogined()) {
                        de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                        return;
                    }

                    // Position indexes straight into the captured mapList because no headers are
                    // added to this list, so row n maps to the nth map.
                    Map<String, Object> map = mapList.get(position);
                    UrlDispatcher.open((String) map.get("targetUrl"));
                }
            });

        }
    }

    /**
     * A null sport model skips the section. Logged-out users see "--" for both totals; logged-in
     * users see each total turned into text with string concatenation.
     */
    private void bindSportData(BeeApiMyHomePageModel model) {
        if (model.getSportData() != null) {
            String sportTimeStr = "--";
            String sportDistanceStr = "--";

            if (BeeUserManager.getCurrentUser().isLogined()) {
                sportTimeStr = model.getSportData().getTotalTimes() + "";
                sportDistanceStr = model.getSportData().getTotalDistance() + "";
            }

            binding.beeMySportTimesTextView.setText(sportTimeStr);
            binding.beeMySportDistanceTextView.setText(sportDistanceStr);

            com.jakewharton.rxbinding.view.RxView.clicks(binding.beeMySportStartButton).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (BeeUserManager.getCurrentUser().isLogined()) {
                        UrlDispatcher.open(PageRouter.Page.RUNNING.getPath());
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                    }
                }
            });
        }
    }

    /**
     * Flattens groups in order: groups of two and three items yield five maps, and a group with a
     * null or empty item list adds nothing. A null or empty input gives an empty list, never null.
     */
    private List<Map<String, Object>> fillExtraInfoItems(List<BeeMyExtraInfoModel> infoModelList) {
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        if (!CollectionUtil.isEmpty(infoModelList)) {
            for (BeeMyExtraInfoModel infoModel : infoModelList) {
                List<BeeMyExtraInfoItemModel> infoItemModels = infoModel.getItems();
                fillExtraInfoItems(infoItemModels, mapList);
            }
        }
        return mapList;
    }

    /**
     * Appends one map per item to the caller's list, keyed with the names that setupListAdapter
     * and its click handler read.
     */
    private void fillExtraInfoItems(List<BeeMyExtraInfoItemModel> infoItemModels, List<Map<String, Object>> mapList) {
        if (!CollectionUtil.isEmpty(infoItemModels)) {
            for (BeeMyExtraInfoItemModel item : infoItemModels) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("title", item.getTitle());
                map.put("content", item.getContent());
                map.put("icon", item.getIconUrl());
                map.put("targetUrl", item.getTargetUrl());
                mapList.add(map);
            }
        }
    }

    /**
     * Set while an upload runs and cleared on completion or error, so calls made meanwhile start
     * no second upload.
     */
    private boolean logUploading;

    /**
     * The toast appears on every call, even when an upload is already running. Logged-in users
     * pass null prefix and postfix; logged-out users upload under the fixed unlogin prefix with a
     * random UUID as postfix.
     */
    private void uploadLogs() {
        Toast.makeText(getActivity(), "日志上传中", Toast.LENGTH_SHORT).show();
        if (!logUploading) {
            logUploading = true;
            String prefix = null;
            String postfix = null;
            if (!BeeUserManager.getCurrentUser().isLogined()) {
                prefix = "logs/unlogin/";
                postfix = UuidUtil.randomUuid();
            }
            LogUploader.uploadLocalLogTo(prefix, postfix).subscribe(new BeeEmptySubscriber<BeeApiResourceCredentialResultModel>() {
                @Override
                public void onCompleted() {
                    logUploading = false;
                }

                @Override
                public void onError(Throwable e) {
                    logUploading = false;
                }
            });
        }
    }

    /**
     * The account row's click handler follows the same login gate as the other sections.
     */
    private void bindAccountBinds(BeeApiMyHomePageModel model) {
        binding.beeMyAccountBaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BeeUserManager.getCurrentUser().isLogined()) {
                    UrlDispatcher.open(PageRouter.Page.BIND.getPath());
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
                }
            }
        });

        // Icons are reset before lighting the bound ones, so an account unbound since the last
        // bind returns to its normal icon; types that match none of the four names are ignored.
        resetBindIcons();

        BeeApiMyAccountResultBindModel bindModel = model.getAccountModel();
        if (bindModel != null && !CollectionUtil.isEmpty(bindModel.getBinds())) {
            for (BeeAccountResultBindSubModel bindSubModel : bindModel.getBinds()) {
                if (BeeAccountBindActivity.AccountType.WECHAT.getTypeName().equals(bindSubModel.getType())) {
                    binding.beeMyAccountWechat.setImageResource(R.mipmap.bee_icon_bind_wechat);
                } else if (BeeAccountBindActivity.AccountType.PHONE.getTypeName().equals(bindSubModel.getType())) {
                    binding.beeMyAccountPhone.setImageResource(R.mipmap.bee_icon_bind_phone);
                } else if (BeeAccountBindActivity.AccountType.QQ.getTypeName().equals(bindSubModel.getType())) {
                    binding.beeMyAccountQq.setImageResource(R.mipmap.bee_icon_bind_qq);
                } else if (BeeAccountBindActivity.AccountType.WEIBO.getTypeName().equals(bindSubModel.getType())) {
                    binding.beeMyAccountWeibo.setImageResource(R.mipmap.bee_icon_bind_weibo);
                }
            }

        }

        // 处理版本更新检查
        if (UpdateChecker.getInstance().getLatestVersion(AppConfig.getVersionCode()).isNeedUpdate()) {
            // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no
            // update.
            binding.beeMyNewVersionImageView.setVisibility(View.VISIBLE);
        } else {
            binding.beeMyNewVersionImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only non-blank values that differ from the stored ones overwrite the user manager, so a
     * blank value from the server never clears a stored phone or company. Saving and the
     * info-changed event happen once at most: a new company with an unchanged phone gives one save
     * and one event.
     */
    private void syncUserInfo(BeeMyUserModel userModel) {
        if (userModel != null) {
            BeeUserManager.BeeUserModel currentUser = BeeUserManager.getCurrentUser();

            // Sync Phone
            boolean ans = false;
            if (StringUtil.isNotBlank(userModel.getPhone()) && !userModel.getPhone().equals(currentUser.getPhone())) {
                currentUser.setPhone(userModel.getPhone());
                ans = true;
            }

            // Sync Company
            if (StringUtil.isNotBlank(userModel.getCompany()) && !userModel.getCompany().equals(currentUser.getCompany())) {
                currentUser.setCompany(userModel.getCompany());
                ans = true;
            }

            if (ans) {
                BeeUserManager.saveUser();
                de.greenrobot.event.EventBus.getDefault().post(new BeeAppEventUserInfoChanged());
            }
        }
    }

    /**
     * Puts all four account icons in their unbound state; bindAccountBinds relies on this before
     * marking bound accounts.
     */
    private void resetBindIcons() {
        binding.beeMyAccountWechat.setImageResource(R.mipmap.bee_icon_bind_wechat_normal);
        binding.beeMyAccountPhone.setImageResource(R.mipmap.bee_icon_bind_phone_normal);
        binding.beeMyAccountQq.setImageResource(R.mipmap.bee_icon_bind_qq_normal);
        binding.beeMyAccountWeibo.setImageResource(R.mipmap.bee_icon_bind_weibo_normal);
    }

    /**
     * Builds local data for screens without server data. The nickname and avatar come from the
     * user manager when logged in, otherwise a fixed label and no avatar. It always supplies three
     * activity items with local icons, three order items and an empty sport model, so those
     * sections stay visible, while extra infos, the extend logo model and account binds are left
     * unset, so the dynamic list and logo hide and the account icons stay reset.
     */
    private BeeApiMyHomePageModel buildPlaceholderModel() {
        BeeApiMyHomePageModel model = new BeeApiMyHomePageModel();

        BeeMyUserModel userModel = new BeeMyUserModel();
        userModel.setNickName(BeeUserManager.getCurrentUser().isLogined()
                ? BeeUserManager.getCurrentUser().getNickname() : "未登录");
        userModel.setAvatarUrl(BeeUserManager.getCurrentUser().isLogined()
                ? BeeUserManager.getCurrentUser().getAvatarUrl() : null);
        model.setUser(userModel);

        BeeMyActivityWrapperModel activityWrapperModel = new BeeMyActivityWrapperModel();
        List<BeeCommonResourceModel> resourceItems = new ArrayList<BeeCommonResourceModel>();
        resourceItems.add(new BeeCommonResourceModel("定制列表", "", R.mipmap.bee_icon_teambuilding_custom));
        resourceItems.add(new BeeCommonResourceModel("投票管理", "", R.mipmap.bee_icon_teambuilding_vote));
        resourceItems.add(new BeeCommonResourceModel("活动记录", "", R.mipmap.bee_icon_teambuilding_record));
        activityWrapperModel.setMoreTitle("我的活动");
        activityWrapperModel.setItems(resourceItems);
        model.setMyActivityModel(activityWrapperModel);

        BeeMyTradeWrapperModel ordersWrapperModel = new BeeMyTradeWrapperModel();
        List<BeeMyExtraInfoItemModel> orderItems = new ArrayList<BeeMyExtraInfoItemModel>();
        // Order placeholders carry only a title and empty strings, so the trade list shows three
        // fixed rows.
        orderItems.add(new BeeMyExtraInfoItemModel("商品订单", "", ""));
        orderItems.add(new BeeMyExtraInfoItemModel("票券订单", "", ""));
        orderItems.add(new BeeMyExtraInfoItemModel("优惠券", "", ""));
        ordersWrapperModel.setMoreTitle("我的交易");
        ordersWrapperModel.setItems(orderItems);
        model.setOrders(ordersWrapperModel);

        // An empty sport model keeps the sport section bound, which for a logged-out user shows
        // "--" in both totals.
        model.setSportData(new BeeMySportDataModel());

        return model;
    }
}
