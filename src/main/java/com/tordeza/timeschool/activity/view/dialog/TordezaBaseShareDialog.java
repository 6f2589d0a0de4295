/*
 * A share dialog anchored to the bottom of the screen and 80% of the device width, with buttons
 * for four share targets plus cancel. The constructor binds the layout, creates a ShareUtil and
 * keeps the given ShareBean. Each share button passes that bean's title, content, target URL and
 * logo URL to the matching ShareUtil method, with the dialog itself as the UMShareListener. The
 * onResult, onError and onCancel callbacks each show a short toast that names the platform.
 */
package com.tordeza.timeschool.activity.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.ShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

@SuppressLint("InflateParams")
public class TordezaBaseShareDialog extends Dialog implements UMShareListener {

	private Context mContext;

	@Bind(R.id.share_wechat_friend_btn)
	View weChatFriend;

	@Bind(R.id.share_wechat_pyq_friend_btn)
	View weChatPyqFriend;

	@Bind(R.id.share_qq_friend_btn)
	View qqFriendBtn;

	@Bind(R.id.share_qzone_friend_btn)
	View qzoneFriendBtn;

	String result;

	ShareUtil shareUtil;

	ShareUtil.ShareBean shareBean;

	@Override
	public void onResult(SHARE_MEDIA platform) {
		// The toast uses the application instance instead of the dialog's context, so it does not
		// depend on the dialog still being attached.
		Toast.makeText(MainApplication.getInstance(), platform + " 分享成功啦",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Toast.makeText(MainApplication.getInstance(), platform + " 分享失败啦",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Toast.makeText(MainApplication.getInstance(), platform + " 分享取消了",
				Toast.LENGTH_SHORT).show();
	}

	@OnClick(R.id.share_wechat_friend_btn)
	void onShareWeChatFriend() {
		// shareBean is read when the button is clicked, so the bean passed to the constructor must
		// not be null by then.
		shareUtil.shareToWeChatFriends(shareBean.getTitle(),
				shareBean.getContent(), shareBean.getTargetUrl(),
				shareBean.getLogoUrl(), this);
	}

	@OnClick(R.id.share_wechat_pyq_friend_btn)
	void onShareWeChatPyqFriend() {
		shareUtil.shareToWeChatPyq(shareBean.getTitle(), shareBean.getContent(),
				shareBean.getTargetUrl(), shareBean.getLogoUrl(), this);
	}

	@OnClick(R.id.share_qq_friend_btn)
	void onShareQQFriend() {
		shareUtil.shareToQQ(shareBean.getTitle(), shareBean.getContent(),
				shareBean.getTargetUrl(), shareBean.getLogoUrl(), this);
	}

	@OnClick(R.id.share_qzone_friend_btn)
	void onShareQzoneFriend() {
		shareUtil.shareToQZone(shareBean.getTitle(), shareBean.getContent(),
				shareBean.getTargetUrl(), shareBean.getLogoUrl(), this);
	}

	public TordezaBaseShareDialog(Context context, ShareUtil.ShareBean shareBean) {
		super(context, R.style.dialog_no_title);

		this.mContext = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_base_share, null);
		ButterKnife.bind(this, view);
		setContentView(view);
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);

		// 设置窗口宽度为屏幕宽度的80%
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// As in the other dialogs, the value from TordezaDeviceUtil.getDeviceDISWhite is
		// multiplied by 0.8 and truncated; for example, 720 becomes 576.
		p.width = (int) (TordezaDeviceUtil.getDeviceDISWhite(mContext) * 0.8); // 宽度设置为屏幕的0.8
		window.setAttributes(p);
		// shareUtil and shareBean are assigned inside the constructor, so both are set before any
		// share button can be clicked.
		shareUtil = new ShareUtil(mContext);
		this.shareBean = shareBean;
	}

	@OnClick(R.id.cancel)
	void cancelOnClick() {
		if (isShowing()) {
			dismiss();
		}
	}

	/**
	 * Hides the weChatFriend and qqFriendBtn buttons, leaving the pyq and qzone buttons plus
	 * cancel, and then shows the dialog. Nothing in this class makes the hidden buttons visible
	 * again, so showing the same instance later still offers only those two.
	 */
	public void showPyqAndQzone() {
		weChatFriend.setVisibility(View.GONE);
		qqFriendBtn.setVisibility(View.GONE);
		show();
	}

	@Override
	public void onStart() {

	}

	public void onSuccess() {

	}

	public void setResult(String result) {
		this.result = result;
	}

}
