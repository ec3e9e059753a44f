/*
 * Adapts a raw Map to ApiSerializable without extending BaseModel: toMap and toReplaceMap both
 * return the stored map itself, and toJsonString serializes it with Gson. Changes the caller makes
 * to that map show in later calls.
 */
package org.privilio.beesport.base.model.api.req;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.google.gson.Gson;

import java.util.Map;

import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 对于一般的 Map String,String 对象的统一包装
 */
public class MapParamModel implements ApiSerializable {

    static {
        fixHelper.fixfunc(new int[]{3814, 3815, 3816});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * A null map is accepted; toMap and toReplaceMap then return null.
     */
    public MapParamModel(Map map) {
        this.map = map;
    }

    /**
     * @return 返回此model类所对应的json
     */
    @Override
    public String toJsonString() {
        return new Gson().toJson(this.map);
    }


    /**
     * @return Map的key只允许String类型
     */
    @Override
    public Map toMap() {
        return this.map;
    }

    @Override
    public Map toReplaceMap() {
        return this.map;
    }


    private Map map;
}
