/*
 * Stand-in for BeeCloud's BCResult (cn.beecloud.a.b_2 / a.c_2 in the obfuscated code): any result
 * handed to a BCCallback.
 */
package cn.beecloud.async;

public interface BCResult {
}
