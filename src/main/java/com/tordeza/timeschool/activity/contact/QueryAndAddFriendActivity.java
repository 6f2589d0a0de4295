/*
 * Lets the user search for another user by text, browse recommended users and follow them, or jump
 * to contacts import, WeChat sharing, group creation or group search. init binds MyAdapter and
 * posts RequestRecommendUsersEvent; the response replaces listData, which both the adapter and the
 * item click listener read. Follow buttons show a progress modal and post
 * RequestAddFollowingEvent. On success, the response marks that uid as mutual so its row shows the
 * followed state. A search posts RequestSearchUserOnServerEvent, and its response either shows a
 * not-found dialog or opens the user's home page and finishes this screen.
 */
package com.tordeza.timeschool.activity.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.group.CreateGroupActivity;
import com.tordeza.timeschool.activity.group.SearchGroupActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.SearchUserNoneDialog;
import com.tordeza.timeschool.activity.view.dialog.WeChatShareTimeSchoolBottomDialog;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.ContactsType;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRecommendUsersEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestSearchUserOnServerEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRecommendUsersEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseSearchUserOnServerEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查找添加好友,推荐同学
 *
 */
public class QueryAndAddFriendActivity extends EventActivity {
	@Bind(R.id.query_add_friend_reommend_listview) ListView listView;
	@Bind(R.id.refreshGroup)View refreView;
	@Bind(R.id.queryFriend_text)
    EditText queryFriendEdit;
	MyAdapter adapter;
	LayoutInflater inflater;
	/**
	 * Replaced as a whole by each recommendation response, so code must read the field each time
	 * rather than keep a reference to the list.
	 */
	List<UserInfoEntity> listData = new ArrayList<UserInfoEntity>();


	@OnClick(R.id.back) void backOnClick(){
		finish();
	}

