/*
 * Sets clipChildren on a view and on each ViewGroup above it, then later puts the old values back.
 * Disabling records the old values bottom-up. Restoring walks the same chain in the same order and
 * consumes the list from the front, so the hierarchy must not change in between.
 */
package org.privilio.beesport.base.util.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class ClipUtils {
    public static List<Boolean> disableClipChildren(View view, boolean clipX) {
        return collectClipChildren(view, clipX, new ArrayList());
    }

    private static List<Boolean> collectClipChildren(View view, boolean clipX, List<Boolean> list) {
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            list.add(Boolean.valueOf(container.getClipChildren()));
            container.setClipChildren(clipX);
        }

        ViewParent tmpParent = view.getParent();
        if (tmpParent != null && tmpParent instanceof ViewGroup) {
            collectClipChildren((ViewGroup) tmpParent, clipX, list);
        }
        return list;
    }

    public static void restoreClipChildren(View view, List<Boolean> list) {
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            // remove(0) empties the list as it goes; a chain longer than the recorded one throws
            // IndexOutOfBoundsException.
            container.setClipChildren(list.remove(0).booleanValue());
        }

        ViewParent tmpParent = view.getParent();
        if (tmpParent != null && tmpParent instanceof ViewGroup) {
            restoreClipChildren((ViewGroup) tmpParent, list);
        }

    }
}
