package org.privilio.beesport.sport.constant;

import com.google.gson.annotations.SerializedName;

/**
 * 运动活动类型. The code from getType() is what the create-activity request sends, and the
 * activity JSON carries the same code.
 */
public enum BeeSportActivityType {
    @SerializedName("1")
    BeeRunningActivityType_Trainning(1);

    private int type;

    private BeeSportActivityType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
