package com.tordeza.timeschool.activity.view.wheel;

/**
 * 滑轮的适配器
 */
public interface WheelAdapter {

	
	/**
	 * 获取滑轮项数量
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * 获取Item
	 * 
	 * @param index 项的索引
	 * @return the wheel item text
	 */
	String getItem(int index);
	

	/**
	 * 获取maximum length
	 * 
	 * @return the maximum length of item texts
	 */
	int getMaximumLength();
}
