/*
 * Callbacks through which the card stack reports likes, nopes, spring-backs, taps, the user now on
 * top and the end of the stack, and asks whether a like or nope may go ahead.
 */
package com.tordeza.timeschool.activity.match;

import android.view.View;

import com.tordeza.timeschool.entity.http.MatchUserEntity;

public interface MatchChooseListener
{
    public void likeSuccess(MatchUserEntity user);

    public void nopeSuccess(MatchUserEntity user);

    public void showUser(MatchUserEntity user);

    public boolean wantToLike();

    public boolean wantToNope();

    public void onClick(MatchUserEntity user);

    public void onOver();

    public void onAgain(MatchUserEntity user);

    public void like(MatchUserEntity user);

    public void nope(MatchUserEntity user);

    void onCreated(View view);
}
