/*
 * Base popup for share forms that tracks whether a dismissal came from posting. Its dismiss
 * handler calls the ShareListener's onClose only for dismissals that did not post, and it hides
 * the soft keyboard. It then resets posting, so the next dismissal counts as a close again.
 */
package com.tordeza.timeschool.activity.feed.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import com.tordeza.timeschool.listener.FeedShareListener;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.text.SimpleDateFormat;

public class SharePopupWindow extends PopupWindow implements FeedShareListener{

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分 ");
    Context mContext;
    /**
     * A subclass sets this to true just before dismissing after a post, so that dismissal skips
     * onClose.
     */
    boolean posting = false;
    ShareMenuPopupWindow.ShareListener shareListener;

    public void setShareListener(ShareMenuPopupWindow.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public SharePopupWindow(Activity context) {
        super(context);
        mContext = context;

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if(shareListener != null && !posting){
                    shareListener.onClose();
                }
                // The cast holds because the constructor only accepts an Activity.
                SoftInputUtil.hideKeyBoard((Activity) mContext);
                posting = false;
            }
        });
    }

    @Override
    public boolean onPost(){
    	return false;
    }

    @Override
    public void dismiss() {
        LogUtil.d("SharePopupWindow posting:" + posting);
        super.dismiss();
    }

    @Override
    public void onClear() {

    }
}
