/*
 * Translates between layout resource ids, layout names and binding classes, and between property
 * ids and their names, using two static tables that nothing modifies. getDataBinder scans LAYOUTS
 * for the id and passes that row's class name to bind, which loads the class by reflection and
 * calls its static bind method. getLayoutId walks the same table from a root view's tag back to an
 * id. convertBrIdToString indexes BR_NAMES, whose order has to match the values in PropertyIds. No
 * call changes any state, so the methods need no particular call order.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

import org.privilio.beesport.R;

/**
 * Finds the binding class of a layout, by layout id or by the tag on the layout's root. The data
 * binding compiler would generate this class; this app's bindings are written by hand, so it is
 * too. DataBindingUtil makes one instance and calls it. Binding classes are looked up by name, so
 * a binding that is not in the build leaves only its own layout without a binding.
 */
class DataBinderMapper {
    /**
     * The app's minSdkVersion; ViewDataBinding reads it when it loads.
     */
    static final int TARGET_MIN_SDK = 16;

    /**
     * Layout id, layout name and binding class (under org.privilio.beesport) of each binding
     * layout.
     */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_bee_about, "activity_bee_about", "databinding.ActivityBeeAboutBinding"},
            {R.layout.activity_bee_account_bind, "activity_bee_account_bind", "databinding.ActivityBeeAccountBindBinding"},
            {R.layout.activity_bee_add_group_notice, "activity_bee_add_group_notice", "databinding.BeeAddGroupNoticeBinding"},
            {R.layout.activity_bee_base_splash, "activity_bee_base_splash", "base.binding.ActivityBeeBaseSplashBinding"},
            {R.layout.activity_bee_comment_add, "activity_bee_comment_add", "databinding.BeeCommentAddBinding"},
            {R.layout.activity_bee_feedback, "activity_bee_feedback", "databinding.BeeFeedbackBinding"},
            {R.layout.activity_bee_group_config, "activity_bee_group_config", "databinding.BeeGroupConfigBinding"},
            {R.layout.activity_bee_group_desc_edit, "activity_bee_group_desc_edit", "databinding.BeeGroupDescEditBinding"},
            {R.layout.activity_bee_group_home, "activity_bee_group_home", "databinding.BeeGroupHomeBinding"},
            {R.layout.activity_bee_group_member_list, "activity_bee_group_member_list", "databinding.BeeGroupMemberListBinding"},
            {R.layout.activity_bee_group_nick_edit, "activity_bee_group_nick_edit", "databinding.BeeGroupNickEditBinding"},
            {R.layout.activity_bee_group_notice, "activity_bee_group_notice", "databinding.BeeGroupNoticeBinding"},
            {R.layout.activity_bee_market_splash, "activity_bee_market_splash", "base.binding.ActivityBeeMarketSplashBinding"},
            {R.layout.activity_bee_month_activity_list, "activity_bee_month_activity_list", "databinding.BeeMonthActivityListBinding"},
            {R.layout.activity_bee_msg_list_item, "activity_bee_msg_list_item", "databinding.BeeMsgListItemBinding"},
            {R.layout.activity_bee_my_dynamic, "activity_bee_my_dynamic", "databinding.BeeMyDynamicBinding"},
            {R.layout.activity_bee_my_fans_list, "activity_bee_my_fans_list", "databinding.BeeMyFansListBinding"},
            {R.layout.activity_bee_my_group, "activity_bee_my_group", "databinding.BeeMyGroupBinding"},
            {R.layout.activity_bee_my_infor, "activity_bee_my_infor", "databinding.BeeMyInforBinding"},
            {R.layout.activity_bee_my_sport_info, "activity_bee_my_sport_info", "databinding.BeeMySportInfoBinding"},
            {R.layout.activity_bee_nick_edit, "activity_bee_nick_edit", "databinding.ActivityBeeNickEditBinding"},
            {R.layout.activity_bee_phone_bind, "activity_bee_phone_bind", "databinding.ActivityBeePhoneBindBinding"},
            {R.layout.activity_bee_pre_create_group, "activity_bee_pre_create_group", "databinding.ActivityBeePreCreateGroupBinding"},
            {R.layout.activity_bee_qrcode, "activity_bee_qrcode", "databinding.ActivityBeeQrcodeBinding"},
            {R.layout.activity_blank, "activity_blank", "base.binding.ActivityBlankBinding"},
            {R.layout.activity_home, "activity_home", "databinding.ActivityHomeBinding"},
            {R.layout.activity_running_indoor, "activity_running_indoor", "base.binding.ActivityRunningIndoorBinding"},
            {R.layout.activity_running_outdoor, "activity_running_outdoor", "base.binding.ActivityRunningOutdoorBinding"},
            {R.layout.activity_sport_lock_screen, "activity_sport_lock_screen", "base.binding.ActivitySportLockScreenBinding"},
            {R.layout.activity_switch_home_table, "activity_switch_home_table", "databinding.ActivitySwitchHomeTableBinding"},
            {R.layout.activity_team_recomend_index, "activity_team_recomend_index", "databinding.ActivityTeamRecomendIndexBinding"},
            {R.layout.add_photo_feed_item_layout, "add_photo_feed_item_layout", "databinding.AddPhotoFeedItemLayoutBinding"},
            {R.layout.bee_comment_list_item, "bee_comment_list_item", "databinding.BeeCommentListItemBinding"},
            {R.layout.bee_feed_praise_recycler_item, "bee_feed_praise_recycler_item", "databinding.BeeFeedPraiseRecyclerItemBinding"},
            {R.layout.bee_feeds_list_item, "bee_feeds_list_item", "databinding.BeeFeedsListItemBinding"},
            {R.layout.bee_group_common_list_item, "bee_group_common_list_item", "databinding.GroupCommonListItemBinding"},
            {R.layout.bee_group_desc, "bee_group_desc", "databinding.GroupDescBinding"},
            {R.layout.bee_group_member_recycler_item, "bee_group_member_recycler_item", "databinding.GroupMemberRecyclerItemBinding"},
            {R.layout.bee_home_header, "bee_home_header", "databinding.HomeHeaderBinding"},
            {R.layout.bee_my_fans_list_recycler_item, "bee_my_fans_list_recycler_item", "databinding.MyFansListRecyclerItemBinding"},
            {R.layout.fragment_bee_common_recyclerview, "fragment_bee_common_recyclerview", "base.binding.FragmentBeeCommonRecyclerviewBinding"},
            {R.layout.fragment_bee_feeds_list_blank, "fragment_bee_feeds_list_blank", "databinding.FeedsListBlankBinding"},
            {R.layout.fragment_bee_found_index_middle_daren, "fragment_bee_found_index_middle_daren", "databinding.FoundIndexMiddleDarenBinding"},
            {R.layout.fragment_bee_found_index_team_list, "fragment_bee_found_index_team_list", "databinding.FoundIndexTeamListBinding"},
            {R.layout.fragment_bee_group_home, "fragment_bee_group_home", "databinding.GroupHomeBinding"},
            {R.layout.fragment_bee_my, "fragment_bee_my", "databinding.FragmentBeeMyBinding"},
            {R.layout.fragment_bee_my_best_list_item, "fragment_bee_my_best_list_item", "databinding.MyBestListItemBinding"},
            {R.layout.fragment_bee_person_home_best, "fragment_bee_person_home_best", "databinding.FragmentBeePersonHomeBestBinding"},
            {R.layout.fragment_bee_person_home_feeds, "fragment_bee_person_home_feeds", "databinding.FragmentBeePersonHomeFeedsBinding"},
            {R.layout.fragment_bee_person_home_group, "fragment_bee_person_home_group", "databinding.FragmentBeePersonHomeGroupBinding"},
            {R.layout.fragment_bee_person_home_header, "fragment_bee_person_home_header", "databinding.FragmentBeePersonHomeHeaderBinding"},
            {R.layout.fragment_bee_praise_list_item, "fragment_bee_praise_list_item", "databinding.FragmentBeePraiseListItemBinding"},
            {R.layout.fragment_bee_zhuliu_test, "fragment_bee_zhuliu_test", "databinding.FragmentBeeZhuliuTestBinding"},
            {R.layout.fragment_detail, "fragment_detail", "base.binding.FragmentDetailBinding"},
            {R.layout.fragment_explore_list, "fragment_explore_list", "databinding.FragmentExploreListBinding"},
            {R.layout.fragment_indoor_data, "fragment_indoor_data", "base.binding.FragmentIndoorDataBinding"},
            {R.layout.fragment_outdoor_data, "fragment_outdoor_data", "base.binding.FragmentOutdoorDataBinding"},
            {R.layout.fragment_running_path, "fragment_running_path", "base.binding.FragmentRunningPathBinding"},
            {R.layout.fragment_topic_feeds_header, "fragment_topic_feeds_header", "databinding.TopicFeedsHeaderBinding"},
            {R.layout.hot_comment, "hot_comment", "databinding.HotCommentBinding"},
            {R.layout.recycle_photo_item_image, "recycle_photo_item_image", "databinding.RecyclePhotoItemImageBinding"},
            {R.layout.recycler_detail, "recycler_detail", "base.binding.RecyclerDetailBinding"},
            {R.layout.recycler_found_middle_daren, "recycler_found_middle_daren", "databinding.RecyclerFoundMiddleDarenBinding"},
            {R.layout.recycler_found_recommend_item, "recycler_found_recommend_item", "databinding.RecyclerFoundRecommendItemBinding"},
            {R.layout.ui_tabbar, "ui_tabbar", "databinding.UiTabbarBinding"},
            {R.layout.view_bee_feed_expert, "view_bee_feed_expert", "databinding.ViewBeeFeedExpertBinding"},
            {R.layout.view_bee_feed_header, "view_bee_feed_header", "databinding.ViewBeeFeedHeaderBinding"},
            {R.layout.view_bee_item, "view_bee_item", "databinding.BeeItemBinding"},
            {R.layout.view_bee_item_header, "view_bee_item_header", "databinding.BeeItemHeaderBinding"}};

    /**
     * The names of the ids in org.privilio.beesport.base.PropertyIds, at their id.
     */
    private static final String[] BR_NAMES = {"_all", "calory", "cellModel", "climb", "distance",
            "expertsViewModel", "feedModel", "frequency", "groupItemViewModel", "hasMore", "hourSpeed",
            "matchSpeed", "steps", "time", "viewModel"};

    /**
     * Linear scan of LAYOUTS in which the first row whose id equals layoutId decides the class, so
     * a duplicated id would only ever reach its first row. For example R.layout.activity_home
     * selects "databinding.ActivityHomeBinding", which bind loads as
     * org.privilio.beesport.databinding.ActivityHomeBinding. A null result means either the id is
     * not a binding layout or its binding class could not be found or called.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (Object[] layout : LAYOUTS) {
            // The cast unboxes the stored Integer, so == compares two int values rather than
            // object identity.
            if ((Integer) layout[0] == layoutId) {
                // The search stops at the first match, but bind may still return null, and
                // anything thrown inside the binding's own bind propagates from here.
                return bind((String) layout[2], bindingComponent, view);
            }
        }
        return null;
    }

    /**
     * views and layoutId are ignored: every call returns null, whatever is passed, including a
     * null array.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // no binding layout of this app has a merge root, so none binds several views
        return null;
    }

    /**
     * Turns a root-view tag of the form layout/<name>_0 back into a layout id. For example
     * "layout/activity_home_0" loses its 7-character prefix and 2-character suffix, leaving
     * "activity_home", whose row gives R.layout.activity_home. A null tag, a tag with another
     * prefix, a tag ending in _1 or any other suffix, or a name that is not in the table all yield
     * 0.
     */
    int getLayoutId(String tag) {
        // The prefix ends in '/' and the suffix starts with '_', so the two cannot overlap, and
        // any tag that passes both checks is at least 9 characters long.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Because of that minimum length the end index is never below the start index, so
        // substring cannot throw; "layout/_0" gives the empty name, which matches no row.
        String name = tag.substring("layout/".length(), tag.length() - 2);
        for (Object[] layout : LAYOUTS) {
            // The comparison is exact and case-sensitive, and every row of the table holds a
            // String name here, so equals always has a real receiver.
            if (layout[1].equals(name)) {
                return (Integer) layout[0];
            }
        }
        return 0;
    }

    /**
     * BR_NAMES is indexed directly by the property id, so its order must stay in step with
     * PropertyIds: id 14 gives "viewModel", id 0 gives "_all", and 15 or any negative id gives
     * null. Adding a property means putting its name here at the same position as its new
     * constant.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= BR_NAMES.length) {
            return null;
        }
        return BR_NAMES[id];
    }

    /**
     * Calls the static bind(View, DataBindingComponent) of the named binding class; null when the
     * class is not in the build.
     */
    private static ViewDataBinding bind(String className, DataBindingComponent bindingComponent, View view) {
        // Each call repeats Class.forName and getMethod; nothing is cached, so the cost of
        // reflection is paid on every bind.
        try {
            // The stored suffix is appended to the package root, so
            // "base.binding.ActivityBlankBinding" loads
            // org.privilio.beesport.base.binding.ActivityBlankBinding; invoke gets a null receiver
            // because the method looked up is called statically.
            return (ViewDataBinding) Class.forName("org.privilio.beesport." + className)
                    .getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, view, bindingComponent);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            // A class that is missing from the build, a class without a public bind(View,
            // DataBindingComponent), or a bind that is not accessible all end as null, the same as
            // an unknown layout, so only that one layout goes unbound.
            return null;
        } catch (InvocationTargetException e) {
            // the binding's own failure, such as a wrong tag, goes to the caller as it was thrown
            Throwable cause = e.getCause();
            // Unchecked causes are rethrown as the very same object, so callers see the original
            // type and stack trace instead of the reflection wrapper.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            // Errors are rethrown unchanged for the same reason.
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            // Only a checked exception from bind reaches this line; it is wrapped because this
            // method declares no checked exceptions.
            throw new RuntimeException(cause);
        }
    }
}
