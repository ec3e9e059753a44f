/*
 * Lets JavaScript change the status bar, the toolbar and the back stack of the native page that
 * hosts a given React view tag. Each method first resolves the tag through ReactComponentManager.
 * Window changes go to the hosting Activity from getBackendActivity, and toolbar changes go to a
 * ToolbarHolder from getToolbarHandler. The call returns silently when nothing is registered for
 * the tag. The UI change is not made in the bridge call itself but in onCompleted of a
 * BeeEmptySubscriber subscribed to AppUtil.emptyOnMainThread(), so the lookup happens at once and
 * the change happens later. Null Boolean and Integer arguments fall to the else branch of each
 * method.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.ali.fixHelper;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.view.ui.h.ToolbarHolder;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.ReactFragment;
import org.privilio.beesport.rnlib.ReactPageActivity;

@ReactModule(name = "NavBarService")
public class ReactNavBarService extends BeeBaseReactContextJavaModule {
    public ReactNavBarService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Looks up the activity that owns the window for the tag. If the tag maps to neither a
     * fragment nor a page activity, the call is dropped.
     */
    @ReactMethod
    public void setStatusBarStyle(Integer viewTag, Integer style) {
        Activity activity = getBackendActivity(viewTag);
        if (activity == null) {
            return;
        }
        // The activity is captured by the anonymous subscriber and used only when onCompleted
        // fires.
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            // fixHelper binds the native onCompleted body
            static {
                fixHelper.fixfunc(new int[]{7549, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                // 1: dark icons (dark-content), else the light ones
                if (style != null && style == 1) {
                    StatusBarUtil.applyDarkStatusBar(activity, true);
                } else {
                    // Reached for a null style, for 0, for 2 or for any value other than 1. The
                    // null check before the comparison keeps the Integer unboxing from throwing.
                    StatusBarUtil.clearDarkStatusBar(activity, true);
                }
            }
        });
    }

    /**
     * Maps hidden onto the window's FLAG_FULLSCREEN flag, which hides the status bar while it is
     * set.
     */
    @ReactMethod
    public void setStatusBarHidden(Integer viewTag, Boolean hidden, Boolean animated) {
        Activity activity = getBackendActivity(viewTag);
        if (activity == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{5004, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                // Boolean.TRUE.equals treats a null hidden as false, so null clears the flag and
                // shows the bar.
                if (Boolean.TRUE.equals(hidden)) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        });
    }

    @ReactMethod
    public void setNavBarHidden(Integer viewTag, Boolean hidden, Boolean animated) {
        // Works on the ToolbarHolder rather than the activity. For a tag owned by a fragment it
        // changes that fragment's toolbar, not the hosting activity's.
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{4875, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                // A null hidden becomes setHidden(false).
                toolbarHelper.setHidden(Boolean.TRUE.equals(hidden));
            }
        });
    }

    /**
     * Only page activities are checked here: unlike the other methods it does not try getFragment,
     * so a tag registered only as a fragment returns without popping. The activity found serves
     * only as a presence check; the pop itself goes through the application-wide base object.
     */
    @ReactMethod
    public void popViewController(Integer viewTag, Integer level) {
        // viewTag must be non-null because intValue() is called on it directly; the same holds in
        // both lookup helpers.
        Activity activity = ReactComponentManager.getInstance().getActivity(viewTag.intValue());
        if (activity == null) {
            return;
        }
        // level is forwarded unchanged; popOnceOrMoreActivity decides what it removes.
        AppConfig.getBase().popOnceOrMoreActivity(level);
    }

    /**
     * Sets the toolbar title to text exactly as given, including null or an empty string; no
     * trimming or defaulting happens on this side.
     */
    @ReactMethod
    public void changeNavbarTitle(Integer viewTag, String text) {
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{4900, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                toolbarHelper.setTitle(text);
            }
        });
    }

    /**
     * text goes straight to setRightButtonIcon, so JavaScript must send it in a form that
     * ToolbarHolder accepts.
     */
    @ReactMethod
    public void showRightBarItemWithImage(Integer viewTag, String text) {
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{5064, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                toolbarHelper.setRightButtonIcon(text);
            }
        });
    }

    /**
     * Same flow as the image variant, but text becomes the right item's label through
     * setRightText.
     */
    @ReactMethod
    public void showRightBarItemWithText(Integer viewTag, String text) {
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{5095, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                toolbarHelper.setRightText(text);
            }
        });
    }

    /**
     * true calls enableRightAction; false or null calls disableRightAction, so an omitted argument
     * leaves the item disabled.
     */
    @ReactMethod
    public void enableRightBarItem(Integer viewTag, Boolean enable) {
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{5027, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                if (Boolean.TRUE.equals(enable)) {
                    toolbarHelper.enableRightAction();
                } else {
                    toolbarHelper.disableRightAction();
                }
            }
        });
    }

    /**
     * Hides the right toolbar item through hideRightButton once the holder lookup succeeds.
     */
    @ReactMethod
    public void hideRightBarItem(Integer viewTag) {
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{6440, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                toolbarHelper.hideRightButton();
            }
        });
    }

    /**
     * Left-side counterpart of showRightBarItemWithImage: text goes unchanged to
     * setLeftButtonIcon.
     */
    @ReactMethod
    public void showLeftBarItemWithImage(Integer viewTag, String text) {
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{5605, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                toolbarHelper.setLeftButtonIcon(text);
            }
        });
    }

    /**
     * Sets the left item's label, with the same lookup-then-defer flow as the other toolbar
     * methods.
     */
    @ReactMethod
    public void showLeftBarItemWithText(Integer viewTag, String text) {
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            @Override
            public void onCompleted() {
                toolbarHelper.setLeftText(text);
            }
        });
    }

    /**
     * A null enable disables the left action, as in enableRightBarItem.
     */
    @ReactMethod
    public void enableLeftBarItem(Integer viewTag, Boolean enable) {
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{7566, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                if (Boolean.TRUE.equals(enable)) {
                    toolbarHelper.enableLeftAction();
                } else {
                    toolbarHelper.disableLeftAction();
                }
            }
        });
    }

    /**
     * Hides the left toolbar item through hideLeftButton.
     */
    @ReactMethod
    public void hideLeftBarItem(Integer viewTag) {
        ToolbarHolder toolbarHelper = getToolbarHandler(viewTag);
        if (toolbarHelper == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{4947, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                toolbarHelper.hideLeftButton();
            }
        });
    }

    /**
     * Resolves a tag to its toolbar. A registered ReactFragment wins over a ReactPageActivity with
     * the same tag, and the activity is consulted only when no fragment is found. Returns null
     * when neither is registered or the chosen owner has no holder, and every caller treats null
     * as doing nothing.
     */
    private ToolbarHolder getToolbarHandler(Integer viewTag) {
        ToolbarHolder toolbarHelper = null;
        ReactFragment fragment = ReactComponentManager.getInstance().getFragment(viewTag.intValue());
        if (fragment != null) {
            toolbarHelper = fragment.getToolbarHelper();
        } else {
            ReactPageActivity activity = ReactComponentManager.getInstance().getActivity(viewTag.intValue());
            if (activity != null) {
                toolbarHelper = activity.getToolbarHelper();
            }
        }
        return toolbarHelper;
    }

    /**
     * Returns the activity whose window should change. For a fragment-hosted view it is the
     * fragment's host activity, which Fragment.getActivity() reports as null while detached.
     * Otherwise it is the ReactPageActivity registered for the tag, or null.
     */
    private Activity getBackendActivity(Integer viewTag) {
        Activity activity = null;

        ReactFragment fragment = ReactComponentManager.getInstance().getFragment(viewTag.intValue());
        if (fragment != null) {
            activity = fragment.getActivity();
        } else {
            activity = ReactComponentManager.getInstance().getActivity(viewTag.intValue());
        }
        return activity;

    }
}
