package com.tordeza.timeschool.activity.basic;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有DialogFragment的基础类，加载布局、注解控件，然后初始化。
 * It is a framework DialogFragment: callers show it with Activity.getFragmentManager(). The
 * dialog's style comes from getTheme().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // 注解控件
        ButterKnife.bind(this, view);
        // The dialog already exists here when the fragment is shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(getGravity());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView() has returned, each time the dialog is shown anew.
        init();
    }

    /**
     * 对话框在窗口中的位置
     *
     * @return
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 获取布局
     *
     * @return
     */
    protected abstract int getLayout();

    /**
     * 初始化数据
     */
    public abstract void init();
}
