package org.privilio.beesport.base.view.fragment;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.SnackbarHelper;
import org.privilio.beesport.base.view.ui.h.ToolbarHolder;

import rx.functions.Action1;

public abstract class CommonFragment extends BaseFragment {
    /**
     * DynamicPageFragment keeps its inflated child in its own innerContentView, not in this field.
     */
    protected View contentView;
    protected ToolbarHolder toolbarHelper;

    static {
        fixHelper.fixfunc(new int[]{712, 713, 714, 715, 716, 717, 718, 719, 720});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The layout that goes under the toolbar as contentView; pages with their own layout override
     * it, the others give getContentLayoutId.
     */
    @Override
    protected int getLayoutId() {
        return getContentLayoutId();
    }

    /**
     * Dresses the toolbar once the views exist: a plain toolbar without buttons. Pages override it
     * with their title and buttons.
     */
    protected void setupContent() {
        toolbarHelper.reset();
    }

    /**
     * The page's content layout; 0 means none. DynamicPageFragment returns its status frame here.
     */
    protected int getContentLayoutId() {
        return 0;
    }

    /**
     * A plain page takes no arguments.
     */
    @Override
    protected void bindArguments(Object arguments) {
    }

    /**
     * The page is the toolbar over page_content, which holds contentView (the layout of
     * getLayoutId, if any). Back on the toolbar leaves the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_base_toolbar, container, false);
        toolbarHelper = new ToolbarHolder(rootView, true);
        if (getLayoutId() > 0) {
            contentView = inflater.inflate(getLayoutId(), (ViewGroup) rootView.findViewById(R.id.page_content), false);
            addOverlay(rootView, contentView);
        }
        setupContent();
        toolbarHelper.observeLeftAction().subscribe(new BackAction(this));
        toolbarHelper.observeRightAction().subscribe(new RightAction(this));
        return rootView;
    }

    // A plain page has no error page: the error shows as a bar at its bottom.
    protected void showSystemError() {
        SnackbarHelper.makeWithText(getView(), "系统异常，请稍后重试").setWarning().show();
    }

    protected void showNetworkError() {
        SnackbarHelper.makeWithText(getView(), "无法连接到网络，请检查网络连接").setWarning().show();
    }

    protected void showTimeoutError() {
        SnackbarHelper.makeWithText(getView(), "请求超时，请稍后重试").setWarning().show();
    }

    /**
     * Returns the ToolbarHolder type also held in toolbarHelper.
     */
    public ToolbarHolder getToolbarHelper() {
        return toolbarHelper;
    }

    /**
     * Puts hoveringView into the page area of view (a root made by onCreateView), over what is
     * there already.
     */
    public void addOverlay(View view, View hoveringView) {
        ((ViewGroup) view.findViewById(R.id.page_content)).addView(hoveringView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * RxJava callback bound to one fragment; call receives each emitted item.
     */
    static class BackAction implements Action1 {
        final CommonFragment fragment;

        static {
            fixHelper.fixfunc(new int[]{6670, 6671});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Keeps the fragment the callback acts on.
         */
        BackAction(CommonFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(Object o) {
            accept((Void) o);
        }

        /**
         * Back on the toolbar: the activity handles it as its own back.
         */
        public void accept(Void aVoid) {
            fragment.getActivity().onBackPressed();
        }
    }

    /**
     * RxJava callback bound to one fragment; call receives each emitted item.
     */
    static class RightAction implements Action1 {
        final CommonFragment fragment;

        static {
            fixHelper.fixfunc(new int[]{6616, 6617});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Keeps the fragment the callback acts on.
         */
        RightAction(CommonFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(Object o) {
            accept((Void) o);
        }

        /**
         * The right action of a plain page does nothing; pages with a right button subscribe their own.
         */
        public void accept(Void aVoid) {
        }
    }
}
