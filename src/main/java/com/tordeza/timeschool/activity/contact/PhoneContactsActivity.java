/*
 * Shows the phone's address-book contacts from the local phone-contacts cache, splitting them into
 * registered users, who get an add button, and others, who get an SMS invitation. init loads the
 * cache and binds MyAdapter. It then posts events that clear the recommendation marker and upload
 * the address book, and picks a footer. When the upload finishes, its response handler reloads the
 * cache, swaps in the count footer and refreshes the list. The adapter and the item click listener
 * both read localContacts, so the handler replaces that field before calling notifyDataSetChanged.
 */
package com.tordeza.timeschool.activity.contact;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.db.dao.impl.PhoneContactsDaoImpl;
import com.tordeza.timeschool.entity.db.user.PhoneContactsEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFriendEvent;
import com.tordeza.timeschool.manager.match.event.RequestUploadAddressBookEvent;
import com.tordeza.timeschool.manager.match.event.ResponseUploadAddressBookEvent;
import com.tordeza.timeschool.manager.session.event.RequestRemoveSimulateUserSessionEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.io.InputStream;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同学推荐 : 根据手机通讯录显示好友关系
 *
 */
@SuppressLint("InlinedApi")
public class PhoneContactsActivity extends EventActivity {
	/**
	 * Filled by the generated ViewBinder before init runs; it holds one row per contact plus one
	 * footer.
	 */
	@Bind(R.id.phone_contacts_list) ListView listView;
	LayoutInflater inflater;
	/**
	 * footLoadingView is non-null only while the loading footer is attached; the upload handler
	 * uses this to decide whether a swap is still needed.
	 */
	View footLoadingView,footContactsNumView;
	MyAdapter adapter;
	Handler handler;
	/**
	 * Set again on each invitation click; its uid is the value written into the SMS text.
	 */
	UserInfoEntity infoEntity;
	/**
	 * Starts as an empty list so the adapter reports zero rows if the DAO read in init throws.
	 */
	private List<PhoneContactsEntity> localContacts = new ArrayList<PhoneContactsEntity>();

	@Override
	public int getLayout() {
		return R.layout.phone_contacts_list;
	}

