package com.melderia.tarot.Adapter;

/**
 * One slide of the home screen's pager: the drawable it shows.
 */
public class ImageModel {
    /**
     * This is a drawable resource id, 0 until set.
     */
    private int image_drawable;

    public int getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }
}
