/*
 * Shows a full-width drop-down menu of four share choices (images, hope, state, help) and reports
 * which one the user picked. A button click stores its MenuTag in showTag and dismisses the
 * window. The dismiss handler then hides the soft keyboard and passes showTag to the registered
 * Listener, so the choice reaches the caller through dismissal. showAsDropDown resets showTag to
 * none, so closing without a choice reports none. setListener must be called before the window can
 * be dismissed, because the dismiss handler calls the listener without a null check.
 */
package com.tordeza.timeschool.activity.feed.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.listener.FeedShareListener;
import com.tordeza.timeschool.utils.SoftInputUtil;

public class ShareMenuPopupWindow extends PopupWindow implements View.OnClickListener,FeedShareListener {

    /**
     * Passed unchanged as the second argument of every onSelected call; no code here assigns it,
     * so it stays false.
     */
    private boolean isShows = false;//是否显示
    /**
     * Null until the first showAsDropDown; while it is null the dismiss handler reports nothing,
     * e.g. when the window is shown another way and then closed.
     */
    private MenuTag showTag = null; //显示的哪个菜单

    //view
    View view;
    private RelativeLayout shearMenu;
    private RelativeLayout hopeMenu;
    private RelativeLayout stateMenu;
    private RelativeLayout helpMenu;

    public enum MenuTag {
        /**
         * Codes run 0 to 4, with none (0) meaning the menu closed without a choice.
         */
        none(0),share(1), hope(2),state(3),help(4);//按钮标识

        int code;

        MenuTag(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Implemented by the caller to learn which item closed the window; tag is none when the user
     * closed it without choosing.
     */
    public interface Listener {
        /**
         * 菜单关闭 返回选择的标识
         */
        public void onSelected(MenuTag tag, boolean isShows);
    }

    /**
     * SharePopupWindow calls onClose on a dismissal that did not post; ShareStatePopupWindow calls
     * onPostClick after a successful post and reads getBoardId for the request.
     */
    public interface ShareListener{
        public int getBoardId();
        public void onClose();
        public void onShow();
        public void onPostClick();
        public void onStartActivityForResult(Intent intent, int requestCode);
    }

    private Context mContext;
    private Listener listener;

    @SuppressWarnings("deprecation")
	public ShareMenuPopupWindow(Activity context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_feed_share_menu, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);


        // Color 0 is fully transparent, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);


        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.feed_share_popupwindow_anim);
        mContext = context;
        // init looks up buttons in view, so it must run after the layout is inflated.
        init();

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // This check always passes, since the constructor only accepts an Activity.
                if (mContext instanceof Activity) {
                    SoftInputUtil.hideKeyBoard((Activity) mContext);

                }
                // Each branch forwards showTag unchanged, so a null showTag produces no callback.
                if (showTag == MenuTag.none) {
                    listener.onSelected(MenuTag.none, isShows);
                } else if (showTag == MenuTag.share) {
                    listener.onSelected(MenuTag.share, isShows);
                } else if (showTag == MenuTag.help) {
                    listener.onSelected(MenuTag.help, isShows);
                } else if (showTag == MenuTag.hope) {
                    listener.onSelected(MenuTag.hope, isShows);
                } else if (showTag == MenuTag.state) {
                    listener.onSelected(MenuTag.state, isShows);
                }

            }
        });

    }


    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Set after the window opens so that a dismissal with no button click reports none rather
        // than the previous choice.
        showTag = MenuTag.none;
    }

    /**
     * Neither posts nor clears; this menu only picks a share type.
     */
    public boolean onPost(){
    	return false;
    }

    @Override
    public void onClear(){
    }

    private void init() {
        shearMenu = (RelativeLayout) view.findViewById(R.id.feed_create_share_iamges_btn);
        hopeMenu = (RelativeLayout) view.findViewById(R.id.feed_create_share_hope_btn);
        stateMenu = (RelativeLayout) view.findViewById(R.id.feed_create_share_state_btn);
        helpMenu = (RelativeLayout) view.findViewById(R.id.feed_create_share_help_btn);

        shearMenu.setOnClickListener(this);
        hopeMenu.setOnClickListener(this);
        stateMenu.setOnClickListener(this);
        helpMenu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each share button records its tag before calling dismiss, because the dismiss handler
        // reads showTag to report the choice.
        switch (v.getId()) {
            case R.id.feed_create_share_iamges_btn:
                showTag = MenuTag.share;
                dismiss();
                break;
            case R.id.feed_create_share_hope_btn:
                showTag = MenuTag.hope;
                dismiss();
                break;
            case R.id.feed_create_share_state_btn:
                showTag = MenuTag.state;
                dismiss();
                break;
            case R.id.feed_create_share_help_btn:
                showTag = MenuTag.help;
                dismiss();
                break;

            // init registers no view with this id; if one is clicked, the dismiss handler reports
            // none and onSelected is then called a second time with none.
            case R.id.timeline_main_info:
                showTag = MenuTag.none;
                dismiss();
                listener.onSelected(MenuTag.none, isShows);
                break;
        }

    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
