package org.privilio.beesport.base.model.api;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.privilio.beesport.base.model.BaseModel;

/**
 * BEE服务器端返回包装类
 */
public class BeeApiResponseModel extends BaseModel {

    static {
        fixHelper.fixfunc(new int[]{2929, 2930, 2931, 2932, 2933, 2934, 2935});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Throws IllegalArgumentException when json is null or has no "code" element. A missing "msg"
     * leaves msg null. A missing "data" leaves dataElem null.
     */
    public BeeApiResponseModel(JsonObject json) {
        if (json == null) {
            throw new IllegalArgumentException("response object from server is null");
        }
        JsonElement c = json.get("code");
        JsonElement m = json.get("msg");
        if (c == null) {
            throw new IllegalArgumentException("response object from server must contains 'code' element");
        }
        this.code = c.getAsString();
        this.msg = (m != null) ? m.getAsString() : null;
        this.dataElem = json.get("data");

        // A "data" element that is present but fails isJsonObject() is rejected here. A model is therefore
        // never built with such data.
        if(this.dataElem != null && !this.dataElem.isJsonObject()){
            throw new IllegalArgumentException("response object from server contains 'data' but not a json object");
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 将data映射成指定的实体类
     */
    public Object getDataModel(Class clazz) {
        // An answer without "data" maps like an empty object, so the caller still gets a model.
        return new Gson().fromJson(dataElem != null ? dataElem : new JsonObject(), clazz);
    }

    /**
     * 用于返回及时解析 而不用重新花时间进行反序列化的json
     */
    public JsonElement getJsonDataModel() {
        // Returns null whenever isError is true, even if "data" was present. Otherwise it may
        // still be null when the response had no "data".
        if (isError()) {
            return null;
        }else{
            return dataElem;
        }
    }

    /**
     * 是否是 业务错误
     */
    public boolean isBizError() {
        return isError() && code.startsWith("B");
    }

    /**
     * 是否是 系统错误
     */
    public boolean isSysError() {
        return isError() && code.startsWith("S");
    }


    /**
     * "0" is success. Error codes name their kind by the first letter, e.g. "B0-101-02-2208" for
     * a business error, "S..." for a system error.
     */
    public boolean isError() {
        return !"0".equals(code);
    }


    private JsonElement dataElem;
    private String code;
    private String msg;


}
