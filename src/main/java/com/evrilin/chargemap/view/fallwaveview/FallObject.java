package com.evrilin.chargemap.view.fallwaveview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * One falling drop of a FallView: a picture that falls at its speed from a random point above the
 * view and starts again from the top once it has left the bottom. Speed and size may be varied
 * at random per drop.
 */
public class FallObject {
    private static final Random RANDOM = new Random();
    private final Builder builder;
    private float x;
    private float y;
    private int speed;
    private int width;
    private int height;

    private FallObject(Builder builder) {
        this.builder = builder;
    }

    /** a drop like this one, placed at random in a view of the given size */
    FallObject copy(int parentWidth, int parentHeight) {
        FallObject o = new FallObject(builder);
        o.speed = builder.randomSpeed ? 1 + RANDOM.nextInt(Math.max(1, builder.speed)) : builder.speed;
        float sizeScale = builder.randomSize ? 0.5f + RANDOM.nextFloat() / 2 : 1f;
        o.width = Math.max(1, (int) (builder.width * sizeScale));
        o.height = Math.max(1, (int) (builder.height * sizeScale));
        o.x = RANDOM.nextInt(Math.max(1, parentWidth));
        o.y = -RANDOM.nextInt(Math.max(1, parentHeight));
        return o;
    }

    void drawAndMove(Canvas canvas, int parentWidth, int parentHeight) {
        builder.drawable.setBounds((int) x, (int) y, (int) x + width, (int) y + height);
        builder.drawable.draw(canvas);
        y += speed;
        if (y > parentHeight) {
            y = -height;
            x = RANDOM.nextInt(Math.max(1, parentWidth));
        }
    }

    public static final class Builder {
        private final Drawable drawable;
        private int speed = 10;
        private boolean randomSpeed;
        private int width;
        private int height;
        private boolean randomSize;

        public Builder(Drawable drawable) {
            this.drawable = drawable;
            this.width = Math.max(1, drawable.getIntrinsicWidth());
            this.height = Math.max(1, drawable.getIntrinsicHeight());
        }

        /** pixels a frame; with random, each drop falls at between 1 and this */
        public Builder setSpeed(int speed, boolean random) {
            this.speed = speed;
            this.randomSpeed = random;
            return this;
        }

        /** pixels; with random, each drop is between half and the whole of this */
        public Builder setSize(int width, int height, boolean random) {
            this.width = width;
            this.height = height;
            this.randomSize = random;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }
    }
}
