package org.privilio.beesport.base.model.api;

import java.util.Map;

/**
 * 用于发送请求给服务端的时候需要序列化的数据的类
 * 提供统一的toMap方法
 */
public interface ApiSerializable {

	/**
	 * 获取出此对象的map,以便发往服务器
	 *
	 * @return 生成的map对象
	 */
	Map toMap();

    /**
     * 获取出此对象的ReplaceMap,以便用于模板的标签替换.
     *
     * @return 生成的replaceMap对象
     */
    Map toReplaceMap();


    /**
     * Returns the JSON text of this object. BaseModel subclasses inherit it; MapParamModel
     * serializes only its wrapped map.
     */
    String toJsonString();

}
