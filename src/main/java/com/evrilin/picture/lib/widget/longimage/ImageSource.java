package com.evrilin.picture.lib.widget.longimage;

/**
 * The image a SubsamplingScaleImageView shows: here a drawable resource.
 */
public final class ImageSource {

    private final int resource;

    private ImageSource(int resource) {
        this.resource = resource;
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(resId);
    }

    int getResource() {
        return resource;
    }
}
