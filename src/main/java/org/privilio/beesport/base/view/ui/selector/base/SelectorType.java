/*
 * Names the kinds of selector a SelectorDialog can report through OnItemSelectListener, each
 * constant holding a short lowercase string key.
 */
package org.privilio.beesport.base.view.ui.selector.base;

/**
 * function:selectorType
 */
public enum SelectorType {

    avatarSelector("avatar"),
    areaSelector("area"),
    genderSelector("gender"),
    ageSelector("age"),
    heightSelector("height"),
    weightSelector("weight"),
    countDownSelector("countDown"),
    groupTypeSelector("groupType"),
    indoorDistanceSelector("indoorDistance");

    /**
     * Set once by the constructor from the constant's declaration.
     */
    private String type;

    SelectorType(String type) {
        this.type = type;
    }
}
