/*
 * Builds dotted names by appending integer indices to a base string.
 */
package org.privilio.beesport.base.util;

/**
 * 将索引附加在字符串尾部的工具类
 */
public class DotSuffixUtil {

    /**
     * 将索引附加在指定字符串尾部
     *
     * @param base    指定字符串
     * @param indices 一组索引
     * @return 返回附加字符串后的结果
     */
    public static String appendIndices(String base, int... indices) {
        // A blank base, including null, or a null array is returned as is; an empty varargs array
        // skips the loop and also returns the base.
        if(StringUtil.isBlank(base) || indices == null) {
            return base;
        }
        StringBuffer buffer = new StringBuffer(base);
        // Example: base "item" with indices 2 and 5 gives "item.2.5".
        for(int index : indices) {
            buffer.append("." + index);
        }
        return buffer.toString();
    }

}
