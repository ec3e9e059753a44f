/*
 * Gives a toolbar page a status frame with normal content, an error page and a loading page, and
 * turns error events addressed to it into the error page. CommonFragment inflates
 * page_base_dynamic as the content layout. onViewCreated then inflates the subclass's inner layout
 * into its normal_content area and makes retry on the error page hide it and call loadContent
 * again. The fragment stays registered on the default EventBus from onCreate to onDestroy.
 * onEventMainThread matches an event's page tag against the class name, hides loading and picks
 * the error message from the event's text.
 */
package org.privilio.beesport.base.view.fragment.page;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeExceptionEvent;
import org.privilio.beesport.base.view.fragment.CommonFragment;
import org.privilio.beesport.base.view.ui.page.ErrorPage;
import org.privilio.beesport.base.view.ui.page.LoadingPage;

import rx.functions.Action1;

public abstract class DynamicPageFragment extends CommonFragment {
    public LoadingPage loadingPage;
    public ErrorPage errorPage;
    protected View innerContentView;

    protected abstract int getInnerLayoutId();

    protected abstract void loadContent();

    @Override
    protected int getContentLayoutId() {
       return  R.layout.page_base_dynamic;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflating with a root attaches the inner layout to normal_content and returns that root,
        // so child 0 is the subclass's own top view as long as the frame starts empty.
        FrameLayout frameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(getInnerLayoutId(), (FrameLayout) view.findViewById(R.id.normal_content));
        innerContentView = frameLayout.getChildAt(0);

        errorPage = new ErrorPage(view.findViewById(R.id.error_page_view));
        // 错误页的重试点击
        errorPage.retryClicks().subscribe(new Action1() {
            static {
                fixHelper.fixfunc(new int[]{6383, 6384});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public void accept(Void aVoid) {
                errorPage.hide();
                loadContent();
            }

            @Override
            public void call(Object o) {
                accept((Void) o);
            }
        });
        loadingPage = new LoadingPage(view.findViewById(R.id.dynamic_loading_page));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register runs only when isRegistered is false, and onDestroy unregisters only when it
        // is true, so a repeated call does nothing twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(BeeExceptionEvent event) {
        // Only events whose tag equals this class name apply, so every open instance of the same
        // class reacts to such an event.
        if (TextUtils.equals(event.getPageTag(), getClass().getName())) {
            String errorMessage = event.getErrorMessage();
            hideLoading();
            // The known network and timeout texts each get their own message; any other text gets
            // the system-error message.
            switch (errorMessage) {
                case "无法连接到网络，请检查网络连接":
                    showNetworkErrorPage();
                    break;
                case "请求超时，请稍后重试":
                    showTimeoutErrorPage();
                    break;
                default:
                    showSystemErrorPage();
                    break;

            }
        }
    }

    protected void showNetworkErrorPage() {
        showError("无法连接到网络，请检查网络连接", 0);
        showErrorPage();
    }

    protected void showTimeoutErrorPage() {
        showError("请求超时，请稍后重试", 0);
        showErrorPage();
    }

    protected void showSystemErrorPage() {
        showError("系统异常，请稍后重试", 0);
        showErrorPage();
    }

    protected void showErrorPage() {
        errorPage.show();
    }

    /**
     * A null message keeps the tip already shown, and image 0 keeps the current image.
     */
    protected void showError(String msg, int imgRes) {
        if (msg != null) {
            errorPage.setTip(msg);
        }

        if (imgRes != 0) {
            errorPage.setImage(imgRes);
        }
    }

    protected void showLoading() {
        loadingPage.show();
    }

    protected void hideLoading() {
        loadingPage.hide();
    }

}
