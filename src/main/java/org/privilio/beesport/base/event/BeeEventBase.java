/*
 * Plain class with only an empty public constructor and no state.
 */
package org.privilio.beesport.base.event;

public class BeeEventBase {
    public BeeEventBase() {}
}
