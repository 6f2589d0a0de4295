/*
 * Shows the user's contacts as a list grouped by first pinyin letter under sticky letter headers.
 * Six fixed rows sit above the contacts, a count footer below them, and a letter bar beside the
 * list for jumping. init builds the header rows, the footer and the adapter, and posts a
 * RequestRefreshContactsEvent; the list is filled when the matching ResponseRefreshContactsEvent
 * arrives. StickListTaskAdapter keeps the contacts and derives a MyLetter table of section letters
 * and their first indexes, which both the letter bar and the SectionIndexer methods read. Removal
 * is an event round trip: a long press posts a request and parks the row view in removeUserItem by
 * uid until the response either removes the contact and slides the row out or is dropped.
 */
package com.tordeza.timeschool.activity.contact.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.contact.ContactSearchableActivity;
import com.tordeza.timeschool.activity.contact.FansActivity;
import com.tordeza.timeschool.activity.contact.FollowingActivity;
import com.tordeza.timeschool.activity.contact.NewsFriendActivity;
import com.tordeza.timeschool.activity.group.ChatGroupListActivity;
import com.tordeza.timeschool.activity.match.MatchHintListActivity;
import com.tordeza.timeschool.activity.view.LetterIndexView;
import com.tordeza.timeschool.activity.view.ListViewItemDrawerBox;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFriendEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFriendEvent;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.manager.user.event.RequestRefreshContactsEvent;
import com.tordeza.timeschool.manager.user.event.ResponseRefreshContactsEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressLint({ "NewApi", "InflateParams", "DefaultLocale", "UseSparseArrays" })
public class ContactFragment extends EventFragment {
    /** 长按删除时记录待移除用户对应的item */
    static Map<Integer, View> removeUserItem = new HashMap<Integer, View>();
    /** 通讯录LISTVIEW */
    @Bind(R.id.contact_list)
    StickyListHeadersListView contactList;
    /** 字母索引栏控件 */
    @Bind(R.id.contact_list_index)
    LetterIndexView listViewIndex;
    /** 导航SearchView */
    View searchHeadView;
    /** 新的朋友 */
    View newfriend;
    /** 是否看过我的赞 */
    View likenotice;
    /** 我关注的人 */
    View following;
    /** 关注我的人 */
    View funs;
    /** 我加入的聊天群 */
    View chatGroup;
    /** 列表ADAPTER */
    StickListTaskAdapter contactAdapter;
    /** 导航部分标题索引 */
    static int headIndex = 5;
    /** 通讯录数量 */
    int contactsNum = 0;
    /** 通讯录总数量LISTVIEW底部 */
    View listViewFooter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_contact;
    }

    /**
     * 接收刷新通讯录信息数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRefreshContactsEvent responseRefreshContactsEvent) {
        // setUserInfos must run first: it rebuilds the MyLetter table whose keys the letter bar
        // shows on the next line. The footer count comes from the size of the event's list.
        contactAdapter.setUserInfos(responseRefreshContactsEvent.getList());
        listViewIndex.setArrays(contactAdapter.getMyLetter().getKeys().toArray(new String[]{}));
        contactsNum = responseRefreshContactsEvent.getList().size();
        refreshFooter("" + contactsNum);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * 接收删除好友结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveFriendEvent event) {
        // Taken out of the map before the success check, so a failed removal also forgets the
        // parked row.
        View removedItem = removeUserItem.remove(event.getUserInfoEntity().getUid());
        // 如果请求返回成功则删除该联系人
        if (event.isRemoveFlag()) {
            // Removes by equals on the entity and tells the list at once; the row then slides out.
            contactAdapter.getUserInfos().remove(event.getUserInfoEntity());// 从集合中删除该用户
            contactAdapter.notifyDataSetChanged();
            contactsNum = contactAdapter.getUserInfos().size();
            refreshFooter("" + contactsNum);
            destroy(removedItem);

        }
    }

    // Inflates and attaches the footer only on the first call; each later call just rewrites its
    // count text, so refreshFooter("12") shows 12.
    private void refreshFooter(String index) {
        if (listViewFooter == null) {
            listViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.contact_list_footer, null);
            contactList.addFooterView(listViewFooter);
        }
        TextView contactNum = (TextView) listViewFooter.findViewById(R.id.contact_num);
        contactNum.setText(index);
    }

    @Override
    public void init() {
        // Asked for before the views are built. The answer is handled in
        // onEventMainThread(ResponseRefreshContactsEvent), which needs contactAdapter, created
        // further down in this method.
        EventBus.getDefault().post(new RequestRefreshContactsEvent());
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // 加入导航SearchView
        searchHeadView = layoutInflater.inflate(R.layout.contact_list_head, null);
        // The order of the addHeaderView calls is the row order: the search row first, then the
        // five navigation rows, six header rows in all.
        contactList.addHeaderView(searchHeadView);

        // 打开导航SearchView
        searchHeadView.findViewById(R.id.contact_search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ContactSearchableActivity.class);
                getActivity().startActivity(intent);

            }
        });

        // 加入“新的朋友”
        newfriend = layoutInflater.inflate(R.layout.contact_navigation, null);
        ((ImageView) newfriend.findViewById(R.id.avatar)).setImageResource(R.drawable.contacts_pic_newfriend);
        ((TextView) newfriend.findViewById(R.id.name)).setText(R.string.newfriend);
        contactList.addHeaderView(newfriend);
        newfriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewsFriendActivity.class);
                startActivity(intent);
            }
        });

        // 加入“是否看过我的赞”
        likenotice = layoutInflater.inflate(R.layout.contact_navigation, null);
        ((ImageView) likenotice.findViewById(R.id.avatar)).setImageResource(R.drawable.contacts_pic_likenotice);
        ((TextView) likenotice.findViewById(R.id.name)).setText(R.string.likenotice);
        contactList.addHeaderView(likenotice);
        likenotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MatchHintListActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // 加入“我关注的人”
        following = layoutInflater.inflate(R.layout.contact_navigation, null);
        ((ImageView) following.findViewById(R.id.avatar)).setImageResource(R.drawable.contacts_pic_following);
        ((TextView) following.findViewById(R.id.name)).setText(R.string.follow);
        contactList.addHeaderView(following);
        following.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FollowingActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // 加入"粉丝"
        funs = layoutInflater.inflate(R.layout.contact_navigation, null);
        ((ImageView) funs.findViewById(R.id.avatar)).setImageResource(R.drawable.contacts_pic_funs);
        ((TextView) funs.findViewById(R.id.name)).setText(R.string.fans);
        contactList.addHeaderView(funs);
        funs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FansActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // 加入“我加入的聊天群”
        chatGroup = layoutInflater.inflate(R.layout.contact_navigation, null);
        ((ImageView) chatGroup.findViewById(R.id.avatar)).setImageResource(R.drawable.contacts_pic_contact);
        ((TextView) chatGroup.findViewById(R.id.name)).setText(R.string.my_group);
        contactList.addHeaderView(chatGroup);
        chatGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChatGroupListActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // 加入总数量LISTVIEW底部
        refreshFooter("" + contactsNum);
        // The footer has already been added, with a count of 0. All header rows and the footer go
        // in before setAdapter, which ListView requires on older Android versions.
        contactAdapter = new StickListTaskAdapter(getActivity());
        contactList.setAdapter(contactAdapter);

		/*
         * 允许列表绘制在悬浮header之下
		 */
        contactList.setDrawingListUnderStickyHeader(true);
		/*
		 * 允许header悬浮
		 */
        contactList.setAreHeadersSticky(true);

		/*
		 * 绑定字母索引选择
		 */
        listViewIndex.setIndexerOnSelection(new LetterIndexView.LetterIndexerOnSelection() {

            @Override
            public void onSelection(int index, String letter, String[] arrays) {
                LogUtil.d("----------> index: " + index + " letter:" + letter);
                // po is a list position that counts the header rows, not an adapter index. When
                // there is no letter table, po is -1 and the list stays where it is.
                int po = contactAdapter.getLetterIndexPosition(letter);
                LogUtil.d("----------> po:" + po);
                if (po > -1) {
                    contactList.setSelection(po);
                }
            }
        });

        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns a list position into an adapter index. Header rows give negative values
                // and the footer gives the contact count; the range check below filters out both.
                // For example, with 6 headers, position 8 is contact 2.
                int index = position - contactList.getHeaderViewsCount();
                if (contactAdapter.getUserInfos() != null && contactAdapter.getUserInfos().size() > 0) {
                    if (index >= 0 && index < contactAdapter.getUserInfos().size()) {
                        UserInfoEntity userInfoEntity = contactAdapter.getUserInfos().get(index);
                        // uid 1 opens a single chat through StartSingleChatEvent instead of a
                        // profile page. Tapping one's own entry does nothing.
                        if (userInfoEntity.getUid().equals(1)) {// uid为1时直接发起单聊
                            EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(userInfoEntity.getUid()));
                        } else {
                            if (!userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())) {// 不等于自己
                                LogUtil.d("从通讯录打开用户首页！");
                                TordezaIntent.startUserActivityHome(getActivity(), userInfoEntity.getUid());
                            }
                        }
                    }
                }
            }
        });

        contactList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, final long id) {
                // headIndex equals getHeaderViewsCount once init has finished, so this mapping
                // matches the one in the click handler.
                int index = position - headIndex;
                // 导航头部和底部不是联系人
                if (index < 0 || index >= contactAdapter.getUserInfos().size()) {
                    return false;
                }
                final UserInfoEntity infoEntity = contactAdapter.getUserInfos().get(index);
                // Only other users offer removal, and uid 1 is excluded as well.
                if (!infoEntity.getUid().equals(MainApplication.getUser_2().getUid()) && !infoEntity.getUid().equals(1)) {
                    new TordezaDialogCancelAndOtherBtn(getActivity(), new TordezaDialogCancelAndOtherBtn.Listener() {
                        @Override
                        public void onOtherBtnClick() {
                            // The row view is stored under the uid so the
                            // ResponseRemoveFriendEvent handler can find it and animate it out.
                            EventBus.getDefault().post(new RequestRemoveFriendEvent(infoEntity, position));
                            removeUserItem.put(infoEntity.getUid(), view);
                        }

                        @Override
                        public void onCancelBtnClick() {

                        }

                        @Override
                        public Object getTitleResource() {
                            return null;
                        }

                        @Override
                        public Object getContentResource() {
                            return R.string.remove_friend_hint;
                        }

                        @Override
                        public Object getOtherResource() {
                            return R.string.ok;
                        }
                    }).show();
                }// 不等于自己
                // Returning true consumes the long press on every contact row, even one that shows
                // no dialog, so no item click follows it.
                return true;
            }
        });

        // Read only after all six header rows have been added.
        headIndex = contactList.getHeaderViewsCount();

    }

    // Plays the slide-out animation on a removed row, then refreshes the list again.
    public void destroy(View view) {
        Animation an = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_on_right);
        view.startAnimation(an);
        // The listener is attached right after startAnimation, before the next frame runs the
        // animation, so onAnimationEnd still reaches it.
        an.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contactAdapter.notifyDataSetChanged();

            }

        });

    }

    /** 分组标题部分 **/
    static class HeaderViewHolder {
        TextView contactHeadTextView;
    }

    /** 联系人选项部分 **/
    static class ChatViewHolder {
        public ChatViewHolder() {

        }

        public ImageView contactHeadImgView;
        public TextView contactNameTextView;
        public TextView contactTextTextView;
    }

    // Serves the contacts in the order setUserInfos received them. Sticky headers, section letters
    // and jump positions all come from the first letter of each entry's pinyin. A letter forms a
    // single section only when its entries are next to each other, because createMyLetter starts a
    // new section at each change of first letter.
    static class StickListTaskAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

        private LayoutInflater layoutInflater;
        private List<UserInfoEntity> userInfos = new ArrayList<UserInfoEntity>();

        Context context;

        LetterIndexView.MyLetter myLetter;

        public StickListTaskAdapter(Context context) {

            this.layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取当前项的含有的对象
            UserInfoEntity userInfo = userInfos.get(position);
            ChatViewHolder viewHolder;
            // A recycled view is reused only when it is a ListViewItemDrawerBox. Any other view is
            // replaced by a freshly inflated row that gets a new holder.
            if (convertView == null || !(convertView instanceof ListViewItemDrawerBox)) {
                viewHolder = new ChatViewHolder();
                convertView = layoutInflater.inflate(R.layout.contact_item_long_press, null);
                viewHolder.contactHeadImgView = (ImageView) convertView.findViewById(R.id.avatar);
                viewHolder.contactNameTextView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.contactTextTextView = (TextView) convertView.findViewById(R.id.intro);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChatViewHolder) convertView.getTag();
            }

            // A null or empty intro shows the intro_null string, so a recycled row never keeps the
            // previous contact's intro.
            if (userInfo.getIntro() != null && !"".equals(userInfo.getIntro())) {
                viewHolder.contactTextTextView.setText(userInfo.getIntro());
            } else {
                viewHolder.contactTextTextView.setText(context.getString(R.string.intro_null));
            }

            viewHolder.contactNameTextView.setText(userInfo.getName());
            OSSImageDisplayUtil.displayAvatar(viewHolder.contactHeadImgView, userInfo.getUid(), userInfo.getAvatar(), 100);
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup listview) {
            HeaderViewHolder lvh;
            // A recycled header keeps its holder from the tag; a new header gets one from
            // contact_header.
            if (convertView == null) {

                lvh = new HeaderViewHolder();
                convertView = layoutInflater.inflate(R.layout.contact_header, null);
                lvh.contactHeadTextView = (TextView) convertView.findViewById(R.id.contact_head_text);
                convertView.setTag(lvh);

            } else {
                lvh = (HeaderViewHolder) convertView.getTag();
            }

            if (lvh != null) {
                try {
                    // Shows the upper-cased first character of the pinyin. When the pinyin is null
                    // or empty, the exception is logged and the header keeps whatever text it
                    // already had.
                    lvh.contactHeadTextView.setText(("" + userInfos.get(position).getPinyin().charAt(0)).toUpperCase());
                } catch (Exception e) {
                    LogUtil.d(e);
                }
            }
            convertView.setVisibility(View.VISIBLE);
            return convertView;
        }

        /**
         * Copies the entries into the adapter's own list. With null or empty input the list is
         * cleared and myLetter is rebuilt empty.
         */
        public void setUserInfos(List<UserInfoEntity> userInfoList) {
            this.userInfos.clear();
            if (userInfoList != null && userInfoList.size() > 0) {
                this.userInfos.addAll(userInfoList);
            }
            myLetter = createMyLetter();
        }

        /**
         * Builds parallel lists of section start indexes and keys. For example, pinyins an, bo,
         * bi, chen give keys A, B, C at indexes 0, 1, 3.
         */
        public LetterIndexView.MyLetter createMyLetter() {
            LetterIndexView.MyLetter myLetter = new LetterIndexView.MyLetter();

            List<Integer> sectionIndices = new ArrayList<Integer>();
            if (userInfos == null || userInfos.size() == 0) {
                return myLetter;
            }

            // The first section's letter comes from the first entry that has a non-empty pinyin.
            // If no entry has one, the table stays empty.
            Character lastChar = null;
            for (UserInfoEntity u : userInfos) {
                String py = u.getPinyin();
                if (py != null && py.length() > 0) {
                    lastChar = py.toUpperCase().charAt(0);
                    break;
                }
            }
            if (lastChar == null) {
                return myLetter;
            }
            // The first section always starts at index 0, even when the entries before it have no
            // pinyin. Entries without pinyin are skipped below and stay in the section before
            // them.
            sectionIndices.add(0);
            myLetter.getIndexs().add(0);
            myLetter.getKeys().add(lastChar.toString());
            for (int i = 0; i < userInfos.size(); i++) {
                String py = userInfos.get(i).getPinyin();
                if (py == null || py.length() == 0) {
                    continue;
                }
                Character iChar = userInfos.get(i).getPinyin().toUpperCase().charAt(0);

                // Compares with the last letter seen rather than with the keys so far, so a letter
                // that comes back later adds a second section.
                if (!iChar.equals(lastChar)) {
                    lastChar = iChar;
                    sectionIndices.add(i);

                    myLetter.getIndexs().add(i);
                    myLetter.getKeys().add(iChar.toString());
                }
            }
            return myLetter;
        }

        @Override
        public int getCount() {
            return userInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the contact's uid.
            return userInfos.get(position).getUid();
        }

        /**
         * 获取字母对应值
         */
        public int getLetterIndexPosition(String keyLetter) {
            // ★ jumps to position 0, the search row at the very top. # jumps to the last contact:
            // with 10 contacts and headIndex 6 it gives 9 + 6 = 15.
            if ("★".equals(keyLetter)) {
                return 0;
            }

            if ("#".equals(keyLetter)) {
                // 最后
                return userInfos.size() - 1 + headIndex;
            }

            if (myLetter == null) {
                return -1;
            }
            if (myLetter == null || myLetter.getKeys().size() <= 0) {
                return -1;
            }
            if (myLetter.getKeys().size() <= 0) {
                return -1;
            }

            // Adds headIndex to turn the adapter index from the letter table into a list position.
            return myLetter.findIndexByKey(keyLetter) + headIndex;
        }

        // 重写getHeaderId
        @Override
        public long getHeaderId(int position) {

		/*
             * 以什么为标准来分割每一项
			 */
            String py = userInfos.get(position).getPinyin();
            // Entries with the same id share one sticky header. A missing pinyin groups the entry
            // under '#'; otherwise the id is the upper-cased first letter's char value, so zhang
            // gives 'Z'.
            if (py == null || py.length() == 0) {
                return '#';
            }
            return py.toUpperCase().charAt(0);
        }

        // INDEX
        @Override
        public Object[] getSections() {
            // The section keys are the MyLetter keys, in the order createMyLetter built them.
            return myLetter.getKeys().toArray();
        }

        @Override
        public int getPositionForSection(int section) {
            // Clamps the section into the table's range: with 3 sections, section 7 becomes 2 and
            // -1 becomes 0.
            if (section >= myLetter.size()) {
                section = myLetter.size() - 1;
            } else if (section < 0) {
                section = 0;
            }
            return myLetter.getIndexs().get(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            // Finds the first section that starts after position and returns the one before it.
            // With starts 0, 1, 3, position 2 gives section 1, and position 5 falls through to the
            // last section, 2.
            for (int i = 0; i < myLetter.size(); i++) {
                if (position < myLetter.getIndexs().get(i)) {
                    return i - 1;
                }
            }
            return myLetter.size() - 1;
        }

        public LetterIndexView.MyLetter getMyLetter() {
            return myLetter;
        }

        /**
         * Returns the adapter's live list. The fragment's event handlers change it directly and
         * then call notifyDataSetChanged themselves.
         */
        public List<UserInfoEntity> getUserInfos() {
            return userInfos;
        }

    }
}
