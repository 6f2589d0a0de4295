package com.tordeza.timeschool.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter bar beside a contact list. The letters are drawn top to bottom, one cell each,
 * and the column is centred in the view's height. Touching or sliding over a letter reports it to
 * the LetterIndexerOnSelection, once per letter entered; the touched letter is highlighted until
 * the finger lifts.
 */
public class LetterIndexView extends View {

    /**
     * index is the position of letter in arrays, the array last given to setArrays.
     */
    public interface LetterIndexerOnSelection {
        void onSelection(int index, String letter, String[] arrays);
    }

    /**
     * Section keys of a list and the row where each section starts, in the same order: key i
     * starts at row getIndexs().get(i). The adapters fill both lists directly.
     */
    public static class MyLetter {
        private List<String> keys = new ArrayList<String>();
        private List<Integer> indexs = new ArrayList<Integer>();

        public List<String> getKeys() {
            return keys;
        }

        public List<Integer> getIndexs() {
            return indexs;
        }

        /**
         * The start row of the key's section, or -1 when the key is not among the keys.
         */
        public int findIndexByKey(String key) {
            int i = keys.indexOf(key);
            if (i < 0 || i >= indexs.size()) {
                return -1;
            }
            return indexs.get(i);
        }

        public int size() {
            return keys.size();
        }
    }

    private static final int TEXT_COLOR = Color.rgb(0x66, 0x66, 0x66);
    private static final int SELECTED_TEXT_COLOR = Color.rgb(0x33, 0x99, 0xFF);

    private String[] arrays = new String[0];
    private LetterIndexerOnSelection indexerOnSelection;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Upper bound of a cell's height; with few letters the cells keep this height instead of
     * spreading over the whole bar.
     */
    private float maxCellHeight;
    private int selected = -1;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        maxCellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
    }

    /**
     * Replaces the letters; null shows none.
     */
    public void setArrays(String[] arrays) {
        this.arrays = arrays == null ? new String[0] : arrays;
        selected = -1;
        invalidate();
    }

    public void setIndexerOnSelection(LetterIndexerOnSelection indexerOnSelection) {
        this.indexerOnSelection = indexerOnSelection;
    }

    private float cellHeight() {
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        if (arrays.length == 0 || usable <= 0) {
            return 0;
        }
        return Math.min(maxCellHeight, (float) usable / arrays.length);
    }

    private float columnTop(float cell) {
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (usable - cell * arrays.length) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        if (cell <= 0) {
            return;
        }
        float top = columnTop(cell);
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres the glyphs vertically in their cell.
        float baselineOffset = cell / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < arrays.length; i++) {
            paint.setColor(i == selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == selected);
            canvas.drawText(arrays[i], x, top + cell * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The highlight lasts while the finger is down.
                selected = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reports the letter under y when it differs from the one last reported. Above the first
     * letter counts as the first, below the last as the last.
     */
    private void select(float y) {
        float cell = cellHeight();
        if (cell <= 0) {
            return;
        }
        int index = (int) Math.floor((y - columnTop(cell)) / cell);
        if (index < 0) {
            index = 0;
        } else if (index >= arrays.length) {
            index = arrays.length - 1;
        }
        if (index != selected) {
            selected = index;
            invalidate();
            if (indexerOnSelection != null) {
                indexerOnSelection.onSelection(index, arrays[index], arrays);
            }
        }
    }
}
