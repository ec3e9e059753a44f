/*
 * Stand-in for RongIM's MessageContent, the body of a message. Each type names itself with
 * MessageTag and encodes itself to bytes.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
