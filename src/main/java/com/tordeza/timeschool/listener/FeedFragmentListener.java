/*
 * Single-method callback; implementers react to onRefresh.
 */
package com.tordeza.timeschool.listener;

public interface FeedFragmentListener {
    void onRefresh();
}
