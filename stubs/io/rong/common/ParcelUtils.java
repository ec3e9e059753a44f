/*
 * Stand-in for RongIM's ParcelUtils: writes and reads the string fields of a message to a Parcel.
 */
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
