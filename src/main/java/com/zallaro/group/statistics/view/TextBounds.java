package com.zallaro.group.statistics.view;

/**
 * A width and a height, in pixels.
 */
class TextBounds {
    private final float width;
    private final float height;

    TextBounds(float width, float height) {
        this.width = width;
        this.height = height;
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }
}
