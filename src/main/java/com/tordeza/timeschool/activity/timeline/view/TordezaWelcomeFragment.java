/*
 * Walks the user through three overlay guide screens, each inflated from its own ViewStub inside
 * contentView. init inflates the first, and pressing its OK button removes it and inflates the
 * second. The third comes only from outside, when a caller obtains getListener() and fires
 * onShowSchool, which swaps the second overlay for the third. The third overlay removes itself on
 * OK. Each stub can be inflated once, so each show method works a single time per fragment view.
 */
package com.tordeza.timeschool.activity.timeline.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseFragment;
import com.tordeza.timeschool.activity.view.welcome.WelcomeGesturesOneView;
import com.tordeza.timeschool.activity.view.welcome.WelcomeGesturesThreeView;
import com.tordeza.timeschool.activity.view.welcome.WelcomeGesturesTwoView;

/**
 * 欢迎手势引导页面
 */
public class TordezaWelcomeFragment extends BaseFragment {

    public interface Listener{
        // 添加学校时回调
        void onShowSchool();
    }

    /**
     * 欢迎信息一
     */
    @Bind(R.id.welcome_one_view_stub)
    ViewStub welcomeOneViewStub;
    View welcomeViewOne = null;
    WelcomeGesturesOneView welcomeGesturesOneView;

    /**
     * 欢迎信息二
     */
    @Bind(R.id.welcome_two_view_stub)
    ViewStub welcomeTwoViewStub;
    View  welcomeViewTwo = null;

    WelcomeGesturesTwoView welcomeGesturesTwoView;

    /**
     * 欢迎信息三
     */
    @Bind(R.id.welcome_content)
    RelativeLayout contentView;
    @Bind(R.id.welcome_three_view_stub)
    ViewStub welcomeThreeViewStub;
    View welcomeViewThree = null;
    WelcomeGesturesThreeView welcomeGesturesThreeView;
    boolean isShowSchool = true;

    /**
     * The flag lets only the first onShowSchool call show page three, since inflating the same
     * stub a second time would throw IllegalStateException.
     */
    Listener listener = new Listener() {
        @Override
        public void onShowSchool() {
            if(isShowSchool){
                showWelcomeThree();
            }
            isShowSchool = false;
        }
    };

    /**
     * 显示欢迎页面1
     */
    public void showWelcomeOne(){
        welcomeViewOne = welcomeOneViewStub.inflate();
        /**
         * 防止点击穿透
         */
        welcomeViewOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        welcomeGesturesOneView = (WelcomeGesturesOneView)welcomeViewOne.findViewById(R.id.timeline_welcome_one_view);
        welcomeGesturesOneView.setListener(new WelcomeGesturesOneView.Listener(){
            @Override
            public void onGesturesOkOnClick() {
                // Removal goes through contentView, so the stub must sit directly inside
                // welcome_content for the overlay to be detached.
                contentView.removeView(welcomeViewOne);
                showWelcomeTwo();
            }
        });
    }

    /**
     * 显示欢迎页面2
     */
    public void showWelcomeTwo(){
        welcomeViewTwo = welcomeTwoViewStub.inflate();
        welcomeGesturesTwoView = (WelcomeGesturesTwoView)welcomeViewTwo.findViewById(R.id.timeline_welcome_two_view);
        welcomeGesturesTwoView.setListener(new WelcomeGesturesTwoView.Listener(){
            @Override
            public void onFlingRight() {
            }
        });
    }

    /**
     * 显示欢迎页面3
     */
    public void showWelcomeThree(){
        // If onShowSchool fires before page two was shown, nothing is removed and page three
        // appears over whatever is still showing.
        if(welcomeViewTwo!=null){
            contentView.removeView(welcomeViewTwo);
        }
        welcomeViewThree = welcomeThreeViewStub.inflate();
        /**
         * 防止点击穿透
         */
        welcomeViewThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        welcomeGesturesThreeView = (WelcomeGesturesThreeView)welcomeViewThree.findViewById(R.id.timeline_welcome_three_view);
        welcomeGesturesThreeView.setListener(new WelcomeGesturesThreeView.Listener() {
            @Override
            public void onGesturesOkOnClick() {
                if(welcomeViewThree!=null){
                    contentView.removeView(welcomeViewThree);
                    // Clearing the reference makes repeated OK taps do nothing.
                    welcomeViewThree = null;
                }
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.view_welcom_gestures;
    }

    @Override
    public void init() {
        // The activity is cached as the context returned by the overridden getContext; before init
        // that value is null unless setContext supplied one.
        mContext = this.getActivity();
        showWelcomeOne();
    }

    private Context mContext;

    public Listener getListener() {
        return listener;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * init overwrites any value set here earlier, and a call made after init replaces the
     * activity.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
