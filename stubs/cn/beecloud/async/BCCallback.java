/*
 * Stand-in for BeeCloud's BCCallback (cn.beecloud.a.a_2 in the obfuscated code): receives the
 * result of a payment request.
 */
package cn.beecloud.async;

public interface BCCallback {

    void done(BCResult result);
}
