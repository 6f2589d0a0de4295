package com.tordeza.timeschool.activity.view.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.LogUtil;

public class ViewAppContentMenuItem extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.content_app_image)
    ImageView appContentAppImage;
    @Bind(R.id.content_app_text)
    TextView contentAppText;
    @Bind(R.id.content_app_news)
    TextView contentAppNews;

    int onImage;
    int offImage;
    int textSource;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    boolean checked = false;
    View.OnClickListener mOnClickListener;
    public ViewAppContentMenuItem(Context context) {
        this(context,null);
    }

    public ViewAppContentMenuItem(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.view_app_content_menu_item, this);
        ButterKnife.bind(this);
        if(attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppMenuItem);
            if(ta != null){
                onImage = ta.getResourceId(2,-1);
                offImage = ta.getResourceId(3,-1);
                textSource = ta.getResourceId(0,-1);
                appContentAppImage.setImageResource(ta.getResourceId(1, -1));
                ta.recycle();
            }
        }

        contentAppText.setText(textSource);
        contentAppText.setOnClickListener(this);
        contentAppNews.setVisibility(GONE);
    }

    public void setOff(){
        checked = false;
        this.appContentAppImage.setImageResource(this.offImage);
        this.contentAppText.setTextColor(contentAppText.getResources().getColor(R.color.tordeza_grey_text));
    }

    public void setOn(){
        checked = true;
        this.appContentAppImage.setImageResource(this.onImage);
        this.contentAppText.setTextColor(contentAppText.getResources().getColor(R.color.tordeza_blue));
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("ViewAppContentMenuItem : onClick");
        if(checked){
            setOn();
        }else {
            setOff();
            this.appContentAppImage.setImageResource(this.offImage);
            this.contentAppText.setTextColor(contentAppText.getResources().getColor(R.color.tordeza_blue));
            if(mOnClickListener != null)
                mOnClickListener.onClick(v);
        }
    }

    void setNews(String num){
        contentAppNews.setText(num);
        contentAppNews.setVisibility(VISIBLE);
    }
    void cleanNews(){
        contentAppNews.setVisibility(GONE);
    }
    public void setUnread(int unread){
        if(unread == 0){
            contentAppNews.setVisibility(View.GONE);
        }else {
            contentAppNews.setVisibility(View.VISIBLE);
            contentAppNews.setText(unread + "");
        }
    }

    public boolean isChecked(){
        return checked;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.mOnClickListener = l;
    }
}
