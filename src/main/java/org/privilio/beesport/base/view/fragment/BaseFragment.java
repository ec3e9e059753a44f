package org.privilio.beesport.base.view.fragment;

import a.does.not.Exists2;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.manager.AnalyticsManager;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.view.ui.loader.PageLoader;

/**
 * Fragment base. Subclasses give a layout id and take their arguments through bindArguments;
 * create is the factory.
 */
public abstract class BaseFragment extends Fragment {
    private PageLoader pageLoader;
    /**
     * Read once per instance. RecyclerPageFragment uses it to skip a layout tweak on models
     * containing "vivo".
     */
    protected String deviceModel = Build.MODEL;
    /**
     * RecyclerPageFragment uses it as the scroll bar's top margin.
     */
    protected int pageType;

    static {
        fixHelper.fixfunc(new int[]{639, 640, 641, 642, 643, 644, 645, 646, 647, 648});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    protected abstract int getLayoutId();

    /**
     * A hook for pages that set their views up after they are made; nothing is set up here.
     */
    protected void initViews() {
    }

    /**
     * create calls this right after the no-arg constructor, before the fragment is added anywhere.
     * Throwing here makes create return null.
     */
    protected abstract void bindArguments(Object arguments);

    @SuppressWarnings("unchecked")
    public static <T extends BaseFragment> T create(Class<T> clz, Object arguments) {
        T fragment = null;

        try {
            fragment = clz.newInstance();
            fragment.bindArguments(arguments);
        } catch (Exception e) {
            Logger.error("BeeBaseFragment", "创建BeeBaseFragment newInstance异常 class [{}] .", clz.getName(), e);
            fragment = null;
        }

        return fragment;
    }

    /**
     * The page name for analytics; null lets the class name stand for it.
     */
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void setPageMode(int pageMode) {
        pageType = pageMode;
    }

    /**
     * Asks for the permissions with the request code the activities use; the answer goes to the
     * activity (onRequestPermissionsResult).
     */
    protected void requestPermissions(List<String> permissions) {
        requestPermissions(permissions.toArray(new String[permissions.size()]), 0x2537);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.onFragmentResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsManager.onFragmentPaused(this);
    }

    /**
     * The activity sorts the answer into granted and refused permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (getActivity() != null) {
            getActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
