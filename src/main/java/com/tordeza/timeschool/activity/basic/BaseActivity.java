/*
 * Shared base for the app's screens. onCreate sets the subclass layout, binds views with
 * ButterKnife when isInject allows it, starts the NBS monitoring agent and the Umeng push start
 * counter, and only then calls the subclass init hook. onResume and onPause report to Umeng
 * analytics, and finish also hides the soft keyboard.
 */
package com.tordeza.timeschool.activity.basic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.tordeza.timeschool.utils.SoftInputUtil;
import com.networkbench.agent.impl.NBSAppAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 基础的Activity类，处理是否需要注解和自己前期的准备工作。
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * 默认注解
     *
     * @return
     */
    public boolean isInject() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips both setContentView and binding, so the subclass must build and
        // bind its own views inside init.
        if (getLayout() != 0) {
            setContentView(getLayout());
            if (isInject())
                ButterKnife.bind(this);
        }

        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(this);
        // 推送服务计数
        PushAgent.getInstance(this).onAppStart();

        // init runs last, so any views bound above already exist when subclasses use them.
        init(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取布局
     *
     * @return
     */
    public abstract int getLayout();

    @Override
    public void finish() {
        super.finish();
        SoftInputUtil.hideKeyBoard(this);
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    public abstract void init(Bundle savedInstanceState);
}
