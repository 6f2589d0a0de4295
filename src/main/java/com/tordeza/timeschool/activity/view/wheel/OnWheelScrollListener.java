package com.tordeza.timeschool.activity.view.wheel;

/**
 * 滑轮滚动的监听
 */
public interface OnWheelScrollListener {
	/**
	 * 用户开始滚动
	 * 
	 * @param wheel 被滚动的滑轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 停止滚动
	 * 
	 * @param wheel 被停止的滑轮
	 */
	void onScrollingFinished(WheelView wheel);
}
