package org.privilio.beesport.base.view.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.ui.h.ToolbarHolder;

public abstract class CommonFragment extends BaseFragment {
    /**
     * DynamicPageFragment keeps its inflated child in its own contentView2, not in this field.
     */
    protected View contentView;
    protected ToolbarHolder toolbarHelper;

    static {
        fixHelper.fixfunc(new int[]{712, 713, 714, 715, 716, 717, 718, 719, 720});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected native int getLayoutId();

    protected native void setupContent();

    /**
     * The page's content layout; 0 means none. DynamicPageFragment returns its status frame here.
     */
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected native void bindArguments(Object arguments);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected native void showSystemError();

    protected native void showNetworkError();

    protected native void showTimeoutError();

    /**
     * Returns the ToolbarHolder type also held in toolbarHelper.
     */
    public native ToolbarHolder showErrorPage();

    public native void addOverlay(View view, View hoveringView);
}
