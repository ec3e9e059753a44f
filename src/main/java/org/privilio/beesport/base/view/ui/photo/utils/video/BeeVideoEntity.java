/*
 * Holds a video's path, title, duration, size, resolution and thumbnail, and flattens them into a
 * Parcel so the object can travel in Intents or Bundles; only title has a getter here.
 */
package org.privilio.beesport.base.view.ui.photo.utils.video;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class BeeVideoEntity implements Parcelable {

    private String path; // 文件路径
    private String title; // 文件名
    private String duration; // 总时长
    private String size; // 文件大小

    private String resolution; // 分辨率
    private Bitmap thumbnail;

    public BeeVideoEntity() {
        // empty
    }

    /**
     * resolution and thumbnail stay null with this constructor, and both the Parcel write and the
     * read accept null.
     */
    public BeeVideoEntity(String path, String title, String duration, String size) {
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.size = size;
    }

    public String getTitle() {
        return this.title;
    }

    // 反序列化
    protected BeeVideoEntity(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them, so adding or reordering a
        // field needs the same change in both places.
        path = in.readString();
        title = in.readString();
        duration = in.readString();
        size = in.readString();
        resolution = in.readString();
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
    }

    // 序列化
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(size);
        dest.writeString(resolution);
        dest.writeParcelable(thumbnail, flags);
    }

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are flattened.
        return 0;
    }

    // 反序列化对象
    public static final Creator<BeeVideoEntity> CREATOR = new Creator<BeeVideoEntity>() {
        @Override
        public BeeVideoEntity createFromParcel(Parcel source) {
            return new BeeVideoEntity(source);
        }

        @Override
        public BeeVideoEntity[] newArray(int size) {
            return new BeeVideoEntity[size];
        }
    };
}
