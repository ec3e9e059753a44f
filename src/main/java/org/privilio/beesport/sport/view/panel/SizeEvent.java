/*
 * Plain holder for a width and height in pixels, posted on the EventBus by AspectFrameLayout after
 * each measure.
 */
package org.privilio.beesport.sport.view.panel;

public class SizeEvent extends Object {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
