/*
 * Stand-in for RongIM's ImageMessage ("RC:ImgMsg"): a local and a remote image URI and an extra
 * string, encoded as JSON. No thumbnails are made here, so getBase64 has none to give.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is no byte-array constructor and no CREATOR, so unlike the SDK's ImageMessage it cannot be
 * decoded or read back from a Parcel.
 */
@MessageTag(flag = 3, value = "RC:ImgMsg")
public class ImageMessage extends MessageContent {

    private Uri thumbUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;
    private String extra;

    public static ImageMessage obtain() {
        return new ImageMessage();
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumbUri = thumbUri;
        message.localUri = localUri;
        message.full = isFull;
        return message;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBase64() {
        return null;
    }

    @Override
    public byte[] encode() {
        try {
            // The SDK's JSON also carries the base64 thumbnail under content, but this one leaves
            // it out.
            return new JSONObject().put("imageUri", remoteUri == null ? null : remoteUri.toString())
                    .put("full", full).put("extra", extra).toString().getBytes("UTF-8");
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, thumbUri == null ? null : thumbUri.toString());
        ParcelUtils.writeToParcel(dest, localUri == null ? null : localUri.toString());
        ParcelUtils.writeToParcel(dest, remoteUri == null ? null : remoteUri.toString());
        ParcelUtils.writeToParcel(dest, extra);
    }
}
