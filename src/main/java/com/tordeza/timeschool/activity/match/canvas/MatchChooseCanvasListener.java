package com.tordeza.timeschool.activity.match.canvas;

import android.graphics.Canvas;

import com.tordeza.timeschool.entity.http.MatchUserEntity;

/**
 * Deprecated callbacks for liking, skipping and showing a match user, plus canvas creation.
 */
@Deprecated
public interface MatchChooseCanvasListener {
    void onAgain(MatchUserEntity user);

    void nope(MatchUserEntity user);

    void like(MatchUserEntity user);

    void nopeSuccess(MatchUserEntity userEntity);

    void likeSuccess(MatchUserEntity userEntity);

    void showUser(MatchUserEntity user);

    void onCreated(Canvas canvas);
}
