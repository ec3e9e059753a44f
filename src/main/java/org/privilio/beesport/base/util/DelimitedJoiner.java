/*
 * Builds a delimited string step by step in the manner of StringJoiner. The StringBuilder is
 * created only on the first add, seeded with the prefix, and while it is null nothing has been
 * added yet. toString returns either prefix plus suffix, or the accumulated text plus suffix. The
 * suffix is never stored in the builder, so elements can still be added after toString.
 */
package org.privilio.beesport.base.util;

/**
 * Joiner类，用于构造带分隔符的的CharSequence序列。
 * 这个类仿造java8中的StringJoiner类
 */
public class DelimitedJoiner {
    private StringBuilder builder;

    private final String prefix;
    private final String delimiter;
    private final String suffix;
    private String emptyValue;

    public DelimitedJoiner(CharSequence delimiter) {
        this(delimiter, "", "");
    }

    public DelimitedJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        if (delimiter == null || prefix == null || suffix == null) {
            throw new IllegalArgumentException("the delimiter prefix and suffix must not be null.");
        }
        this.prefix = prefix.toString();
        this.delimiter = delimiter.toString();
        this.suffix = suffix.toString();
        // Value returned while no element has been added, e.g. prefix "[" and suffix "]" give
        // "[]".
        this.emptyValue = prefix.toString() + this.suffix;
    }

    /**
     * 添加一个序列
     *
     * @param newElement 传入新序列
     * @return 获取新序列后的对象自身
     */
    public DelimitedJoiner add(CharSequence newElement) {
        if (newElement == null) {
            throw new NullPointerException("Nether of element must not be null.");
        }
        // The delimiter is written only when the builder already exists, that is before the second
        // and later elements; adding "a" then "b" with ", " yields "a, b".
        if (builder != null) {
            builder.append(delimiter);
        }
        StringBuilder tmpBuilder = getBuilder();
        tmpBuilder.append(newElement);
        return this;
    }

    @Override
    public String toString() {
        String returnValue;
        if (builder == null) {
            returnValue = emptyValue;
        } else {
            returnValue = builder.toString() + suffix;
        }
        return returnValue;
    }

    private StringBuilder getBuilder() {
        if (builder == null) {
            builder = new StringBuilder(prefix);
        }
        return builder;
    }

}
