package android.os;

/**
 * Seen only through the system class loader, where RxJava 1 looks for the Android version; inside
 * Robolectric's sandbox android-all's own Build is loaded. Without it, the raw android-all jar's
 * Build runs native code at class load and RxAndroid's schedulers fail.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = Integer.parseInt("35"); // not a compile-time constant
    }
}
