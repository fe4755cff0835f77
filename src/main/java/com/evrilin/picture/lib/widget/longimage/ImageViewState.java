/*
 * Immutable holder for a starting scale, centre point and orientation, all fixed in the
 * constructor.
 */
package com.evrilin.picture.lib.widget.longimage;

import android.graphics.PointF;

/**
 * Where a SubsamplingScaleImageView starts: scale, centre and orientation.
 */
public class ImageViewState {

    private final float scale;
    /**
     * The PointF is stored by reference, so later changes the caller makes to it show through.
     */
    private final PointF center;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }
}
