package com.tordeza.timeschool.activity.match.surfaceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.match.MatchChooseListener;
import com.tordeza.timeschool.entity.http.MatchUserEntity;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Inflates a front view and a back image view and forwards calls to them. The back view hands its
 * resize queue to the front through this container.
 */
public class ChogiceMatchSurfaceView extends RelativeLayout {

    ChogiceMatchSurfaceViewBackImageView back;
    ChogiceMatchSurfaceViewFront front;

    /**
     * Only the attrs constructor inflates the children. With this one, front and back stay null.
     */
    public ChogiceMatchSurfaceView(Context context) {
        super(context, null);
    }

    public ChogiceMatchSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.match_face_surface_view, this);
        front = (ChogiceMatchSurfaceViewFront) this.findViewById(R.id.ChogiceMatchSurfaceViewFront);
        back = (ChogiceMatchSurfaceViewBackImageView) this.findViewById(R.id.ChogiceMatchSurfaceViewBack);
        // Front must be set before back is attached. Attaching back starts its thread and
        // immediately passes its queue to front.
        front.setChogiceMatchSurfaceView(this);
        back.setChogiceMatchSurfaceView(this);
    }

    /**
     * Stops the back view's resize thread. Call this when the screen goes away.
     */
    public void destory() {
        back.onDestory();
    }

    public void setListDate(List<MatchUserEntity> userEntityList) {
        front.setListDate(userEntityList);
    }

    public void setListener(MatchChooseListener matchChooseListener) {
        front.setListener(matchChooseListener);
    }

    public void onLike() {
        front.onLike();
    }

    public void onNope() {
        front.onNope();
    }

    public void setNextChooseRect(FaceRect faceRect) {
        back.setNowRect(faceRect);
    }

    public void setResizeQueue(BlockingQueue<Integer> mResizeQueue) {
        front.setResizeQueue(mResizeQueue);
    }

    public ChogiceMatchSurfaceViewFront getFront() {
        return front;
    }

}
