package org.privilio.beesport.feeds.constant;

/**
 * Feed and topic list kinds. The constant name is what the query sends as "type".
 */
public enum BeeFeedType {
    HOT,
    LATEST
}
