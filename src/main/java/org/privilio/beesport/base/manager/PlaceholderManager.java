/*
 * Declares an empty class with no fields, methods or behavior.
 */
package org.privilio.beesport.base.manager;

public class PlaceholderManager {

}
