/*
 * Callback that FaceRect.init uses to hand back a card whose avatar bitmap was just replaced.
 */
package com.tordeza.timeschool.activity.match.surfaceview;

public interface FaceRectListener {
	
	public void onRefresh(FaceRect faceRect);

}
