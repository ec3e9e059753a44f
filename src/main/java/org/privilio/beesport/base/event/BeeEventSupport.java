/*
 * Empty class with no fields, constructors or methods declared.
 */
package org.privilio.beesport.base.event;

public class BeeEventSupport {
}
