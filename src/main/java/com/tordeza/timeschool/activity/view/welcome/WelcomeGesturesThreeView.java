/*
 * Shows the third welcome page from the view_welcome_three layout and passes taps on its OK button
 * to an optional Listener.
 */
package com.tordeza.timeschool.activity.view.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tordeza.timeschool.R;

public class WelcomeGesturesThreeView extends LinearLayout{
    Listener listener;

    public WelcomeGesturesThreeView(Context context) {
        this(context,null);
    }

    public WelcomeGesturesThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as children of this LinearLayout,
        // which is why the button can be found on the next line.
        inflater.inflate(R.layout.view_welcome_three,this);
        findViewById(R.id.view_gestures_ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is silently dropped, so a listener set later only
                // sees later taps.
                if(listener != null){
                    listener.onGesturesOkOnClick();
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{
        public void onGesturesOkOnClick();
    }

}
