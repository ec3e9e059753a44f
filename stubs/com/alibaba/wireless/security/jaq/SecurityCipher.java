/*
 * Stand-in for Alibaba JAQ's SecurityCipher. The keys that the SDK's engine holds are not here and
 * hidden values stay hidden: decryptString hands back the text it was given.
 */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityCipher {

    public SecurityCipher(Context context) {
    }

    public String decryptString(String input, String keyAlias) throws JAQException {
        return input;
    }
}
