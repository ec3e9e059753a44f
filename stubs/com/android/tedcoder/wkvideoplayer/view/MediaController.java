/*
 * Stand-in for wkvideoplayer's MediaController. The stand-in player has no controller bar; only
 * its page types are used.
 */
package com.android.tedcoder.wkvideoplayer.view;

public class MediaController {

    public enum PageType {
        EXPAND, SHRINK
    }
}
