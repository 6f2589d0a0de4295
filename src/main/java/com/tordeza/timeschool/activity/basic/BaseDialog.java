/*
 * Base for the app's dialogs. The constructor applies the dialog_no_title style, inflates the
 * subclass layout, binds its views, sets it as content and applies the gravity (centered unless
 * overridden). The subclass init hook runs later in onCreate.
 */
package com.tordeza.timeschool.activity.basic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;

/**
 * 所有dialog的基础类
 */
public abstract class BaseDialog extends Dialog {


    public BaseDialog(Context context) {
        super(context, R.style.dialog_no_title);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayout and getGravity are called from this constructor, before subclass constructors
        // run, so their overrides must not depend on subclass instance fields.
        final View view = inflater.inflate(getLayout(), null);
        ButterKnife.bind(this, view);
        setContentView(view);
        getWindow().setGravity(getGravity());
    }

    public int getGravity() {
        return  Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after binding, so bound views are ready when it is called.
        init();
    }

    protected abstract int getLayout();

    public abstract void init();
}
