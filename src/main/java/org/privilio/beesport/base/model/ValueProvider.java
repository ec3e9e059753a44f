/*
 * Contract for objects that supply one string value on request.
 */
package org.privilio.beesport.base.model;

public interface ValueProvider {

    String getValue();

}
