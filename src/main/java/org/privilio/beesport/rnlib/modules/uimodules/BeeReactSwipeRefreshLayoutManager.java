/*
 * Exposes RefreshContainer to React Native as the native view "SwipeRefreshLayout". A pull gesture
 * triggers the layout's refresh listener, which sends a RefreshEvent tagged with the view id;
 * React Native delivers it to the component's onRefresh prop. JavaScript stops the spinner by
 * sending the "endRefresh" command, which reaches receiveCommand as id 1 and calls
 * setRefreshing(false).
 */
package org.privilio.beesport.rnlib.modules.uimodules;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;

public class BeeReactSwipeRefreshLayoutManager extends ViewGroupManager<RefreshContainer> {

    private static final int CMD_END_REFRESH = 1;

    @Override
    public String getName() {
        return "SwipeRefreshLayout";
    }

    @Override
    protected RefreshContainer createViewInstance(ThemedReactContext reactContext) {
        RefreshContainer refreshContainer = new RefreshContainer(reactContext);
        // Each container gets a minimum loading time of 400 before it is returned, in whatever
        // unit BeeSwipeRefreshLayout uses for it.
        refreshContainer.setLoadingMinTime(400);
        return refreshContainer;
    }

    /**
     * With defaultBoolean true, removing the prop in JavaScript turns the gesture back on instead
     * of leaving it off.
     */
    @ReactProp(name = "enabled", defaultBoolean = true)
    public void setEnabled(BeeSwipeRefreshLayout refreshContainer, boolean enabled) {
        refreshContainer.setEnabled(enabled);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("endRefresh", CMD_END_REFRESH);
    }

    @Override
    public void receiveCommand(RefreshContainer root, int commandId, @Nullable ReadableArray args) {
        switch (commandId)
        {
            // Command ids other than 1 match no case and are ignored.
            case CMD_END_REFRESH:
                root.setRefreshing(false);
                break;
        }
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final RefreshContainer view) {
        // The event carries view.getId(), which is how React Native routes the refresh to the
        // component that owns this view.
        view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                ((ReactContext) reactContext)
                        .getNativeModule(UIManagerModule.class)
                        .getEventDispatcher()
                        .dispatchEvent(new RefreshEvent(view.getId()));
            }
        });
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Events named "topRefresh" are delivered to the JavaScript prop onRefresh.
        return MapBuilder.<String, Object>builder().put("topRefresh", MapBuilder.of("registrationName", "onRefresh")).build();
    }


}
