/*
 * Turns a log template and its arguments into a string by substituting each {} with the next
 * argument. Arguments are rendered by appendParameter: null as "null", primitive arrays element by
 * element, object arrays recursively with a per-argument map that cuts self-references, and other
 * objects through toString with a fallback text when toString throws. getThrowableCandidate and
 * trimmedCopy let LogEntry detach a trailing Throwable from the argument array before formatting.
 */
package org.privilio.beesport.base.manager.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LogMessageFormatter {
    /**
     * 用参数依次替换 pattern 中的 "{}"，"\{}" 输出字面量 "{}"
     */
    public static final String format(String pattern, Object[] args) {
        // Counts consumed arguments; an escaped placeholder decrements it so the loop's increment
        // leaves it unchanged.
        int argIndex = 0;
        Throwable throwable = getThrowableCandidate(args);
        // With no template, the message becomes the stack trace of a trailing Throwable argument.
        if (pattern == null) {
            pattern = Log.getStackTraceString(throwable);
        } else if (args != null) {
            // Capacity of the template plus 50 characters; StringBuilder grows beyond that when
            // needed.
            StringBuilder builder = new StringBuilder(pattern.length() + 50);
            int start = 0;
            // One iteration per argument; surplus arguments end the loop early through the index
            // == -1 return, and surplus placeholders after the last argument are copied literally
            // by the tail append.
            for (; argIndex < args.length; argIndex++) {
                int index = pattern.indexOf("{}", start);
                if (index == -1) {
                    // start stays 0 only when nothing has been consumed, so the template is
                    // returned unchanged, e.g. format("no slots", {1}) returns "no slots".
                    if (start != 0) {
                        pattern = builder.append(pattern.substring(start, pattern.length())).toString();
                    }
                    return pattern;
                }
                // A single backslash before {} escapes it: the backslash is dropped, a literal {
                // is emitted and scanning resumes at the }, so "a \{} b {}" with {x} gives "a {} b
                // x".
                if (isEscapedDelimiter(pattern, index)) {
                    if (!isDoubleEscapedDelimiter(pattern, index)) {
                        argIndex--;
                        builder.append(pattern.substring(start, index - 1));
                        builder.append('{');
                        start = index + 1;
                    } else {
                        builder.append(pattern.substring(start, index - 1));
                        // A fresh map per top-level argument, so only nesting within that one
                        // argument counts as a repeat.
                        appendParameter(builder, args[argIndex], new HashMap<Object[], Object>());
                        start = index + 2;
                    }
                } else {
                    builder.append(pattern.substring(start, index));
                    appendParameter(builder, args[argIndex], new HashMap<Object[], Object>());
                    start = index + 2;
                }
            }
            // Copies the text after the last substituted placeholder, including any surplus {}
            // left literal.
            builder.append(pattern.substring(start, pattern.length()));
            if (argIndex < args.length - 1) {
                pattern = builder.toString();
                return pattern;
            }
            pattern = builder.toString();
            return pattern;
        }
        return pattern;
    }

    /**
     * Only the last element is considered; a Throwable elsewhere in the array is formatted like
     * any other argument.
     */
    public static final Throwable getThrowableCandidate(Object[] args) {
        Throwable throwable;
        if (args != null && args.length != 0) {
            Object last = args[args.length - 1];
            throwable = last instanceof Throwable ? (Throwable) last : null;
        } else {
            throwable = null;
        }
        return throwable;
    }

    /**
     * Returns a new array without the last element; LogEntry calls it only after
     * getThrowableCandidate found a Throwable, so the array is non-empty there.
     */
    public static Object[] trimmedCopy(Object[] args) {
        if (args == null || args.length == 0) {
            throw new IllegalStateException("non-sensical empty or null argument array");
        }
        int length = args.length - 1;
        Object[] copy = new Object[length];
        System.arraycopy(args, 0, copy, 0, length);
        return copy;
    }

    /**
     * True when the character right before {} is a backslash; index 0 has no predecessor.
     */
    static final boolean isEscapedDelimiter(String pattern, int index) {
        return index != 0 && pattern.charAt(index - 1) == '\\';
    }

    /**
     * Checks the character two before {}; called only after isEscapedDelimiter returned true.
     */
    static final boolean isDoubleEscapedDelimiter(String pattern, int index) {
        return index >= 2 && pattern.charAt(index - 2) == '\\';
    }

    /**
     * Primitive arrays are matched one type at a time because they cannot be cast to Object[]; any
     * other array is an Object[] subtype and takes the recursive branch.
     */
    private static void appendParameter(StringBuilder builder, Object o, Map<Object[], Object> seen) {
        if (o == null) {
            builder.append("null");
        } else if (!o.getClass().isArray()) {
            appendObject(builder, o);
        } else if (o instanceof boolean[]) {
            appendArray(builder, (boolean[]) o);
        } else if (o instanceof byte[]) {
            appendArray(builder, (byte[]) o);
        } else if (o instanceof char[]) {
            appendArray(builder, (char[]) o);
        } else if (o instanceof short[]) {
            appendArray(builder, (short[]) o);
        } else if (o instanceof int[]) {
            appendArray(builder, (int[]) o);
        } else if (o instanceof long[]) {
            appendArray(builder, (long[]) o);
        } else if (o instanceof float[]) {
            appendArray(builder, (float[]) o);
        } else if (o instanceof double[]) {
            appendArray(builder, (double[]) o);
        } else {
            appendObjectArray(builder, (Object[]) o, seen);
        }
    }

    /**
     * Elements are joined with ", " inside brackets, e.g. {true, false} becomes [true, false] and
     * an empty array becomes [].
     */
    private static void appendArray(StringBuilder builder, boolean[] values) {
        builder.append('[');
        int length = values.length;
        for (int i = 0; i < length; i++) {
            builder.append(values[i]);
            if (i != length - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendArray(StringBuilder builder, byte[] values) {
        builder.append('[');
        int length = values.length;
        for (int i = 0; i < length; i++) {
            builder.append(values[i]);
            if (i != length - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    /**
     * Characters are appended as characters, not as numbers, so {'a', 'b'} prints [a, b].
     */
    private static void appendArray(StringBuilder builder, char[] values) {
        builder.append('[');
        int length = values.length;
        for (int i = 0; i < length; i++) {
            builder.append(values[i]);
            if (i != length - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendArray(StringBuilder builder, short[] values) {
        builder.append('[');
        int length = values.length;
        for (int i = 0; i < length; i++) {
            builder.append(values[i]);
            if (i != length - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendArray(StringBuilder builder, int[] values) {
        builder.append('[');
        int length = values.length;
        for (int i = 0; i < length; i++) {
            builder.append(values[i]);
            if (i != length - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendArray(StringBuilder builder, long[] values) {
        builder.append('[');
        int length = values.length;
        for (int i = 0; i < length; i++) {
            builder.append(values[i]);
            if (i != length - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendArray(StringBuilder builder, float[] values) {
        builder.append('[');
        int length = values.length;
        for (int i = 0; i < length; i++) {
            builder.append(values[i]);
            if (i != length - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendArray(StringBuilder builder, double[] values) {
        builder.append('[');
        int length = values.length;
        for (int i = 0; i < length; i++) {
            builder.append(values[i]);
            if (i != length - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    /**
     * A throwing toString is replaced by a message naming the class, so one bad argument does not
     * abort the log call.
     */
    private static void appendObject(StringBuilder builder, Object o) {
        try {
            builder.append(o.toString());
        } catch (Throwable e) {
            builder.append("Failed toString() invocation on an object of type [" + o.getClass().getName() + "]");
        }
    }

    // seen 记录正在输出的数组，避免自引用数组无限递归
    private static void appendObjectArray(StringBuilder builder, Object[] values, Map<Object[], Object> seen) {
        builder.append('[');
        // Arrays use identity equals and hashCode, so the map matches the same array instance, not
        // equal contents; for a = {1, a} the output is [1, [...]].
        if (!seen.containsKey(values)) {
            seen.put(values, null);
            int length = values.length;
            for (int i = 0; i < length; i++) {
                appendParameter(builder, values[i], seen);
                if (i != length - 1) {
                    builder.append(", ");
                }
            }
            // Removing after the loop cuts only nesting: the same array listed twice side by side
            // prints in full both times.
            seen.remove(values);
        } else {
            builder.append("...");
        }
        builder.append(']');
    }
}
