/*
 * Declares an empty class with no fields or methods.
 */
package org.privilio.beesport.home.placeholder;

public class HomePlaceholderHolder {
}
