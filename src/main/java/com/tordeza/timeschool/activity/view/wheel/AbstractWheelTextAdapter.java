package com.tordeza.timeschool.activity.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 滑轮文字适配器: each item is a TextView showing getItemText(index). The TextView is the root of
 * the layout set with setItemResource, or, when no layout is set, a plain TextView built here.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** Item resource meaning "build a plain TextView in code". */
    private static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /** In sp. */
    private static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;

    private int itemResourceId = TEXT_VIEW_ITEM_RESOURCE;

    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置item的布局. Its root view must be a TextView.
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * 获取给定索引的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView);
        CharSequence text = getItemText(index);
        textView.setText(text != null ? text : "");
        if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
            configureTextView(textView);
        }
        return convertView;
    }

    /**
     * No empty-item layout is used: slots outside the items stay blank, so the recycled view (or
     * null) is handed back.
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    private void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(DEFAULT_TEXT_SIZE);
        view.setLines(1);
    }

    private TextView getTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        throw new IllegalStateException("AbstractWheelTextAdapter requires the item layout's root to be a TextView");
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            return new TextView(context);
        }
        return inflater.inflate(resource, parent, false);
    }
}
