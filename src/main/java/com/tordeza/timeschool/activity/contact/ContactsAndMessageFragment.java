/*
 * Hosts a chat list and a contact list as child fragments in one container, switched by the header
 * radio group. init adds the chat list and installs the switch listener, and showF always points
 * at the child that is currently visible. Each switch hides that child, then shows or adds the
 * chosen one. Network change events arrive through the event bus and drive the status bar in the
 * title.
 */
package com.tordeza.timeschool.activity.contact;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.chat.ChatListFragment;
import com.tordeza.timeschool.activity.view.TitleBarNetWorkStatus;
import com.tordeza.timeschool.enums.TordezaNetWork;
import com.tordeza.timeschool.manager.init.event.RequestOnNetworkChangeEvent;
import com.tordeza.timeschool.manager.session.SessionManager;
import com.tordeza.timeschool.manager.user.event.RequestRefreshContactsEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

/**
 *  消息和联系人界面
 *
 */
public class ContactsAndMessageFragment extends EventFragment{
    @InjectView(R.id.main_head_tab)
    RadioGroup headTab;
    @InjectView(R.id.radio_chat)
    RadioButton radioChat;
    private ChatListFragment fragment;
    private Fragment contactFragment;
    Fragment showF;
    @InjectView(R.id.head_network_status)
    TitleBarNetWorkStatus headNetworkStatus;
    /**
     * Records which tab is active. The radio listener and showIndex update it, and nothing else in
     * this class reads it.
     */
    Index index = Index.chat_list;

    @OnClick(R.id.main_head_right)
    void addFriendClick() {
    	Intent intent = new Intent();
		intent.setClass(getActivity(), QueryAndAddFriendActivity.class);
		getActivity().startActivity(intent);
    }
	@Override
	protected int getLayout() {
		return R.layout.fragment_main_content;
	}

	/**
	 * init must run after view injection, because it dereferences headTab and headNetworkStatus.
	 */
	@Override
	public void init() {
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		fragment = new ChatListFragment();
		transaction.add(R.id.main_content, fragment);
		transaction.commit();
		// showF has to be set before the first tab switch, since both branches of the listener
		// hide it.
		showF = fragment;
		headTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// After init, fragment is never null, so showChatList always takes its show branch
				// here.
				if (R.id.radio_chat == checkedId) {	
					showChatList();
					index = Index.chat_list;
				} else if (R.id.radio_contact == checkedId) {
					FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
					transaction.hide(showF);
					// The contact fragment is created on the first switch to contacts. Later
					// switches reuse it and post a refresh request, because an existing instance
					// would otherwise keep its old list.
					if (contactFragment == null) {
						// 如果contactFragment为空，则创建一个并添加到界面上
						contactFragment = new ContactFragment();
						transaction.add(R.id.main_content, contactFragment);
					}else{
						// 如果contactFragment不为空，则直接将它显示出来
						transaction.show(contactFragment);
						EventBus.getDefault().post(new RequestRefreshContactsEvent());
					}
					showF = contactFragment;
					transaction.commit();
					index = Index.contacts_list;
				}
			}
		});
		// Asks for a chat list refresh right away, so the first tab fills without any tab change.
		SessionManager.sendRefreshChatListHandler();
		// The connectivity state is checked once at startup. Later changes arrive as
		// RequestOnNetworkChangeEvent and are handled in onEventMainThread.
		if(NetworkUtil.getConnectivityStatus(getActivity()) == NetworkUtil.TYPE_NOT_CONNECTED){
			headNetworkStatus.showNetworkError();
		}
	}
	
	/**
	 * 显示聊天室列表
	 */
	private void showChatList() {
		// The hide, the add or show, and the showF update go into one transaction, so the two
		// children never show at the same time.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// 隐藏上个Fragment
		transaction.hide(showF);
		if (fragment == null) {
			// 如果fragment为空，则创建一个并添加到界面上
			fragment = new ChatListFragment();
			transaction.add(R.id.main_content, fragment);
		} else {
			// 如果fragment不为空，则直接将它显示出来
			transaction.show(fragment);
		}
		showF = fragment;
		// 手动调用一次
		SessionManager.sendRefreshChatListHandler();
		transaction.commit();
	}
	/**
	 * Stores the index without switching tabs. The radio group and the visible child stay as they
	 * are.
	 */
	public void showIndex(com.tordeza.timeschool.activity.contact.ContactsAndMessageFragment.Index index){
		this.index = index;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The condition needs hidden to be true, so setActived only ever receives false. Showing
		// the fragment again changes nothing here.
		if (fragment != null && hidden) {
			ChatListFragment.setActived(!hidden);
		}
	}
	public enum Index{
		chat_list,
		contacts_list;
	}
	
    /**
     * The event bus calls this on the main thread, which lets the status bar be changed directly.
     * An unmatched status leaves the bar as it is. For example, CONNECTIONING shows the refresh
     * view, and a later CONNECTIONED hides the bar.
     */
    public void onEventMainThread(RequestOnNetworkChangeEvent event) {
        if(event.getNetWorkStatus() == TordezaNetWork.CONNECTIONING.getStatus()){
            LogUtil.d("ContactsAndMessageFragment.java-------->连接上网络,网络名称是："+event.getTypeName());
            headNetworkStatus.showRefreshView();
        }else if(event.getNetWorkStatus() == TordezaNetWork.CONNECTION_FAILS.getStatus()){
        	LogUtil.d("ContactsAndMessageFragment.java-------->网络断开了");
            headNetworkStatus.showNetworkError();
        }else if(event.getNetWorkStatus() == TordezaNetWork.CONNECTIONED.getStatus()){
        	LogUtil.d("ContactsAndMessageFragment.java-------->网络连接成功！");                
        	headNetworkStatus.hide();
        }
    }
}
