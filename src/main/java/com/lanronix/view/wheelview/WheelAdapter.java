/*
 * Supplies a wheel's item count, item text by index and maximum text length.
 */
package com.lanronix.view.wheelview;

/**
 * Wheel adapter interface
 *
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
