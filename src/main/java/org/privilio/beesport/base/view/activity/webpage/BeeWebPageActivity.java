/*
 * Shows one web page, chosen from intent extras, in a swipe-to-refresh web view with a close
 * button and an optional share button. onCreate picks the source, records it in pageType and
 * content, and refreshPageContent loads it. After each load reported by the web view, the title is
 * copied into the toolbar and the share button is set up. Tapping share asks the page for a share
 * model through JavaScript and opens the share screen with it, falling back to a classify request
 * keyed by the article id.
 */
package org.privilio.beesport.base.view.activity.webpage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.UrlUtils;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.util.FileUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.activity.share.BeeShareActivity;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;
import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;
import org.privilio.beesport.base.view.ui.webview.BeeWebView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BeeWebPageActivity extends BaseToolbarActivity {
    /**
     * Records which loader supplied content so refreshPageContent knows how to load it; NONE means
     * nothing has been loaded, and refresh then does nothing.
     */
    private enum WebPageType {
        WEB_PAGE_TYPE_NONE,
        WEB_PAGE_TYPE_URL,
        WEB_PAGE_TYPE_LOCAL,
        WEB_PAGE_TYPE_HTML
    }

    private WebPageType pageType = WebPageType.WEB_PAGE_TYPE_NONE;
    /**
     * Holds a url, an asset path or an html string depending on pageType; the default share
     * message casts it to String whatever the type.
     */
    private Object content;

    /**
     * Parsed from the aid extra and left at 0 when that extra is blank. Only a positive value
     * shows the share button without asking the page and makes shareFallback do anything.
     */
    private int articleId;

    private BeeWebView webView;
    /**
     * Gates onRightActionClick; updateShareButton only ever sets it to true, and hiding the button
     * leaves it unchanged.
     */
    private boolean shareEnabled;
    private Gson jsonParser = new Gson();
    private BeeSwipeRefreshLayout refreshLayout;

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.page_webpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = (BeeSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Pulling down reloads whatever the web view shows now, not the original content;
        // onPageLoaded stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });


        toolbarHelper.setLeftButtonBackground(R.mipmap.toolbar_icon_close);
        webView = (BeeWebView) findViewById(R.id.webView);

        webView.setLoadCallback(new BeeWebView.LoadCallback() {
            @Override
            public void onPageLoaded(WebView view, String url) {
                refreshLayout.setRefreshing(false);
                scheduleTitleCheck(1);
                updateShareButton();
            }
        });

        if (StringUtil.isNotBlank(getIntent().getStringExtra("aid"))) {
            articleId = Integer.parseInt(getIntent().getStringExtra("aid"));
        }
        String link = getIntent().getStringExtra("link");
        String url = getIntent().getStringExtra("url");
        String file = getIntent().getStringExtra("file");
        String html = getIntent().getStringExtra("html");
        // Only the first non-blank extra is used, in the order html, file, link, url, so link wins
        // over url when both are set.
        if (StringUtil.isNotBlank(html)) {
            loadHtml(html);
        } else if (StringUtil.isNotBlank(file)) {
            loadFile(file);
        } else if (StringUtil.isNotBlank(link)) {
            loadPageUrl(link);
        } else if (StringUtil.isNotBlank(url)) {
            loadPageUrl(url);
        }

    }

    /**
     * Copies the page title into the toolbar one second later. It retries, one more second each
     * time, only while webView is null, and stops once tryCount passes 5, so at most five timers
     * run (tryCount 1 to 5).
     */
    private void scheduleTitleCheck(final int tryCount){
        if(tryCount > 5){
            return;
        }
        // The timer fires on a background scheduler by default, so observeOn moves the callback to
        // the main thread before it touches the toolbar.
        Observable
                .timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if(webView!=null) {
                            Logger.error(BeeWebPageActivity.class.getSimpleName(), "webView is ok,tryCount" + "=" + tryCount);
                            toolbarHelper.setTitle(webView.getTitle());
                        }
                        else{
                            Logger.error(BeeWebPageActivity.class.getSimpleName(), "webView is null:tryCount" + "=" + tryCount);
                            scheduleTitleCheck(tryCount + 1);
                        }
                    }
                });
    }

    /**
     * The share button appears for a positive article id on any API level. From KitKat on, it also
     * appears for a sport-host page whose beeNeedShare returns the string true, or for a matching
     * Weidian link. Only the sport-host case hides the button; any other case leaves it as it was.
     */
    private void updateShareButton(){
        if(articleId > 0){
            toolbarHelper.setRightIcon(R.mipmap.bee_icon_share_black_common);
            shareEnabled = true;
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(UrlUtils.isSportHost(webView.getUrl())) {
                // The script calls beeNeedShare only when the page defines it as a function and
                // swallows errors, so a page without it yields undefined.
                webView.evaluateJavascript("(function(){try{if(beeNeedShare&&typeof(beeNeedShare)==\"function\"){return beeNeedShare();}}catch(e){}})()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        String shareResult = (String) value;
                        // Results come back JSON-encoded, so a returned string true arrives with
                        // its quotes and matches. A boolean true arrives without quotes, and
                        // undefined arrives as null; neither matches, so the button is hidden.
                        if ("\"true\"".equals(shareResult)) {
                            toolbarHelper.setRightIcon(R.mipmap.bee_icon_share_black_common);
                            shareEnabled = true;
                        } else {
                            toolbarHelper.hideRightButton();
                        }
                    }
                });
            }
            else if( isWeidianLink( webView.getUrl() ) ){
                toolbarHelper.setRightIcon(R.mipmap.bee_icon_share_black_common);
                shareEnabled = true;
            }
        }
    }

    /**
     * 检查当前 url 是否是 微店商品详情 链接地址
     */
    private boolean isWeidianLink(String url){
        // 需同时包含 weidian.com/ 和 _s=bee
        return StringUtil.isNotBlank(url) && url.contains("weidian.com/") && url.contains("_s=bee");
    }

    @Override
    protected void bindToolbarEvents() {
        // The left button closes the whole page instead of going back in history; the right button
        // starts the share flow.
        toolbarHelper.observeLeftAction().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onCloseRequested();
            }
        });
        toolbarHelper.observeRightAction().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onRightActionClick();
            }
        });
    }

    private void onCloseRequested() {
        closeWebPage();
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history only while the web view has focus; otherwise it closes
        // the page even when history exists.
        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else {
            closeWebPage();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached, blanked and destroyed to release the page, and webView is set to
        // null last. A pending title timer then skips the toolbar and keeps retrying until its
        // limit.
        super.onDestroy();
        refreshLayout.removeView(webView);
        webView.removeAllViews();
        webView.loadUrl("about:blank");
        webView.destroy();
        webView = null;
    }

    /**
     * Stops any load in progress before finishing through the default back handling, so the close
     * button and back end the same way.
     */
    private void closeWebPage() {
        webView.stopLoading();
        super.onBackPressed();
    }

    private void refreshPageContent() {
        if (pageType == WebPageType.WEB_PAGE_TYPE_NONE || content == null) {
            return;
        }

        switch (pageType) {
            case WEB_PAGE_TYPE_LOCAL:
                // The asset is read on every refresh. If it is missing, an inline message is shown
                // instead. Pages are handed over as they are (loadData would read % and # as
                // escapes), and as UTF-8.
                try {
                    webView.loadDataWithBaseURL(null, FileUtil.readAssetAsString(String.valueOf(content)), "text/html", "UTF-8", null);
                } catch (IOException e) {
                    Logger.errorWithThrowable("BeeWebPageActivity", "refreshPageContent找不到文件", e);
                    webView.loadDataWithBaseURL(null, "找不到您要的文件!", "text/html", "UTF-8", null);
                }
                break;
            case WEB_PAGE_TYPE_HTML:
                webView.loadDataWithBaseURL(null, String.valueOf(content), "text/html", "UTF-8", null);
                break;
            case WEB_PAGE_TYPE_URL:
                webView.loadUrl(String.valueOf(content));
                break;
        }
    }

    /**
     * Each loader records type and content before loading, so refreshPageContent can choose how to
     * load the new source.
     */
    public void loadPageUrl(String webPageUrl) {
        this.pageType = WebPageType.WEB_PAGE_TYPE_URL;
        this.content = webPageUrl;
        Logger.error("webpage", "webPageUrl: " + webPageUrl);
        refreshPageContent();
    }

    public void loadFile(String filePath) {
        this.pageType = WebPageType.WEB_PAGE_TYPE_LOCAL;
        this.content = filePath;
        refreshPageContent();
    }

    public void loadHtml(String html) {
        this.pageType = WebPageType.WEB_PAGE_TYPE_HTML;
        this.content = html;
        refreshPageContent();
    }

    /**
     * Reports the url that was first loaded, not where the web view has since navigated; file and
     * html pages give null.
     */
    public String getCurrentUrl() {
        return pageType == WebPageType.WEB_PAGE_TYPE_URL ?
                String.valueOf(content) : null;
    }

    @Override
    protected void onRightActionClick() {
        // A tap does nothing until updateShareButton has enabled sharing.
        if (shareEnabled) {
            // 先判断是否是微店链接
            if (isWeidianLink(webView.getUrl())) {
                Intent intent = new Intent(this, BeeShareActivity.class);
                BeeShareMessageModel shareMessageModel = new BeeShareMessageModel();
                shareMessageModel.setTitle(StringUtil.isNotBlank(webView.getTitle())?webView.getTitle():"我淘到了个神奇的东西^^");
                shareMessageModel.setText(StringUtil.isNotBlank(webView.getTitle())?webView.getTitle():"快来看一看");
                shareMessageModel.setImageUrl("https://img.shopcdn.example/shop-share.jpeg?w=250&h=250");
                shareMessageModel.setUrl(webView.getUrl());
                intent.putExtra(BeeShareMessageModel.class.getName(), shareMessageModel);
                startActivity(intent);
            } else {
                // The intent starts out with the default message built from content. It is sent
                // only if the setup below throws; otherwise the page's model replaces it, or
                // shareFallback sends a different intent.
                final Intent intent = new Intent(this, BeeShareActivity.class);
                BeeShareMessageModel shareMessageModel = BeeShareMessageModel.getDefault((String) content);
                intent.putExtra(BeeShareMessageModel.class.getName(), shareMessageModel);

                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        shareFallback();
                    } else {
                        // A page without getShareModel still ends in shareFallback, because its
                        // reply has no braced object to parse.
                        webView.evaluateJavascript("getShareModel()", new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {
                                String shareResult = (String) value;
                                if (shareResult == null) {
                                    shareFallback();
                                } else {
                                    BeeShareMessageModel actualModel = null;
                                    try {
                                        // The JSON-encoded reply is url-decoded, so plus signs
                                        // become spaces. Backslash-n pairs and lone backslashes
                                        // are then stripped, which unescapes inner quotes, and the
                                        // first braced span is parsed. For example, the reply
                                        // "{\"title\":\"T\"}" becomes {"title":"T"}, from which
                                        // Gson sets title to T. The lazy match ends at the first
                                        // closing brace, so only a flat object survives whole.
                                        shareResult = URLDecoder.decode(shareResult, "utf-8");
                                        shareResult = shareResult.replaceAll("\\\\n|\\\\", "");
                                        Pattern p = Pattern.compile("\\{(.*?)\\}");
                                        Matcher m = p.matcher(shareResult);
                                        if (m.find()) {
                                            shareResult = "{" + m.group(1) + "}";
                                            actualModel = jsonParser.fromJson(shareResult, BeeShareMessageModel.class);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    if (actualModel != null) {
                                        intent.putExtra(BeeShareMessageModel.class.getName(), actualModel);
                                        startActivity(intent);
                                    } else {
                                        shareFallback();
                                    }
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Without a positive article id this does nothing, so the tap has no visible effect.
     */
    private void shareFallback() {
        if (articleId > 0) {
            shareByClassify(articleId);
        }
    }

    /**
     * The share screen gets classify parameters with type LINK and the article id, keyed by the
     * parameter class name, instead of a message model.
     */
    private void shareByClassify(int sourceId) {
        BeeShareClassifyParamsModel classifyParamsModel = new BeeShareClassifyParamsModel();
        classifyParamsModel.setSourceId(sourceId);
        classifyParamsModel.setType("LINK");

        Bundle bundle = new Bundle();
        bundle.putSerializable(BeeShareClassifyParamsModel.class.getName(), classifyParamsModel);
        Intent intent = new Intent(this, BeeShareActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
