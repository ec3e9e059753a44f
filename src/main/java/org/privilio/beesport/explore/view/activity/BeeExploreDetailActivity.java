/*
 * Shows one explore item in a web view, with a comment-and-praise bar below it and a share action
 * in the toolbar. onCreate reads the item id from the intent. requestItemDetail asks InfosLoader
 * for the item. showItem then picks a URL by item type, loads it and fills the bar. The EventBus
 * handlers keep the bar's counts and praised state in step with actions taken elsewhere on the
 * same feed. They also cache a share message, which the share action opens in preference to
 * building share parameters itself.
 */
package org.privilio.beesport.explore.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUserAuthInvalid;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.webview.BeeWebView;
import org.privilio.beesport.explore.event.BeeEventShareData;
import org.privilio.beesport.explore.load.InfosLoader;
import org.privilio.beesport.explore.model.BeeInfosItemParamsModel;
import org.privilio.beesport.explore.viewmodel.BeeInfosItemViewModel;
import org.privilio.beesport.feeds.event.BeeEventCommentAddData;
import org.privilio.beesport.feeds.event.BeeEventCommentDeleteData;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;
import org.privilio.beesport.item.view.BeeCommentTableBar;

import rx.Subscriber;

public class BeeExploreDetailActivity extends BaseToolbarActivity {
    private BeeCommentTableBar commentBar;
    private BeeWebView webView;
    /**
     * Parsed from the "aid" extra; 0 means the extra was missing or not a number, and then nothing
     * is requested.
     */
    private long itemId;
    /**
     * Set from the loaded item; openShareClassify uses it to choose the share type.
     */
    private String itemType;
    /**
     * Reset to false before each load in showItem and set to true by the web view's load callback.
     */
    private boolean pageLoaded;
    /**
     * Taken from the first loaded item only, while it is still 0. The event handlers ignore any
     * feed whose id differs from it.
     */
    private long feedId;
    /**
     * Latest share message posted with BeeEventShareData; while it is set, the share action opens
     * it directly.
     */
    private BeeShareMessageModel shareMessage;
    /**
     * Kept so that onDestroy can stop a pending item request.
     */
    private Subscriber itemSubscriber;

    @Override
    protected boolean isNeedUserLogin() {
        // Returns false, so opening the page does not require a login; sharing checks login itself
        // in onRightActionClick.
        return false;
    }