	@SuppressLint("InflateParams")
	@Override
	public void init(Bundle savedInstanceState) {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		handler = new Handler();
		// A failed read is only logged, and the list keeps its previous contents.
		try {
			localContacts = ContactsManager.getPhoneContactsDao().getAll();
		} catch (SQLException e) {
			LogUtil.d(e);
		}
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
//		获取手机通讯录完成,清除模拟用户的新,暨表示为旧
		EventBus.getDefault().post(new RequestRemoveSimulateUserSessionEvent(TordezaSimulate.RECOMMEND_USER_REGISTER));

		footContactsNumView = inflater.inflate(R.layout.contact_list_footer, null);
		// An empty local cache shows the loading footer until the upload response swaps in the
		// count footer; otherwise the count footer is shown.
		if (localContacts == null || localContacts.size() == 0) {
			footLoadingView = inflater.inflate(R.layout.tordeza_listview_bottom_loding, null);
			listView.addFooterView(footLoadingView);
		}else{
			listView.addFooterView(footContactsNumView);
		}
		//上传手机通讯录
		EventBus.getDefault().post(new RequestUploadAddressBookEvent(false));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//点击底部栏时没有对应的联系人
				if(position >= localContacts.size()){
					return;
				}
				PhoneContactsEntity u = localContacts.get(position);
				// Only contacts matched to an account (uid not 0) open a profile; unmatched rows
				// do nothing when clicked.
				if(u !=null && u.getUid() !=0){
					TordezaIntent.startUserActivityHome(PhoneContactsActivity.this,u.getUid());
				}
			}
		});

	}

	@OnClick(R.id.back) void backOnClick(){
		finish();
	}

	/**
	 * Re-reads the cache through PhoneContactsDaoImpl. The footer swap happens at most once,
	 * because footLoadingView is set to null after it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResponseUploadAddressBookEvent event) {
		//刷新用户
		try {
			localContacts = PhoneContactsDaoImpl.getInstance().getAll();
			if(footLoadingView !=null){
				listView.removeFooterView(footLoadingView);
				listView.addFooterView(footContactsNumView);
				footLoadingView = null;
			}
			((TextView)footContactsNumView.findViewById(R.id.contact_num)).setText((localContacts !=null ? localContacts.size() : 0)+"");
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			//主线程崩溃,
			LogUtil.d(e);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResponseAddFriendEvent event) {
		// Only responses flagged isApply open the application screen, passing the requested uid as
		// the rUid extra.
		if(event.isApply()){
			Intent intent = new Intent();
			intent.setClass(this, ApplyAddFirendActivity.class);
			intent.putExtra("rUid", event.getUid());
			startActivity(intent);
		}
	}


	/**
	 * Rows map by position onto localContacts; the click listener also reads that list directly
	 * instead of calling getItem or getItemId.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return localContacts.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reads the address-book photo only when the local photo id is above 0, building the
		 * Contacts URI from getLocalContactId. Otherwise it returns null, and the row keeps the
		 * default avatar set by rset.
		 */
		public Bitmap getPhotoBitmap(Context ctx, PhoneContactsEntity entity) {
			Bitmap photo = null;
			if (entity.getLocalPhotoId() > 0) {
				Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
						entity.getLocalContactId());
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(),
						contactPhotoUri);
				photo = BitmapFactory.decodeStream(input);
			}
			return photo;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				PhoneContactsEntity phoneUser = localContacts.get(position);
				ViewHolder viewHolder;
				// A new row inflates the item layout and caches its five child views in a
				// ViewHolder tag; a recycled row reuses that holder.
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.phone_contacts_list_item, null);
					viewHolder.add = (TextView) convertView.findViewById(R.id.phone_contacts_add);
					viewHolder.invitation = (TextView) convertView.findViewById(R.id.phone_contacts_invitation);
					viewHolder.avaterImageView = (ImageView) convertView.findViewById(R.id.phone_contacts_avatar);
					viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.phone_contacts_name);
					viewHolder.remark = (TextView) convertView.findViewById(R.id.phone_contacts_remark);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// Clears the recycled row so the previous contact's avatar, text or button
				// visibility doesn't carry over.
				viewHolder.rset();
				// This logging listener stays on add only for invitation rows, where add is
				// hidden; rows for registered users replace it with AddOnClick below.
				viewHolder.add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						LogUtil.d("触发添加用户------------>>>>>");
					}
				});
				// A matched contact shows its account name and server avatar; any other contact
				// shows its local name and address-book photo.
				if (phoneUser.getUid() != 0) {
					viewHolder.nameTextView.setText(phoneUser.getTimeSchoolName());
					if(phoneUser.getUid() !=0 && phoneUser.getAvatar()!=null){
						OSSImageDisplayUtil.displayAvatar(viewHolder.avaterImageView,phoneUser.getUid(),phoneUser.getAvatar(), 100);
					}
				} else {
					Bitmap bit = getPhotoBitmap(PhoneContactsActivity.this, phoneUser);
					if (bit != null) {
						viewHolder.avaterImageView.setImageBitmap(bit);
					}
					viewHolder.nameTextView.setText(phoneUser.getLocalName());
				}
				// The remark always shows the address-book name, inserted into the phone_friend
				// pattern.
				viewHolder.remark.setText(MessageFormat.format(getString(R.string.phone_friend), phoneUser.getLocalName()));
				//是否是时光学校用户
				if(phoneUser.isTimeSchoolUser()){
					viewHolder.add.setVisibility(View.VISIBLE);
					viewHolder.invitation.setVisibility(View.GONE);
					viewHolder.add.setOnClickListener(new AddOnClick(phoneUser));
				}else{
					viewHolder.add.setVisibility(View.GONE);
					viewHolder.invitation.setVisibility(View.VISIBLE);
					viewHolder.invitation.setOnClickListener(new InvitationOnClick(phoneUser));
				}
			} catch (Exception e) {

			}
			return convertView;
		}

		class ViewHolder {
			//用户头像
			ImageView avaterImageView;
			//用户名字
			TextView nameTextView;
			//通讯录备注
			TextView remark;
			//添加用户为好友
			TextView add;
			//邀请用户注册
			TextView invitation;
			/**
			 * Resets to the default boy avatar with both action buttons hidden; getView then shows
			 * the one that applies.
			 */
			public void rset() {
				avaterImageView.setImageResource(R.drawable.common_pic_boy);
				nameTextView.setText("");
				remark.setText("");
				add.setVisibility(View.GONE);
				invitation.setVisibility(View.GONE);
			}
		}

		class InvitationOnClick implements View.OnClickListener {
			PhoneContactsEntity contactsEntity;

			public InvitationOnClick(PhoneContactsEntity contactsEntity) {
				this.contactsEntity = contactsEntity;
			}

			@Override
			public void onClick(View v) {
				// Chooses whose uid goes into the SMS. It uses the getUser_2 entity when its name
				// is non-empty, and otherwise the first UserInfoDao row for that uid. If getUser_2
				// is null or the lookup throws, infoEntity stays a new, empty UserInfoEntity.
				infoEntity = new UserInfoEntity();
				if(MainApplication.getUser_2() !=null){
					if(MainApplication.getUser_2().getName() !=null&&!"".equals(MainApplication.getUser_2().getName())){
						infoEntity = MainApplication.getUser_2();
					}else{
						try {
							infoEntity = ContactsManager.getUserInfoDao().findListByUId(MainApplication.getUser_2().getUid()).get(0);
						} catch (Exception e) {
							LogUtil.d(e);
						}
					}
				}
				// The smsto URI opens an SMS app addressed to the contact's number with the body
				// filled in; the user still has to send it.
				Uri uri = Uri.parse("smsto:" + contactsEntity.getLocalPhoneNumber());
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				it.putExtra("sms_body", MessageFormat.format(getString(R.string.send_tordeza_recommend_msg),""+infoEntity.getUid()));
				startActivity(it);
			}

		}

		class AddOnClick implements View.OnClickListener {
			PhoneContactsEntity contactsEntity;

			public AddOnClick(PhoneContactsEntity contactsEntity) {
				this.contactsEntity = contactsEntity;
			}

			@Override
			public void onClick(View v) {
				// Only posts the request; any reply arrives as the ResponseAddFriendEvent handled
				// by the activity.
				EventBus.getDefault().post(new RequestAddFriendEvent(contactsEntity.getUid()));
			}

		}
	}

}
