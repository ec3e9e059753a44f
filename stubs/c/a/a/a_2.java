/*
 * Stand-in for the emulator check the app takes from an unknown library (kept under its obfuscated
 * name c.a.a.a_2). a() is true only on an emulator's marks in android.os.Build: goldfish or ranchu
 * hardware, a generic fingerprint, or an sdk product. Any other device, Robolectric included,
 * counts as a real one.
 */
package c.a.a;

import android.os.Build;

public class a_2 {

    public static boolean a() {
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return hardware.contains("goldfish") || hardware.contains("ranchu")
                || String.valueOf(Build.FINGERPRINT).startsWith("generic")
                || product.equals("sdk") || product.startsWith("sdk_") || product.endsWith("_sdk")
                || product.contains("_sdk_");
    }
}