    @Override
    protected boolean showDefaultBackground() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The id arrives as a string, so "123" becomes 123 and is requested. A missing or
        // non-numeric value such as "abc" leaves itemId at 0: no request is made, and the page
        // stays empty with no error shown.
        String id = getIntent().getStringExtra("aid");
        if (NumberUtil.isLong(id)) {
            itemId = Long.parseLong(id);
        }
        if (itemId > 0) {
            requestItemDetail();
        }
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_explore_detail;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops a late response from reaching showItem or
        // showLoadError after the activity is destroyed.
        if (itemSubscriber != null) {
            itemSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    private void initViews() {
        commentBar = (BeeCommentTableBar) findViewById(R.id.bee_explore_table_bar);
        webView = (BeeWebView) findViewById(R.id.explore_webView);
        webView.setLoadCallback(new BeeWebView.LoadCallback() {
            @Override
            public void onPageLoaded(WebView view, String url) {
                pageLoaded = true;
            }
        });
    }

    private void showItem(final BeeInfosItemViewModel itemViewModel) {
        if (itemId > 0) {
            // The share icon is added only once an item has loaded.
            toolbarHelper.setRightIcon(R.mipmap.bee_icon_share_black_common);
        }

        toolbarHelper.setTitle(itemViewModel.getTitle());
        // Keeps the first feed id seen; a later call to showItem does not replace it.
        if (feedId == 0) {
            feedId = itemViewModel.getFeedId();
        }
        pageLoaded = false;
        // LINK and ARTICLE open their target URL, and VIDEO opens its H5 link. Any other type
        // leaves url null and ends in the error dialog.
        String url = null;
        // 处理页面
        if (TextUtils.equals(itemViewModel.getType(), "LINK") || TextUtils.equals(itemViewModel.getType(), "ARTICLE")) {
            url = itemViewModel.getTargetUrl();
        } else if (TextUtils.equals(itemViewModel.getType(), "VIDEO")) {
            url = itemViewModel.getH5LinkUrl();
        }

        if (StringUtil.isNotNullOrEmpty(url)) {
            webView.loadUrl(url);
        } else {
            showLoadError();
        }
        // 处理赞和评论

        itemType = itemViewModel.getType();
        // The bar works on feedId, the same value the event handlers below compare against.
        commentBar.setFeedId(feedId);
        commentBar.updateCounts(itemViewModel.getCommentCount(), itemViewModel.getPraiseCount(), itemViewModel.isHasPraised());
    }

    private void requestItemDetail() {
        BeeInfosItemParamsModel paramsModel = new BeeInfosItemParamsModel();
        paramsModel.setItemId(itemId);
        // If no InfosLoader is registered, the request is skipped and no error is shown.
        InfosLoader infosLoader = ManagerBus.getManager(InfosLoader.class);

        if (infosLoader != null) {
            // The assignment inside the call keeps the subscriber reachable for onDestroy.
            infosLoader.loadInfos(itemSubscriber = new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showLoadError();
                }

                @Override
                public void onNext(Object o) {
                    onItemLoaded((BeeInfosItemViewModel) o);
                }

                public void onItemLoaded(BeeInfosItemViewModel itemViewModel) {
                    // An item with no feed id or no id cannot drive the comment bar or sharing, so
                    // it is handled like a failed load.
                    if (itemViewModel == null || itemViewModel.getFeedId() == 0 || itemViewModel.getId() == 0) {
                        showLoadError();
                        return;
                    }
                    showItem(itemViewModel);
                }
            }, paramsModel);
        }
    }


    /**
     * By greenrobot EventBus naming, each onEventMainThread method receives posted events of its
     * parameter type on the main thread. An event with a null share model leaves any earlier
     * message in place.
     */
    public void onEventMainThread(BeeEventShareData event) {
        if (event != null && event.getShareMessageModel() != null) {
            shareMessage = event.getShareMessageModel();
        }
    }

    public void onEventMainThread(BeeEventPraisedData event) {
        // Only feed-level praise for this page's feed updates the bar; comment praise and other
        // feeds are ignored.
        if (event != null && event.isFeedPraise() && event.getId() == feedId) {
            commentBar.setPraised(event.isUpvoteState());
        }
    }

    public void onEventMainThread(BeeEventCommentAddData event) {
        if (event != null && event.getFeedId() == feedId) {
            // true adds one to the comment count; the delete handler below passes false to take
            // one away.
            commentBar.changeCommentCount(true);
        }
    }

    public void onEventMainThread(BeeEventCommentDeleteData event) {
        if (event != null && event.getFeedId() == feedId) {
            commentBar.changeCommentCount(false);
        }
    }

    @Override
    protected void onRightActionClick() {
        // A guest gets an auth-invalid event instead of the share page.
        if (!BeeUserManager.getCurrentUser().isLogined()) {
            EventBus.getDefault().post(new BeeAppEventUserAuthInvalid());
        } else {
            if (shareMessage != null) {
                openShareMessage();
            } else {
                openShareClassify();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //WebView跳转上个页面
        if (webView.isFocusable() && webView.canGoBack()) {
            // Back first walks the web view's own history. Only when there is nothing to go back
            // to is the page paused and the activity finished by the normal back handling.
            webView.goBack();
        } else {
            if (webView != null) {
                webView.onPause();
            }
            super.onBackPressed();
        }
    }


    private void openShareMessage() {
        Intent intent = new Intent(this, BeeShareActivity.class);
        // The message is passed keyed by the model's class name.
        intent.putExtra(BeeShareMessageModel.class.getName(), shareMessage);
        startActivity(intent);
    }

    private void openShareClassify() {
        BeeShareClassifyParamsModel paramsModel = new BeeShareClassifyParamsModel();
        paramsModel.setSourceId(itemId);
        // VIDEO is shared as VIDEO; ARTICLE, LINK and an unset type all go out as LINK.
        if ("VIDEO".equals(itemType)) {
            paramsModel.setType("VIDEO");
        } else {
            paramsModel.setType("LINK");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(BeeShareClassifyParamsModel.class.getName(), paramsModel);
        Intent intent = new Intent(this, BeeShareActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showLoadError() {
        // The dialog shows only after a 2000 ms delay, and only while the activity is not
        // finishing.
        AutoDismissDialog loadErrorDialog = new AutoDismissDialog(BeeExploreDetailActivity.this, R.mipmap.bee_common_dialog_alert_icon, "对不起,读取文章信息出错!");
        if (!isFinishing()) {
            loadErrorDialog.showDelayed(2000);
        }
    }
}
