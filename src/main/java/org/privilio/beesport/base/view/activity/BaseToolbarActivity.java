/*
 * Wraps each page in a shared toolbar layout. BaseActivity inflates activity_base_toolbar, then
 * onCreate builds a ToolbarHolder around its toolbar and inflates the subclass layout from
 * getPageLayoutId into the page_content frame. It then runs initToolbar and bindToolbarEvents and
 * refreshes title visibility last. The toolbar's left action goes to onNavigationClick, which
 * defaults to onBack, and the right action goes to onRightActionClick.
 */
package org.privilio.beesport.base.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.h.ToolbarHolder;

import rx.functions.Action1;

public abstract class BaseToolbarActivity extends BaseActivity
{
    protected ToolbarHolder toolbarHelper;

    protected View pageView;

    protected abstract int getPageLayoutId();

    @Override
    protected int layoutIdForContentView()
    {
        return R.layout.activity_base_toolbar;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FrameLayout pageContentArea = (FrameLayout) findViewById(R.id.page_content);
        // On vivo models at KitKat or lower the holder gets false as its second argument;
        // everywhere else it gets true.
        if (mobileType.contains("vivo") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
        {
            toolbarHelper = new ToolbarHolder(findViewById(R.id.toolbar), false);
        }
        else
        {
            toolbarHelper = new ToolbarHolder(findViewById(R.id.toolbar), true);
        }

        // A layout id of 0 or less skips inflation, leaving pageView null until addPageView sets
        // it.
        if (getPageLayoutId() > 0)
        {
            pageView = getLayoutInflater().inflate(getPageLayoutId(), null);
            if (pageView != null)
            {
                pageContentArea.addView(pageView);
            }
        }

        initToolbar();
        bindToolbarEvents();

        toolbarHelper.updateTitleVisibility();
    }

    /**
     * Adds the view to page_content and makes it pageView, ignoring null; the binding subclass
     * binds pageView only in onCreate, so a view added later is not bound.
     */
    protected void addPageView(View view)
    {
        if (view != null)
        {
            this.pageView = view;
            FrameLayout pageContentArea = (FrameLayout) findViewById(R.id.page_content);
            pageContentArea.addView(view);
        }
    }

    /**
     * Runs before updateTitleVisibility in onCreate, so toolbar fields set here are in place when
     * title visibility is refreshed.
     */
    protected void initToolbar()
    {
        toolbarHelper.showLeftTitle = true;
    }

    protected void bindToolbarEvents()
    {

        toolbarHelper.observeLeftAction().subscribe(new Action1<Void>()
        {
            @Override
            public void call(Void aVoid)
            {
                onNavigationClick();
            }
        });


        toolbarHelper.observeRightAction().subscribe(new Action1<Void>()
        {
            @Override
            public void call(Void aVoid)
            {
                onRightActionClick();
            }
        });
    }

    protected void onNavigationClick()
    {
        onBack();
    }

    protected void onRightActionClick()
    {

    }

    public ToolbarHolder getToolbarHelper()
    {
        return toolbarHelper;
    }
}
