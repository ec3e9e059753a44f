/*
 * Throws NullPointerException with the message's string form when the reference is null; otherwise
 * returns it unchanged for inline use.
 */
package org.privilio.beesport.base.util.image;

final class Preconditions {

    /**
     * Check Preconditions
     */

    static <T> T checkNotNull(
            T reference,
            Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
