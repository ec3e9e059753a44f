/*
 * Stand-in for Getui's Tag: one named tag of this device.
 */
package com.igexin.sdk;

public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