	@OnClick(R.id.addContactsClassmate) void addContactsClassmateOnClick(){
		Intent intent = new Intent();
		intent.setClass(this, PhoneContactsActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.addWechatClassmate) void addWechatClassmateOnClick(){
		new WeChatShareTimeSchoolBottomDialog(this).show();
	}

	@OnClick(R.id.refreshGroup) void refreshGroupOnClick(){
		getRecommendUsers();
	}

    @OnClick(R.id.queryBtn) void queryOnClick(){
        // Concatenating with "" turns the Editable into a String; an empty field sends no request
        // and shows no modal.
        if(!"".equals(""+queryFriendEdit.getText())){
            ProgressModal.getInstance().show(getWindow(),R.string.querying);
            EventBus.getDefault().post(new RequestSearchUserOnServerEvent(""+queryFriendEdit.getText()));
        }
    }

    @OnClick(R.id.create_group_btn)
    void onCreateGroupBtn() {
        Intent intent = new Intent(this, CreateGroupActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.search_group_btn)
    void onSearchGroupBtn() {
        Intent intent = new Intent(this, SearchGroupActivity.class);
        startActivity(intent);
    }

	@Override
	public int getLayout() {
		return R.layout.activity_query_add_friend;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores clicks on positions beyond listData.
				if(listData.size()>position){
					UserInfoEntity userInfoEntity =listData.get(position);
					TordezaIntent.startUserActivityHome(QueryAndAddFriendActivity.this,userInfoEntity.getUid());
				}
			}
		});
		getRecommendUsers();
	}

    void getRecommendUsers(){
		EventBus.getDefault().post(new RequestRecommendUsersEvent());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResponseRecommendUsersEvent event) {
		// The old list is cleared before reassignment, so a response with null users leaves an
		// empty list rather than stale rows.
		listData.clear();
		if(event.getUsers() != null){
			listData =event.getUsers();
		}
		adapter.notifyDataSetChanged();
		// refreView is revealed once results arrive and nothing in this class hides it again, so
		// it stays visible after a later empty response.
		if(listData.size()>0){
			refreView.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ResponseAddFollowingEvent responseShowFansListEvent) {
		// Closes the modal opened by AddFollowingOnClickListener, whether or not the follow
		// succeeded.
		ProgressModal.getInstance().dismiss();
		if(responseShowFansListEvent.isSuccess()){
			// Every row whose uid equals the response's uid becomes mutual, so getView hides its
			// follow button on the refresh.
			for (UserInfoEntity userInfoEntity : listData) {
				if (userInfoEntity.getUid().equals(responseShowFansListEvent.getUserInfoEntity().getUid())) {
					userInfoEntity.setContactType(ContactsType.mutual.getCode());
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseSearchUserOnServerEvent responseShowFansListEvent) {
        ProgressModal.getInstance().dismiss();
        // Not found means both conditions hold: the code isn't USER_FRIENDED and the uid is 0. Any
        // nonzero uid, or a USER_FRIENDED code, opens that user's home page and closes this
        // screen.
        if(responseShowFansListEvent.getCode() != TordezaCode.USER_FRIENDED.code() && responseShowFansListEvent.getUid() == 0){
            new SearchUserNoneDialog(this).show();
        }else{
            TordezaIntent.startUserActivityHome(this, responseShowFansListEvent.getUid());
            finish();
        }
    }


	/**
	 * Static, so it keeps no reference to the activity; it caches one row's child views in the
	 * convertView tag.
	 */
	static class ViewHolder{
		TextView nameTextView;
		ImageView avaterImageView;
        TextView intro;
		TextView add;
		LinearLayout addFollowingSuccess;
	}

	/**
	 * Takes the activity explicitly because the class is static; it needs the window to anchor the
	 * progress modal.
	 */
	static class AddFollowingOnClickListener implements View.OnClickListener{
		UserInfoEntity userInfoEntity;
		int position;
		Activity activity;

		public AddFollowingOnClickListener(UserInfoEntity userInfoEntity, int position,Activity activity) {
			this.userInfoEntity = userInfoEntity;
			this.position = position;
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			LogUtil.d("添加关注 uid:"+userInfoEntity.getUid()+" "+userInfoEntity.getName());
			ProgressModal.getInstance().show(activity.getWindow(),R.string.send_request);
			// Only the uid is sent; the row changes when ResponseAddFollowingEvent comes back.
			EventBus.getDefault().post(new RequestAddFollowingEvent(userInfoEntity.getUid()));
		}

	}

	/**
	 * Row count follows listData, which the activity swaps out on each recommendation response.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}


		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserInfoEntity userInfo = listData.get(position);
			ViewHolder holder ;
			// A new row inflates recommend_list_item and caches its five views; a recycled row
			// reuses the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.recommend_list_item,
						null);
				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.name);
				holder.avaterImageView = (ImageView) convertView
						.findViewById(R.id.avatar);
                holder.intro = (TextView) convertView.findViewById(R.id.intro);
				holder.add = (TextView) convertView
						.findViewById(R.id.addFollowing);
				holder.addFollowingSuccess = (LinearLayout) convertView
						.findViewById(R.id.addFollowing_success);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every visible field is set on each call, because a recycled row would otherwise show
			// the previous user's data.
			holder.nameTextView.setText(userInfo.getName());
			OSSImageDisplayUtil.displayAvatar(holder.avaterImageView, userInfo.getUid(),userInfo.getAvatar(), 100);
			// A null or empty intro falls back to the intro_null string.
			if(userInfo.getIntro() !=null && !"".equals(userInfo.getIntro())){
				holder.intro.setText(userInfo.getIntro());
			}else{
				holder.intro.setText(getString(R.string.intro_null));
			}
			// A mutual row shows the success layout; any other row gets a new follow listener
			// bound to this row's user, with both visibilities set explicitly in each branch.
			if(userInfo.getContactType() == ContactsType.mutual.getCode()){
				holder.addFollowingSuccess.setVisibility(View.VISIBLE);
				holder.add.setVisibility(View.GONE);
			}else{
				holder.add.setOnClickListener(new AddFollowingOnClickListener(userInfo, position,QueryAndAddFriendActivity.this));
				holder.addFollowingSuccess.setVisibility(View.GONE);
				holder.add.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

}
