/*
 * Lets the user send a friend request with a message to the user given by the rUid intent extra.
 * init registers with the event bus, prefills the message from the current user's name and reads
 * rUid. The send button posts a RequestApplyAddFriendEvent, and the matching
 * ResponseApplyAddFriendEvent arrives on the main thread to report success, an already-friends
 * result or a network error. The isSend flag allows one request between those two steps, and
 * onDestroy unregisters from the bus.
 */
package com.tordeza.timeschool.activity.contact;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.contacts.event.RequestApplyAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseApplyAddFriendEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.ToastUtil;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyAddFirendActivity extends BaseActivity{

	@Bind(R.id.apply_add_friend_text)
	EditText applyAddFriendText;

	int rUid;
	Handler handler;
	/**
	 * True while no request is pending. onSendClick clears it, and the response handler sets it
	 * again except after success.
	 */
	boolean isSend = true;

	@OnClick(R.id.back)
	void onBackClick(){
		this.finish();
	}

	@OnClick(R.id.clean)
	void onCleanClick(){
		applyAddFriendText.setText("");
	}

	@OnClick(R.id.send)
	void onSendClick(){
		// Any non-empty text passes, including text that is only spaces. Empty text shows a toast
		// instead.
		if(!"".equals(applyAddFriendText.getText().toString())){
			if(isSend){
				isSend = false;
				EventBus.getDefault().post(new RequestApplyAddFriendEvent(rUid,applyAddFriendText.getText()+""));
			}
		}else{
			ToastUtil.show(this, "请输入内容！");
		}
		
	}

	@Override
	public int getLayout() {
		return R.layout.activity_apply_add_friend;
	}

	@Override
	public void init(Bundle savedInstanceState) {

		handler = new Handler();
		EventBus.getDefault().register(this);

		// Without a current user the message uses an empty entity. When the cached user has no
		// name, the first database row for its uid is used. A failed lookup, such as one with no
		// rows, is logged and keeps the empty entity. The else belongs to the inner name check.
		UserInfoEntity infoEntity = new UserInfoEntity();
		if(MainApplication.getUser_2() != null)
			if(MainApplication.getUser_2().getName() != null && !"".equals(MainApplication.getUser_2().getName()))
				infoEntity = MainApplication.getUser_2();
			else
				try {
					infoEntity = ContactsManager.getUserInfoDao().findListByUId(MainApplication.getUser_2().getUid()).get(0);
				}catch (Exception e){
					LogUtil.d(e);
				}

		// The launching intent must carry an int extra named rUid.
		rUid = this.getIntent().getExtras().getInt("rUid");

		applyAddFriendText.setText(MessageFormat.format(getString(R.string.send_apply_user), infoEntity.getName()));

	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResponseApplyAddFriendEvent event) {

		if(event.isSuccess()){
			// On success isSend stays false and the screen closes after one second, so no second
			// request can go out.
			if(event.isSuccess() && event.getCode() == TordezaCode.SUCCESS.code()){
				Toast.makeText(this, R.string.send_success, Toast.LENGTH_LONG).show();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				},1000);
				// Returning here skips the reset of isSend at the end.
				return;
			}else if(event.isSuccess() && event.getCode() == TordezaCode.USER_FRIENDED.code()){
				new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
					@Override
					public void onSureBtnClick() {
						finish();
					}

					@Override
					public Object getTitleResource() {
						return TordezaCode.USER_FRIENDED.getTitleResId();
					}

					@Override
					public Object getContentResource() {
						return TordezaCode.USER_FRIENDED.getStrResId();
					}
				}).show();
			}
		}else{
			Toast.makeText(this, R.string.send_network_error, Toast.LENGTH_LONG).show();
		}

		// Reached for the already-friends code, any other success code and network errors, so the
		// user can send again.
		isSend = true;
	}

	@Override
	protected void onDestroy() {
		// Registration happens in init and lasts until the screen is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
