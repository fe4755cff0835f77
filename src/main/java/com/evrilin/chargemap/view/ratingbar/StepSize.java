/*
 * Maps the integer step attribute to a rating mode: 0 gives Half and 1 gives Fill.
 */
package com.evrilin.chargemap.view.ratingbar;

public enum StepSize {
    Half(0),
    Fill(1);

    private int mStep;

    private StepSize(int step) {
        this.mStep = step;
    }

    public static StepSize fromStep(int step) {
        StepSize[] sizes = values();
        int length = sizes.length;

        for (int index = 0; index < length; ++index) {
            StepSize stepSize = sizes[index];
            if (stepSize.mStep == step) {
                return stepSize;
            }
        }

        // Any other step value has no mode and is rejected here.
        throw new IllegalArgumentException();
    }
}
