/*
 * Defines a custom chat message type, tagged "BB:TBCMsg", that carries six string fields: title,
 * text, price, duration, thumb and tbcId. It has two wire forms. encode and the byte[] constructor
 * turn the object into UTF-8 JSON bytes and back through Gson. writeToParcel and the Parcel
 * constructor, reached through CREATOR, move it across Android process boundaries. Both pairs must
 * list the fields in the same order.
 */
package org.privilio.beesport.base.model.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * The tag's value string is the type name this content class is registered under, and it must
 * match on every client that decodes it.
 */
@MessageTag(flag = 3, value = "BB:TBCMsg")
public class BeeIMBBTBCMessage extends MessageContent {

    private String title;
    private String text;
    private String price;
    private String duration;
    private String thumb;
    private String tbcId;
    /**
     * Android uses this to rebuild instances from a Parcel. It hands each Parcel to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BeeIMBBTBCMessage> CREATOR = new Parcelable.Creator<BeeIMBBTBCMessage>() {

        @Override
        public BeeIMBBTBCMessage createFromParcel(Parcel source) {
            return new BeeIMBBTBCMessage(source);
        }

        @Override
        public BeeIMBBTBCMessage[] newArray(int size) {
            return new BeeIMBBTBCMessage[size];
        }
    };

    public BeeIMBBTBCMessage() {

    }

    /**
     * Decodes bytes made by encode. Gson first builds a temporary instance, and its six fields are
     * then copied onto this one.
     */
    public BeeIMBBTBCMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BeeIMBBTBCMessage messageContent = null;
        try {
            // Gson fills fields by their JSON names, so the field names here must match the keys
            // written by encode.
            messageContent = new Gson().fromJson(jsonStr, BeeIMBBTBCMessage.class);
        } catch (JsonSyntaxException exception) {
            // On malformed JSON the fallback is an empty instance, so all six fields end up null
            // instead of the decode failing.
            messageContent = new BeeIMBBTBCMessage();
        }
        this.title = messageContent.getTitle();
        this.text = messageContent.getText();
        this.price = messageContent.getPrice();
        this.duration = messageContent.getDuration();
        this.thumb = messageContent.getThumb();
        this.tbcId = messageContent.getTbcId();
    }

    public BeeIMBBTBCMessage(String title, String text, String price, String duration, String thumb, String tbcId) {
        this.title = title;
        this.text = text;
        this.price = price;
        this.duration = duration;
        this.thumb = thumb;
        this.tbcId = tbcId;
    }

    /**
     * Static factory with the same argument order as the six-argument constructor.
     */
    public static BeeIMBBTBCMessage obtain(String title, String text, String price, String duration, String thumb, String tbcId) {
        return new BeeIMBBTBCMessage(title, text, price, duration, thumb, tbcId);
    }

    /**
     * Uses the title alone as the push notification summary.
     */
    public String pushSummary() {
        return this.title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTbcId() {
        return tbcId;
    }

    public void setTbcId(String tbcId) {
        this.tbcId = tbcId;
    }

    /**
     * 把 BeeIMBBTBCMessage 类的对象序列化成 json 字符串的 byte 数组
     */
    @Override
    public byte[] encode() {
        byte[] result = null;
        String jsonStr = "";
        Gson gson = new Gson();
        // Gson serializes the instance fields by name. CREATOR is static, and Gson leaves static
        // fields out by default.
        jsonStr = gson.toJson(this);
        try {
            // The catch is needed only because getBytes(String) declares the checked exception.
            // UTF-8 is always supported on Java.
            result = jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (title, text, price, duration, thumb, tbcId) is the order the Parcel
     * constructor reads in. Reordering either side swaps the field values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.title);
        ParcelUtils.writeToParcel(dest, this.text);
        ParcelUtils.writeToParcel(dest, this.price);
        ParcelUtils.writeToParcel(dest, this.duration);
        ParcelUtils.writeToParcel(dest, this.thumb);
        ParcelUtils.writeToParcel(dest, this.tbcId);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them.
     */
    protected BeeIMBBTBCMessage(Parcel in) {
        this.title = ParcelUtils.readFromParcel(in);
        this.text = ParcelUtils.readFromParcel(in);
        this.price = ParcelUtils.readFromParcel(in);
        this.duration = ParcelUtils.readFromParcel(in);
        this.thumb = ParcelUtils.readFromParcel(in);
        this.tbcId = ParcelUtils.readFromParcel(in);
    }
}
