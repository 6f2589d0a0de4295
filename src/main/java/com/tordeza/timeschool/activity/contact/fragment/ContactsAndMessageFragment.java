/*
 * Hosts three child fragments (chat list, following and fans) in one container and switches
 * between them from a radio group in the header. It also shows the network state in a title-bar
 * view. init shows the chat list first and then attaches the checked-change listener, so every
 * later tab change goes through showContact. That method creates a child on first use and
 * afterwards only shows or hides it. Network change events, handled on the main thread, switch the
 * status view between its refresh, error and hidden states. A header button opens the friend
 * search screen.
 */
package com.tordeza.timeschool.activity.contact.fragment;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.chat.ChatListFragment;
import com.tordeza.timeschool.activity.contact.QueryAndAddFriendActivity;
import com.tordeza.timeschool.activity.view.TitleBarNetWorkStatus;
import com.tordeza.timeschool.enums.TordezaNetWork;
import com.tordeza.timeschool.manager.init.event.RequestOnNetworkChangeEvent;
import com.tordeza.timeschool.manager.session.SessionManager;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.NetworkUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：聊天和联系人Fragment管理器主类
 * 位置：主界面
 */
public class ContactsAndMessageFragment extends EventFragment {

    @Bind(R.id.main_head_tab)
    RadioGroup headTab;

    @Bind(R.id.radio_chat)
    RadioButton chatRadioButton;

    @Bind(R.id.radio_fans)
    RadioButton fansRadioButton;

    @Bind(R.id.following_contact)
    RadioButton contactRadioButton;

    @Bind(R.id.head_network_status)
    TitleBarNetWorkStatus headNetworkStatus;


    /**
     * Wired by the view binder, which drops rapid repeat taps; starts QueryAndAddFriendActivity
     * from the hosting activity.
     */
    @OnClick(R.id.main_head_right)
    void addFriendClick(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), QueryAndAddFriendActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * These stay null until their tab is first selected in showContact, and are then kept for the
     * life of this fragment so that switching tabs reuses them.
     */
    FollowingFragment contactFragment;
    FansListFragment fansListFragment;
    ChatListFragment chatListFragment;

    public static enum Index {
        chat_list,
        contacts_list
    }
    Index index = Index.chat_list;

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_content;
    }

    @Override
    public void init() {
        // The chat list is shown directly before the listener is attached, so the first display
        // does not depend on the radio group firing a change.
        showContact(R.id.radio_chat);
        headTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showContact(checkedId);
            }
        });
        // This requests a chat list refresh in addition to the request that the showContact call
        // above already made for the chat tab.
        SessionManager.sendRefreshChatListHandler();

        // This only sets the initial state. Later connectivity changes reach the status view
        // through onEventMainThread.
        if (NetworkUtil.getConnectivityStatus(getActivity()) == NetworkUtil.TYPE_NOT_CONNECTED) {
            headNetworkStatus.showNetworkError();
        }
    }

    /**
     * Each of the three blocks checks its own id independently: the matching child is added on
     * first use or shown, and each other child that exists is hidden. For example, with checkedId
     * = radio_fans the chat list and following fragments are hidden if present, and
     * FansListFragment is created and added to main_content on the first call. An id matching none
     * of the three hides every existing child. Each add, show or hide is committed as its own
     * transaction.
     */
    public void showContact(int checkedId) {
        if (R.id.radio_chat == checkedId) {
            if (chatListFragment == null) {
                chatListFragment = new ChatListFragment();
                getChildFragmentManager().beginTransaction().add(R.id.main_content, chatListFragment, chatListFragment.getTag()).commit();
            } else {
                getChildFragmentManager().beginTransaction().show(chatListFragment).commit();
            }
            //获取消息列表
            SessionManager.sendRefreshChatListHandler();
        } else {
            if (chatListFragment != null) {
                getChildFragmentManager().beginTransaction().hide(chatListFragment).commit();
            }
        }
        if (R.id.following_contact == checkedId) {
            if (contactFragment == null) {
                contactFragment = new FollowingFragment();
                getChildFragmentManager().beginTransaction().add(R.id.main_content, contactFragment, contactFragment.getTag()).commit();
            } else {
                getChildFragmentManager().beginTransaction().show(contactFragment).commit();
            }
        } else {
            if (contactFragment != null) {
                getChildFragmentManager().beginTransaction().hide(contactFragment).commit();
            }
        }
        if (R.id.radio_fans == checkedId) {
            if (fansListFragment == null) {
                fansListFragment = new FansListFragment();
                getChildFragmentManager().beginTransaction().add(R.id.main_content, fansListFragment, fansListFragment.getTag()).commit();
            } else {
                getChildFragmentManager().beginTransaction().show(fansListFragment).commit();
            }
        } else {
            if (fansListFragment != null) {
                getChildFragmentManager().beginTransaction().hide(fansListFragment).commit();
            }
        }
    }

    /**
     * This acts only when the fragment becomes hidden and a chat list exists, so setActived is
     * always passed false here. Becoming visible again does not set it back in this method.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (chatListFragment != null && hidden) {
            ChatListFragment.setActived(!hidden);
        }

    }

    public void showIndex(Index index){
        this.index = index;
    }

    /**
     * 监听网络状态变化
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestOnNetworkChangeEvent event) {

        // The event's status integer is compared against three TordezaNetWork values; any other
        // status leaves the status view unchanged.
        if (event.getNetWorkStatus() == TordezaNetWork.CONNECTIONING.getStatus()) {
            LogUtil.d("ContactsAndMessageFragment.java-------->连接上网络,网络名称是：" + event.getTypeName());
            headNetworkStatus.showRefreshView();
        } else if (event.getNetWorkStatus() == TordezaNetWork.CONNECTION_FAILS.getStatus()) {
            LogUtil.d("ContactsAndMessageFragment.java-------->网络断开了");
            headNetworkStatus.showNetworkError();
        } else if (event.getNetWorkStatus() == TordezaNetWork.CONNECTIONED.getStatus()) {
            LogUtil.d("ContactsAndMessageFragment.java-------->网络连接成功！");
            headNetworkStatus.hide();
        }
    }
}
