/*
 * Inflates the login_background_view layout into this LinearLayout; onStop only asks the runtime
 * for a garbage collection.
 */
package com.tordeza.timeschool.activity.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tordeza.timeschool.R;

public class LoginBackgroundView extends LinearLayout {

    public LoginBackgroundView(Context context, AttributeSet attrs) {
    	super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.login_background_view, this);
	}
    
    public void onStop(){
    	System.gc();
	}

}
