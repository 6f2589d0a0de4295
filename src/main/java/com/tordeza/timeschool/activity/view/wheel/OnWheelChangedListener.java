package com.tordeza.timeschool.activity.view.wheel;

/**
 * 滑轮的改变监听
 */
public interface OnWheelChangedListener {
	/**
	 * 滑轮的改变
	 * 
	 * @param wheel 改变的滑轮
	 * @param oldValue 老的值
	 * @param newValue 新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
