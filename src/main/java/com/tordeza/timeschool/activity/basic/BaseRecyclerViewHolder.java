/*
 * Base holder for RecyclerView rows whose subclasses fill their item view from one bean,
 * optionally with a click listener.
 */
package com.tordeza.timeschool.activity.basic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(T bean);

    public abstract  void onBindView(T bean, View.OnClickListener listener);




}
