/*
 * Edits the user's profile labels, stored as one title string on the UserInfoEntity loaded in
 * init. A user of level pt gets up to three short labels in lableOne, lableTwo and labelThree,
 * joined by spaces. Other levels get one longer label in lableApprove. Saving, or confirming a
 * removal, rebuilds the title with getLableText and posts an HttpUpdateUserInfoEvent request. A
 * successful response redraws the labels through initLabels and rebroadcasts the refreshed user.
 * saveLabel and onUpdateLabel keep the three pt slots left-packed.
 */
package com.tordeza.timeschool.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.UserInfoDaoImpl;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.setting.event.HttpUpdateUserInfoEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseUserInfoRefreshEvent;
import com.tordeza.timeschool.utils.LogUtil;

import java.sql.SQLException;
import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoLablesActivity extends EventActivity {

	@Bind(R.id.label_content)
	LinearLayout labelContent;
	@Bind(R.id.label_input)
	EditText labelInput;
	@Bind(R.id.label_approve)
	TextView lableApprove;
	@Bind(R.id.label_one)
	TextView lableOne;
	@Bind(R.id.label_two)
	TextView lableTwo;
	@Bind(R.id.label_three)
	TextView labelThree;
	@Bind(R.id.userinfo_hint_label)
	TextView userInfoHintLabel;

	@OnClick(R.id.back_btn)
	void onBackClick() {
		finish();
	}
	
	/**
	 * The length limit depends on level: at most 6 characters for pt and at most 20 for any other
	 * level. Longer input only shows a notice dialog, so a 7-character entry by a pt user saves
	 * nothing.
	 */
	@OnClick(R.id.save_btn)
	void onSaveBtnClick() {
		String textStr = "" + labelInput.getText();
		if(textStr != null) {
			if(userInfo.getLevel() == UserInfoEntity.Level.pt.tag) {
				if(textStr.length() > 6) {
					new TordezaDialogSureBtn(UserInfoLablesActivity.this, new TordezaDialogSureBtn.Listener() {
						
						@Override
						public Object getTitleResource() {
							return null;
						}
						
						@Override
						public Object getContentResource() {
							return R.string.pt_lables_length_out;
						}
						
						@Override
						public void onSureBtnClick() {
							
						}
					}).show();
				} else {
					saveLabel();
				}
			} else {
				if(textStr.length() > 20) {
					new TordezaDialogSureBtn(UserInfoLablesActivity.this, new TordezaDialogSureBtn.Listener() {
						
						@Override
						public Object getTitleResource() {
							return null;
						}
						
						@Override
						public Object getContentResource() {
							return R.string.dr_lables_length_out;
						}
						
						@Override
						public void onSureBtnClick() {
							
						}
					}).show();
				} else {
					saveLabel();
				}
			}
		}
	}

	/**
	 * Puts the typed label into the next free slot and, when f is set, sends the rebuilt title.
	 * For pt, ptLable first checks that a slot is free. The chain then fills labelThree if
	 * lableTwo is taken, lableTwo if only lableOne is taken, and otherwise lableOne, which relies
	 * on the slots being left-packed. For other levels, lableApprove is replaced only when drLabel
	 * allows it, but f is set either way. Empty input leaves f false and sends nothing.
	 */
	public void saveLabel() {
		boolean f = false;
		if(labelInput.getText() != null) {
			if(!"".equals("" + labelInput.getText())) {
				if(userInfo.getLevel() == UserInfoEntity.Level.pt.tag) {
					if(ptLable()) {
						if(!"".equals("" + lableTwo.getText())) {
							labelThree.setText("" + labelInput.getText());
						} else if(!"".equals("" + lableOne.getText())){
							lableTwo.setText(labelInput.getText());
						} else {
							lableOne.setText(labelInput.getText());
						}
						f = true;
					}
				} else {
					if(drLabel()) {
						lableApprove.setText(labelInput.getText());
					}
					f = true;
				}
			}
		}
		// title is recomputed even when nothing was saved, which keeps it in step with the views.
		title = getLableText();
		if(f) {
			UserInfoEntity u = new UserInfoEntity(userInfo.getUid());
			u.setTitle(title);
			userInfo.setTitle(title);
			EventBus.getDefault().post(new HttpUpdateUserInfoEvent.RequestEvent(userInfo));
			
			userInfoHintLabel.setVisibility(View.GONE);
			labelInput.setText("");
		}
	}
	
	/**
	 * Shifts the pt labels left after one is cleared. Clearing A in A,B,C: lableOne takes B and
	 * lableTwo empties, then lableTwo takes C and labelThree empties, giving B,C,empty. Clearing B
	 * gives A,C,empty.
	 */
	public void onUpdateLabel() {
		if(userInfo.getLevel() == UserInfoEntity.Level.pt.tag) {
			if("".equals("" + lableOne.getText())) {
				lableOne.setText(lableTwo.getText());
				lableTwo.setText("");
			}
			if("".equals("" + lableTwo.getText())) {
				lableTwo.setText(labelThree.getText());
				labelThree.setText("");
			}
		}
	}

	UserInfoEntity userInfo;

	/**
	 * Tapping a non-empty label asks for confirmation. On OK the label is cleared, the rest are
	 * shifted and the new title is posted. nowChooseView keeps the tapped view so the dialog
	 * callbacks know which label to clear.
	 */
	@OnClick({R.id.label_approve, R.id.label_one, R.id.label_two, R.id.label_three})
	void labelsOnClick(View v) {
		if(v instanceof  TextView) {
			nowChooseView = (TextView) v;
			if(!"".equals("" + nowChooseView.getText())) {
				new TordezaDialogCancelAndOtherBtn(UserInfoLablesActivity.this, new TordezaDialogCancelAndOtherBtn.Listener() {
					@Override
					public Object getTitleResource() {
						return R.string.liked_two_msg_title;
					}

					@Override
					public Object getContentResource() {
						return MessageFormat.format(getString(R.string.remove_lable_hint), nowChooseView.getText().toString());
					}

					@Override
					public void onCancelBtnClick() {
					}

					@Override
					public Object getOtherResource() {
						return R.string.ok;
					}

					@Override
					public void onOtherBtnClick() {
						LogUtil.d("确定删除一个标签！");
						if(nowChooseView != null) {
							nowChooseView.setText("");
							onUpdateLabel();
							title = getLableText();
							UserInfoEntity u = new UserInfoEntity(userInfo.getUid());
							u.setTitle(title);
							userInfo.setTitle(title);
							EventBus.getDefault().post(new HttpUpdateUserInfoEvent.RequestEvent(userInfo));
							
							userInfoHintLabel.setVisibility(View.GONE);
						}
					}
				}).show();
			}
		}
	}
	
	TextView nowChooseView;
	
	String title;

	@Override
	public int getLayout() {
		return R.layout.activity_userinfo_labels;
	}

	/**
	 * A SQLException is swallowed, which leaves userInfo null and no labels shown.
	 */
	@Override
	public void init(Bundle savedInstanceState) {
		try {
			userInfo = UserInfoDaoImpl.getInstance().findByUid(MainApplication.getUser_2().getUid());
			initLabels();
		} catch (SQLException e) {
		}
	}
	
	/**
	 * A missing or empty title only shows the hint. Otherwise a pt title is split on single spaces
	 * into at most three labels, so "a b c d" fills a, b and c and drops d. Levels rz, dr and qy
	 * show the whole title in lableApprove, and any other level shows no label.
	 */
	public void initLabels() {
		if(userInfo == null || userInfo.getTitle() == null || "".equals(userInfo.getTitle())) {
			userInfoHintLabel.setVisibility(View.VISIBLE);
		} else {
			title = userInfo.getTitle();
			userInfoHintLabel.setVisibility(View.GONE);

			if(userInfo.getLevel() == UserInfoEntity.Level.pt.tag) {
				if(title != null && !"".equals(title)) {
					String[] ts = title.split(" ");
					if(ts.length > 0) {
						lableOne.setText(ts[0]);
					}
					if(ts.length > 1) {
						lableTwo.setText(ts[1]);
					}
					if(ts.length > 2) {
						labelThree.setText(ts[2]);
					}
				}
			} else if (userInfo.getLevel() == UserInfoEntity.Level.rz.tag
					|| userInfo.getLevel() == UserInfoEntity.Level.dr.tag
					|| userInfo.getLevel() == UserInfoEntity.Level.qy.tag) {
				lableApprove.setText(title);
			}
		}
	}
	
	/**
	 * Redraws from userInfo, whose title was already set before the request, then rebroadcasts the
	 * returned entity to other subscribers.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) 
	public void onEventMainThread(HttpUpdateUserInfoEvent.ResponseEvent response) {
		if(response.isSuccess()) {
			initLabels();
			EventBus.getDefault().post(new ResponseUserInfoRefreshEvent(response.getUserInfoEntity()));
		}
	}

	/**
	 * Returns true when any of the three pt slots is empty. When all three are filled, it shows
	 * the full-labels notice and returns false.
	 */
	public boolean ptLable() {
		boolean flag = true;
		if("".equals("" + lableOne.getText()) || "".equals("" + lableTwo.getText()) || "".equals("" + labelThree.getText())) {
			flag = true;
		} else {
			flag = false;
			new TordezaDialogSureBtn(UserInfoLablesActivity.this, new TordezaDialogSureBtn.Listener() {
				
				@Override
				public Object getTitleResource() {
					return null;
				}
				
				@Override
				public Object getContentResource() {
					return R.string.pt_user_label_out;
				}
				
				@Override
				public void onSureBtnClick() {
					
				}
			}).show();
		}
		return flag;
	}
	
	/**
	 * Allows a new label only when lableApprove's text equals the empty string; otherwise it shows
	 * a notice and returns false.
	 */
	public boolean drLabel() {
		boolean flag = true;
		if("".equals(lableApprove.getText())) {
			flag = true;
		} else {
			flag = false;
			new TordezaDialogSureBtn(UserInfoLablesActivity.this, new TordezaDialogSureBtn.Listener() {
				
				@Override
				public Object getTitleResource() {
					return null;
				}
				
				@Override
				public Object getContentResource() {
					return R.string.dr_user_label_out;
				}
				
				@Override
				public void onSureBtnClick() {
					
				}
			}).show();
		}
		return flag;
	}
	
	/**
	 * Joins the non-empty pt labels with single spaces and drops the trailing one: "a", empty, "c"
	 * becomes "a c " and then "a c". Other levels use lableApprove's text as it is.
	 */
	public String getLableText() {
		String text = "";
		if(userInfo.getLevel() == UserInfoEntity.Level.pt.tag) {
			StringBuffer title = new StringBuffer();
			if(!"".equals("" + lableOne.getText())) {
				title.append(lableOne.getText() + " ");
			}
			if(!"".equals("" + lableTwo.getText())) {
				title.append(lableTwo.getText() + " ");
			}
			if(!"".equals("" + labelThree.getText())) {
				title.append(labelThree.getText() + " ");
			}
			if(title.length() > 0)
				title = new StringBuffer(title.subSequence(0, title.length() - 1));
			text = title.toString();
		} else {
			text = lableApprove.getText().toString();
		}
		return text;
	}
}
