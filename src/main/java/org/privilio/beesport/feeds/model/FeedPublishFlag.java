/*
 * A single mutable switch, false until a caller sets enabled.
 */
package org.privilio.beesport.feeds.model;

public class FeedPublishFlag {
    public boolean enabled = false;
}
