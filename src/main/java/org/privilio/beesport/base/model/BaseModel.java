package org.privilio.beesport.base.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.util.CollectionUtil;

/**
 * 所有的model类都需要继承自BaseModel这个基类
 * 只有继承后的Model才可以通过数据绑定与视图绑定, 通过toMap和toJson来实现不同场景的转换需求
 */
public class BaseModel extends android.databinding.BaseObservable {

	/**
	 * 默认的Model类的map实现是通过将类本身的各个域和其对应的值来生成map对象
	 * 如果不能完全满足业务需求的话, 可以从新实现此转换方法
	 *
	 * @return 注意: Map的key只允许String类型
	 */
	public Map toMap() {
		// Builds the map from this object's own fields. Subclasses whose keys must differ from
		// their field names override this.
		return CollectionUtil.jsonToMap(this);
	}


	/**
	 * 某些情况下需要将Model类转换成特殊的map类, 以满足html模板的tag的变量的查找和替换
	 * 默认返回空map
	 */
	public Map toReplaceMap() {
		// A new empty HashMap on every call, so a caller that fills it changes no other caller's
		// map. Subclasses override this to supply template tag values.
		return new HashMap();
	}


	/**
	 * @return 返回此model类所对应的json
	 */
	public String toJsonString() {
		// A new Gson instance is made on every call; no serializer is kept on the model.
		return new Gson().toJson(this);
	}


	/**
	 * Adds nothing to the inherited text; field values are available from toJsonString instead.
	 */
	@Override
	public String toString() {
		return super.toString();
	}


}
