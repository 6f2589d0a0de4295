package com.tordeza.timeschool.activity.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滑轮view适配器
 */
public interface WheelViewAdapter {
		
	/**
	 * 获取滑轮数量
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 获取给定索引的view
	 * 
	 * @param index 项的索引 (0 to {@link #getItemsCount()} - 1)
	 * @param convertView 复用view
	 * @param parent 父view
	 * @return wheel item view
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空项的view
     *
     * @param convertView 复用view
     * @param parent 父view
     * @return wheel item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册DataSetObserver观察者.
	 * 
	 * @param observer the {@link DataSetObserver}
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册DataSetObserver观察者.
	 * 
	 * @param observer the {@link DataSetObserver}
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
