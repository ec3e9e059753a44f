/*
 * Stand-in for Alibaba JAQ's SecurityInit. There is no security engine to start, so it succeeds.
 */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

public class SecurityInit {

    public static void Initialize(Context context) throws JAQException {
    }
}
