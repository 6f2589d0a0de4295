package com.tordeza.timeschool.activity.view.wheel;

/**
 * 滑轮被点击监听
 */
public interface OnWheelClickedListener {
	/**
	 * 当一个单元被点击
	 * 
	 * @param wheel 滑动的轮子
	 * @param itemIndex 被点击的index
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
