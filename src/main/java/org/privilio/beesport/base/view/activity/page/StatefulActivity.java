/*
 * Base activity whose page_base_dynamic layout holds the subclass's content, an error page and a
 * loading page. onCreate inflates getContentLayoutId into normal_content and wires the error
 * page's retry clicks to onRetry. Error events tagged with this class's name hide the loading page
 * and fill in the error page by message.
 */
package org.privilio.beesport.base.view.activity.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeExceptionEvent;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.page.ErrorPage;
import org.privilio.beesport.base.view.ui.page.LoadingPage;

import rx.functions.Action1;

/**
 * @brief 带错误页和加载页的页面基类
 *
 */
public abstract class StatefulActivity extends BaseToolbarActivity {
    public ErrorPage  errorPage;
    public LoadingPage loadingPage;

    protected View contentView;

    @Override protected int getPageLayoutId() {
        return R.layout.page_base_dynamic;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout containerView = (FrameLayout) findViewById(R.id.normal_content);
        // inflate with a root attaches the layout and returns that root, so child 0 is the
        // inflated content when the frame starts empty.
        final FrameLayout container = (FrameLayout) getLayoutInflater().inflate(getContentLayoutId(), containerView);
        contentView = container.getChildAt(0);

        errorPage = new ErrorPage(findViewById(R.id.error_page_view));
        errorPage.retryClicks().subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                onRetry();
            }
        });
        loadingPage = new LoadingPage(findViewById(R.id.dynamic_loading_page));
    }

    protected abstract int getContentLayoutId();
    protected abstract void onRetry();

    public void onEventMainThread(BeeExceptionEvent data) {
        // Events whose page tag differs from this class's full name are skipped.
        if (TextUtils.equals(data.getPageTag(), getClass().getName())){
            hideLoading();
            // Chosen by exact message text; any other text shows the system error.
            switch (data.getErrorMessage()) {
                case "无法连接到网络，请检查网络连接":
                    showNetworkError();
                    break;
                case "请求超时，请稍后重试":
                    showTimeoutError();
                    break;
                default:
                    showSystemError();
                    break;
            }
        }
    }


    protected void showNetworkError() {
        showError("无法连接到网络，请检查网络连接", R.mipmap.img_error_network);
        hideErrorPage();
    }

    protected void showTimeoutError() {
        showError("请求超时，请稍后重试", 0);
        hideErrorPage();
    }

    protected void showSystemError() {
        showError("系统异常，请稍后重试", 0);
        hideErrorPage();
    }

    /**
     * Despite the name, this calls show, and each of the three error methods calls it after
     * setting the tip.
     */
    protected void hideErrorPage() {
        errorPage.show();
    }

    /**
     * A null tip keeps the previous text and an imageId of 0 keeps the previous image, so timeout
     * and system errors keep any earlier image.
     */
    protected void showError(String errorTip, int imageId){
        if (errorTip != null){
            errorPage.setTip(errorTip);
        }
        if (imageId != 0)
            errorPage.setImage(imageId);
    }

    protected void hideLoading(){
        loadingPage.hide();
    }
}
