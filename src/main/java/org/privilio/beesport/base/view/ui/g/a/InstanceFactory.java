/*
 * Produces instances of T, and create may fail with the reflection exceptions for access and
 * instantiation.
 */
package org.privilio.beesport.base.view.ui.g.a;

public interface InstanceFactory<T> {

    T create() throws IllegalAccessException, InstantiationException;

}
