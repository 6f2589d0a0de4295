/*
 * Callback with a boolean-returning post plus clear and dismiss actions.
 */
package com.tordeza.timeschool.listener;

public interface FeedShareListener {

    boolean onPost();

    void onClear();

    void dismiss();
}
