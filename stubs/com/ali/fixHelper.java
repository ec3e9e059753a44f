/*
 * Stand-in for the packer's runtime (com.ali.fixHelper). The packer took the bodies of the
 * methods declared native into a store that this project does not hold; this stand-in binds
 * nothing, so the static blocks that call it run and do nothing.
 */
package com.ali;

import android.content.Context;

public class fixHelper {

    public static void fixfunc(int[] ids) {
    }

    public static void prepareForWalkaroundPreVerify(Context context) {
    }
}
