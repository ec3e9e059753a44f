/*
 * Fluent wrapper that creates a long-duration Snackbar and lets callers restyle its text, set
 * actions, and show or dismiss it through chained calls. Every operation first reads the snackbar
 * from the weak reference and silently does nothing once it is gone. Each setter returns this, so
 * calls can be chained.
 */
package org.privilio.beesport.base.util;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 创建Snackbar辅助类
 */
public class SnackbarHelper {

    private WeakReference<Snackbar> snackbarRef;

    /**
     * Strong reference to the same snackbar, which keeps snackbarRef from being cleared while this
     * helper is reachable.
     */
    private Snackbar snackbar;

    /**
     * Blocks creating a helper without a snackbar, even through reflection.
     */
    private SnackbarHelper() {
        throw new RuntimeException("禁止无参创建实例");
    }

    private SnackbarHelper(WeakReference<Snackbar> s) {
        snackbarRef = s;
        snackbar = s.get();
    }

    public static SnackbarHelper makeWithText(View view, String text) {
        // New snackbars get this default text color before being returned; setWarning or
        // setTextColor can override it afterwards.
        return new SnackbarHelper(new WeakReference<>(Snackbar.make(view, text, Snackbar.LENGTH_LONG))).setTextColor(-13487566);
    }

    public static SnackbarHelper makeWithRes(View view, int res) {
        return new SnackbarHelper(new WeakReference<>(Snackbar.make(view, res, Snackbar.LENGTH_LONG))).setTextColor(-13487566);
    }

    public SnackbarHelper setTextColor(int color) {
        if (getSnackbar() != null) {
            View sbView = getSnackbar().getView();
            // The message TextView is found by the design library's snackbar_text id, and the cast
            // assumes that view exists in the snackbar layout.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(color);
        }
        return this;
    }

    public SnackbarHelper setText(CharSequence text) {
        if (getSnackbar() != null) {
            getSnackbar().setText(text);
        }
        return this;
    }

    public SnackbarHelper setAction(CharSequence actionText, View.OnClickListener listener) {
        if (getSnackbar() != null) {
            getSnackbar().setAction(actionText, listener);
        }
        return this;
    }

    /**
     * An action that only closes the snackbar (the click dismisses it).
     */
    public SnackbarHelper setAction(CharSequence actionText) {
        return setAction(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 警告样式: 红色文字
     */
    public SnackbarHelper setWarning() {
        return setTextColor(0xFFE64340);
    }

    public Snackbar getSnackbar() {

        return snackbarRef.get();
    }

    public SnackbarHelper show() {
        if (getSnackbar() != null) {
            getSnackbar().show();
        }
        // Returning the helper lets the caller keep it for a later dismiss.
        return SnackbarHelper.this;
    }

    public void dismiss() {
        if (getSnackbar() != null) {
            getSnackbar().dismiss();
        }
    }

}
