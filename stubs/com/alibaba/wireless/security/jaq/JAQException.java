/*
 * Stand-in for Alibaba JAQ's JAQException (the security SDK's checked error). The stand-ins of
 * SecurityInit, SecurityStorage and SecurityCipher declare it but do not fail.
 */
package com.alibaba.wireless.security.jaq;

public class JAQException extends Exception {

    public JAQException(String message) {
        super(message);
    }
}
