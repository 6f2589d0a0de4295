/*
 * Shows a fixed array on the wheel. The count is the array's length, and an element's text is the
 * element itself when it is text, its toString() otherwise, or null when it is null.
 */
package com.tordeza.timeschool.activity.view.wheel;

import android.content.Context;

/**
 * 数组滑轮适配器: one item per array element, shown as its toString().
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index out of range gives null, not an exception.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item != null ? item.toString() : null;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
