package org.privilio.beesport.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * An expert of the home page. It is handed to the person home page as the "model" extra, so it is
 * Parcelable: the Parcel constructor reads the fields in the order writeToParcel writes them.
 */
public class BeeHomeIndExpertsV3Model extends BaseModel implements Parcelable {
    private String name;// 名字
    private String description;// 简介
    private String backgroundUrl;// 背景图

    public BeeHomeIndExpertsV3Model() {
    }

    protected BeeHomeIndExpertsV3Model(Parcel in) {
        name = in.readString();
        description = in.readString();
        backgroundUrl = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(backgroundUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BeeHomeIndExpertsV3Model> CREATOR = new Creator<BeeHomeIndExpertsV3Model>() {
        @Override
        public BeeHomeIndExpertsV3Model createFromParcel(Parcel source) {
            return new BeeHomeIndExpertsV3Model(source);
        }

        @Override
        public BeeHomeIndExpertsV3Model[] newArray(int size) {
            return new BeeHomeIndExpertsV3Model[size];
        }
    };
}
