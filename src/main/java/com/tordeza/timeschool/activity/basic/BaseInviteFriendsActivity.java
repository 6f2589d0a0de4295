/*
 * Lets the user pick friends from an alphabetically sectioned contact list and hand the picks to a
 * subclass. init posts a following-list request and wires up the sticky-header list, the letter
 * index bar and a horizontal strip of chosen avatars. The response handler filters the list, loads
 * it into StickListTaskAdapter and rebuilds the index letters and the footer count. Tapping a row
 * toggles it, keeping three things in step: the row's check mark, the adapter's uid-keyed
 * chooseUsers map and the avatar strip, which can also drop a user when an avatar is tapped. The
 * right button passes the map to the abstract onPost, and subclasses may override
 * getMemberEntityMap to badge existing members and canChoose to refuse picks.
 */
package com.tordeza.timeschool.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.LetterIndexView;
import com.tordeza.timeschool.activity.view.ListViewItemDrawerBox;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.event.HttpFollowingEvent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class BaseInviteFriendsActivity extends EventActivity
{

    @Bind(R.id.contact_list)
    StickyListHeadersListView contactList;

    @Bind(R.id.contact_list_index)
    LetterIndexView listViewIndex;

    @Bind(R.id.head_title)
    TextView headTitle;

    @Bind(R.id.choose_joined_recyclerView)
    RecyclerView recyclerView;

    /**
     * Backs the contact list and also owns the chooseUsers map that onRightBtn, viewHolderCheck
     * and the strip's removal callback all read and change.
     */
    StickListTaskAdapter contactAdapter;

    MyChooseUsersAdapter myChooseUsersAdapter;

    View listViewFooter;

    /**
     * Set from the response list's size and shown as text in the list footer.
     */
    int contactsNum = 0;

    @OnClick(R.id.back_btn)
    void onBackBtn()
    {
        finish();
    }

    @OnClick(R.id.right_btn)
    public void onRightBtn()
    {
        // With nothing picked, a short toast asks the user to invite members; otherwise onPost
        // gets the adapter's own map object, keyed by uid.
        if (contactAdapter.getChooseUsers() != null && contactAdapter.getChooseUsers().size() != 0)
        {
            onPost(contactAdapter.getChooseUsers());
        } else
        {
            ToastUtil.showShort(this, "请邀请成员！");
        }
    }

    public TextView getHeadTitle()
    {
        return headTitle;
    }

    /**
     * The default of null means no row shows the member badge, because getView checks the map for
     * null before looking a uid up.
     */
    public Map<Integer, ChatGroupMemberEntity> getMemberEntityMap()
    {
        return null;
    }

    public abstract void onPost(Map<Integer, UserInfoEntity> chooseUserInfoMap);

    /**
     * Serves the contact rows, the sticky letter headers and the section index from one list,
     * which must be sorted by pinyin so that each first letter forms one contiguous run.
     */
    static class StickListTaskAdapter extends BaseAdapter implements SectionIndexer
            , StickyListHeadersAdapter
    {
        private List<UserInfoEntity> userInfos = new ArrayList<>();

        private Map<String, Integer> sectionIndices = new HashMap<>();

        LetterIndexView.MyLetter myLetter;

        Map<Integer, ChatGroupMemberEntity> memberEntityMap;

        private LayoutInflater layoutInflater;

        private List<UserInfoViewHolder> viewHolders = new ArrayList<>();

        /**
         * Picked users keyed by uid; getView shows a row's check mark exactly when its uid is a
         * key here.
         */
        private Map<Integer, UserInfoEntity> chooseUsers = new HashMap<>();

        Context context;

        public StickListTaskAdapter(Context context)
        {
            super();
            layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }

        public Map<Integer, UserInfoEntity> getChooseUsers()
        {
            return chooseUsers;
        }

        public List<UserInfoViewHolder> getViewHolders()
        {
            return viewHolders;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            UserInfoEntity userInfo = userInfos.get(position);
            UserInfoViewHolder viewHolder;
            // A recycled row is reused only when it is a ListViewItemDrawerBox; any other view is
            // replaced by a fresh inflation whose child views are cached in a holder stored in the
            // tag.
            if (convertView != null && convertView instanceof ListViewItemDrawerBox)
            {
                viewHolder = (UserInfoViewHolder) convertView.getTag();
            } else
            {
                viewHolder = new UserInfoViewHolder();
                convertView = layoutInflater.inflate(R.layout.contact_item_by_choose
                        , null);
                viewHolder.contactHeadImgView = (ImageView) convertView
                        .findViewById(R.id.avatar);
                viewHolder.contactNameTextView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.contactTextTextView = (TextView) convertView.findViewById(R.id.intro);
                viewHolder.headMessage = (ImageView) convertView.findViewById(R.id.head_message);
                viewHolder.isMemeberImageView = (ImageView) convertView.findViewById(R.id.is_member_imageView);

                convertView.setTag(viewHolder);
            }

            viewHolders.add(viewHolder);


            // A null or empty intro is replaced by the intro_null string so a recycled row never
            // keeps the previous user's text.
            if (userInfo.getIntro() != null && !"".equals(userInfo.getIntro()))
            {
                viewHolder.contactTextTextView.setText(userInfo.getIntro());
            } else
            {
                viewHolder.contactTextTextView.setText(context.getString(R.string.intro_null));
            }


            // The mark's visibility must follow chooseUsers here, because viewHolderCheck reads
            // the mark to decide whether a tap selects or deselects.
            if (chooseUsers.get(userInfo.getUid()) != null)
            {
                viewHolder.headMessage.setVisibility(View.VISIBLE);
            } else
            {
                viewHolder.headMessage.setVisibility(View.GONE);
            }

            // The badge is set in both branches so a recycled row from a member does not carry it
            // over to a non-member.
            if (memberEntityMap != null && memberEntityMap.get(userInfo.getUid()) != null)
            {
                viewHolder.isMemeberImageView.setVisibility(View.VISIBLE);
            } else
            {
                viewHolder.isMemeberImageView.setVisibility(View.GONE);
            }

            viewHolder.contactNameTextView.setText(userInfo.getName());
            // The default picture is set before displayAvatar, so a recycled row starts from it
            // rather than from the previous user's image.
            viewHolder.contactHeadImgView.setImageResource(R.drawable.common_pic_boy);
            OSSImageDisplayUtil.displayAvatar(viewHolder.contactHeadImgView,
                    userInfo.getUid(), userInfo.getAvatar(), 100);
            return convertView;
        }


        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent)
        {
            HeaderViewHolder headerHolder;


            // A new header view is inflated when there is nothing to recycle, when the position
            // equals the first value stored in sectionIndices, or when a recycled view at a
            // nonzero position has no holder tag; otherwise the cached holder is reused.
            if (convertView == null
                    || (sectionIndices.size() > 0 && position == Integer.parseInt("" + sectionIndices.values().toArray()[0]))
                    || (position != 0 && convertView != null && convertView.getTag() == null))
            {
                headerHolder = new HeaderViewHolder();
                convertView = layoutInflater.inflate(R.layout.contact_header,
                        null);
                headerHolder.contactHeadTextView = (TextView) convertView
                        .findViewById(R.id.contact_head_text);
                convertView.setTag(headerHolder);
            } else
            {
                headerHolder = (HeaderViewHolder) convertView.getTag();
            }


            if (headerHolder != null)
            {
                try
                {

                    // The header shows the upper-cased first pinyin letter, e.g. "zhang" gives
                    // "Z"; any exception, such as a null or empty pinyin, is only logged and the
                    // header text is left unchanged.
                    headerHolder.contactHeadTextView.setText(("" + userInfos.get(position).getPinyin().charAt(0)).toUpperCase());
                } catch (Exception e)
                {
                    LogUtil.d(e);
                }
            }
            convertView.setVisibility(View.VISIBLE);

            return convertView;
        }

        /**
         * The list is copied, not kept; on a null or empty list the rows are cleared but myLetter
         * keeps its previous value.
         */
        public void setUserInfos(List<UserInfoEntity> userInfoList)
        {
            userInfos.clear();
            if (userInfoList != null && userInfoList.size() > 0)
            {
                userInfos.addAll(userInfoList);
            }
            if (userInfoList != null && userInfoList.size() > 0)
            {
                myLetter = createMyLetter();
            }

        }


        /**
         * Builds parallel keys and start positions, one pair per run of equal first letters. For
         * pinyins an, bo, bei, chen the keys are A, B, C and the positions 0, 1, 3.
         */
        public LetterIndexView.MyLetter createMyLetter()
        {
            LetterIndexView.MyLetter myLetter = new LetterIndexView.MyLetter();
            List<Integer> sectionIndices = new ArrayList<>();
            if (userInfos == null || userInfos.size() == 0)
            {
                return myLetter;
            }
            Character ca = null;
            for (UserInfoEntity u : userInfos)
            {
                String py = u.getPinyin();

                if (py != null && py.length() > 0)
                {
                    ca = u.getPinyin().toUpperCase().charAt(0);
                    break;
                }
            }

            // The first key is the letter of the first non-empty pinyin and is given position 0
            // even if earlier rows have no pinyin.
            sectionIndices.add(0);
            myLetter.getIndexs().add(0);
            myLetter.getKeys().add(ca.toString());


            for (int i = 0; i < userInfos.size(); i++)
            {

                String py = userInfos.get(i).getPinyin();
                if (py == null || py.length() <= 0)
                {
                    continue;
                }
                Character c = userInfos.get(i).getPinyin().toUpperCase().charAt(0);
                // A new key is opened only when the letter changes from the previous row, so an
                // unsorted list would list a letter more than once.
                if (!c.equals(ca))
                {
                    ca = c;
                    sectionIndices.add(i);
                    myLetter.getIndexs().add(i);
                    myLetter.getKeys().add(ca.toString());
                }
            }


            return myLetter;
        }

        @Override
        public int getCount()
        {
            return userInfos.size();
        }

        @Override
        public Object getItem(int position)
        {
            return userInfos.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return userInfos.get(position).getUid();
        }

        /**
         * "★" jumps to the top and "#" to the last row; any other letter is looked up in myLetter,
         * and -1 means there is no index yet.
         */
        public int getLetterIndexPosition(String keyLetter)
        {
            int index = -1;

            if ("★".equals(keyLetter))
            {
                return 0;
            }
            if ("#".equals(keyLetter))
            {
                return userInfos.size() - 1;
            }

            if (myLetter == null || myLetter == null || myLetter.getKeys().size() <= 0 || myLetter.getKeys().size() <= 0)
            {
                return index;
            }
            index = myLetter.findIndexByKey(keyLetter);
            return index;
        }

        @Override
        public long getHeaderId(int position)
        {

            // The id is the character code of the upper-cased first pinyin letter, e.g. 'L' (76)
            // for "li", so consecutive rows with the same letter share one sticky header.
            return userInfos.get(position).getPinyin().toUpperCase().charAt(0);
        }

        @Override
        public Object[] getSections()
        {
            return myLetter.getKeys().toArray();
        }

        @Override
        public int getPositionForSection(int sectionIndex)
        {
            // Clamps the section into 0 to size()-1, e.g. asking for section 5 of 3 returns the
            // start of section 2.
            if (sectionIndex >= myLetter.size())
            {
                sectionIndex = myLetter.size() - 1;
            } else if (sectionIndex < 0)
            {
                sectionIndex = 0;
            }
            return myLetter.getIndexs().get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position)
        {
            // Returns the section before the first start greater than the position: with starts 0,
            // 3, 7, position 5 stops at 7 and gives 1, while positions from 7 on fall through to
            // the last section.
            for (int i = 0; i < myLetter.size(); i++)
            {
                if (position < myLetter.getIndexs().get(i))
                {
                    return i - 1;
                }
            }
            return myLetter.size() - 1;
        }

        public void setMemberEntityMap(Map<Integer, ChatGroupMemberEntity> memberEntityMap)
        {
            this.memberEntityMap = memberEntityMap;
        }

        public LetterIndexView.MyLetter getMyLetter()
        {
            return myLetter;
        }

        public List<UserInfoEntity> getUserInfos()
        {
            return userInfos;
        }
    }

    static class UserInfoViewHolder
    {
        ImageView contactHeadImgView;
        TextView contactNameTextView;
        TextView contactTextTextView;
        ImageView headMessage;
        ImageView isMemeberImageView;
    }

    static class HeaderViewHolder
    {
        TextView contactHeadTextView;
    }

    /**
     * Runs on the main thread so it can touch the views directly; it is the answer to the request
     * posted in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpFollowingEvent.ResponseEvent event)
    {
        List<UserInfoEntity> userInfos = event.getUserInfoEntities();

        for (int i = 0; i < userInfos.size(); i++)
        {
            UserInfoEntity userInfoEntity = userInfos.get(i);
            // Rows for the logged-in user and for uid 1 are removed in place before the list
            // reaches the adapter.
            if (userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid()))
            {
                userInfos.remove(i);
                // Stepping i back re-examines the element that shifted into slot i: for [self, B],
                // i goes back to -1, then 0, and B is checked.
                i--;
            } else if (userInfoEntity.getUid().equals(1))
            {
                userInfos.remove(i);
                i--;
            }
        }
        contactAdapter.setUserInfos(userInfos);
        // the letter index only exists once a non-empty list has been set
        if (contactAdapter.getMyLetter() != null)
        {
            listViewIndex.setArrays(contactAdapter.getMyLetter().getKeys().toArray(new String[]
            {}));
        }
        contactsNum = event.getUserInfoEntities().size();
        // The footer shows the size of the event's list, read after the removals above.
        refreshFooter(contactsNum + "");
        contactAdapter.notifyDataSetChanged();
    }

    private void refreshFooter(String added_num)
    {
        // The footer is inflated and added only once; later calls only update its count text.
        if (listViewFooter == null)
        {
            listViewFooter = LayoutInflater.from(this).inflate(R.layout.contact_list_footer, null);
            contactList.addFooterView(listViewFooter);
        }
        TextView contact_num = (TextView) listViewFooter.findViewById(R.id.contact_num);
        contact_num.setText(added_num);
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_base_inviate_friends;
    }

    @Override
    public void init(Bundle savedInstanceState)
    {
        // The request is posted first; rows arrive later through onEventMainThread.
        EventBus.getDefault().post(new HttpFollowingEvent.RequestEvent());
        contactAdapter = new StickListTaskAdapter(this);
        // The member map is handed over before setAdapter, so the first rows drawn already show
        // member badges.
        contactAdapter.setMemberEntityMap(getMemberEntityMap());
        contactList.setAdapter(contactAdapter);
        contactList.setDrawingListUnderStickyHeader(true);
        contactList.setAreHeadersSticky(true);

        listViewIndex.setIndexerOnSelection(new LetterIndexView.LetterIndexerOnSelection()
        {
            @Override
            public void onSelection(int index, String letter, String[] letters)
            {
                LogUtil.d("----------> index: " + index + " letter:" + letter);
                int po = contactAdapter.getLetterIndexPosition(letter);
                LogUtil.d("----------> po:" + po);
                // A -1 position means the letter has no rows or no index exists, so the list is
                // not moved.
                if (po > -1)
                {
                    contactList.setSelection(po);
                }

            }
        });

        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // List positions include header views, so they are shifted to adapter indices;
                // with one header, position 1 is user 0.
                int pos = position - contactList.getHeaderViewsCount();
                // Clicks outside the rows are ignored, e.g. with 5 users and no headers the footer
                // at position 5 gives pos 5, which is not below the count.
                if (pos < 0 || contactAdapter.getCount() <= pos)
                {
                    return;
                }
                UserInfoEntity userInfoEntity = contactAdapter.getUserInfos().get(pos);
                // Only contact rows carry a UserInfoViewHolder tag; header and footer views are
                // skipped.
                if (view.getTag() instanceof UserInfoViewHolder)
                {
                    UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) view.getTag();
                    viewHolderCheck(userInfoViewHolder, userInfoEntity);
                }
            }
        });

        // A horizontal strip that shows the avatar of each picked user in the order they were
        // picked.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        myChooseUsersAdapter = new MyChooseUsersAdapter(this)
        {
            @Override
            public void onRemoveUserInfo(UserInfoEntity userInfoEntity)
            {
                // Tapping an avatar removes it from the strip itself; this drops the uid from
                // chooseUsers and redraws the list so that row's check mark disappears.
                contactAdapter.getChooseUsers().remove(userInfoEntity.getUid());
                contactAdapter.notifyDataSetChanged();
            }
        };
        recyclerView.setAdapter(myChooseUsersAdapter);
    }

    public void viewHolderCheck(UserInfoViewHolder userInfoViewHolder, UserInfoEntity userInfoEntity)
    {
        // The visible check mark is taken as the current state, so a tap on a picked row undoes
        // every part of the pick.
        if (userInfoViewHolder.headMessage.getVisibility() == View.VISIBLE)
        {
            userInfoViewHolder.headMessage.setVisibility(View.GONE);
            myChooseUsersAdapter.removeUserInfo(userInfoEntity);
            contactAdapter.getChooseUsers().remove(userInfoEntity.getUid());
            contactAdapter.getViewHolders().remove(userInfoViewHolder);
        } else
        {
            // On a new pick, canChoose may refuse it, leaving the mark, the strip and the map
            // unchanged.
            if (canChoose(userInfoEntity))
            {
                userInfoViewHolder.headMessage.setVisibility(View.VISIBLE);
                myChooseUsersAdapter.addUserInfo(userInfoEntity);
                // Scrolls the strip to the avatar just appended at its end.
                recyclerView.scrollToPosition(myChooseUsersAdapter.getItemCount() - 1);
                contactAdapter.getChooseUsers().put(userInfoEntity.getUid(), userInfoEntity);
            }
        }
    }

    /**
     * Allows every pick by default; subclasses override this to refuse some users.
     */
    public boolean canChoose(UserInfoEntity userInfoEntity)
    {
        return true;
    }

    public void destroy(final View view)
    {
        // Plays the slide-out animation on the given view and redraws the contact list when it
        // ends.
        Animation mAnim = AnimationUtils.loadAnimation(this, R.anim.translate_out_on_right);
        view.startAnimation(mAnim);
        mAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                contactAdapter.notifyDataSetChanged();
            }
        });
    }

    public StickListTaskAdapter getContactAdapter()
    {
        return contactAdapter;
    }

    /**
     * Holds one avatar in the chosen-users strip; the entity is kept so the row can show it and
     * report it back when tapped.
     */
    static class ChooseUserInfoViewHolder extends RecyclerView.ViewHolder
    {

        UserInfoEntity userInfoEntity;

        ImageView userHeadImage;

        public ChooseUserInfoViewHolder(View itemView)
        {
            super(itemView);
            userHeadImage = (ImageView) itemView.findViewById(R.id.user_head_image);
        }

        public void setUserInfoEntity(UserInfoEntity userInfoEntity)
        {
            this.userInfoEntity = userInfoEntity;
            displayUserHead();
            // The entity is stored in the item's tag so the adapter's single click listener can
            // tell which user was tapped.
            itemView.setTag(this.userInfoEntity);
        }


        public void displayUserHead()
        {
            OSSImageDisplayUtil.displayAvatar(userHeadImage, userInfoEntity);
        }
    }


    /**
     * Keeps the picked users in pick order and acts as the click listener for every avatar,
     * removing the tapped one and then calling onRemoveUserInfo.
     */
    static class MyChooseUsersAdapter extends RecyclerView.Adapter<ChooseUserInfoViewHolder>
            implements View.OnClickListener
    {

        Context mContext;

        public MyChooseUsersAdapter(Context context)
        {
            this.mContext = context;
        }

        List<UserInfoEntity> userInfoEntityList = new ArrayList<>();

        @Override
        public ChooseUserInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = View.inflate(mContext, R.layout.view_create_group_user_head, null);
            ChooseUserInfoViewHolder userInfoViewHolder = new ChooseUserInfoViewHolder(view);
            return userInfoViewHolder;
        }

        @Override
        public void onBindViewHolder(ChooseUserInfoViewHolder holder, int position)
        {
            holder.setUserInfoEntity(userInfoEntityList.get(position));
            // Every item shares this adapter as its listener; the tag set by setUserInfoEntity
            // identifies the user.
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount()
        {
            return userInfoEntityList.size();
        }

        public void addUserInfo(UserInfoEntity userInfoEntity)
        {
            userInfoEntityList.add(userInfoEntity);
            notifyItemInserted(userInfoEntityList.size() - 1);
        }

        public void removeUserInfo(UserInfoEntity userInfoEntity)
        {

            // The position is read before removal so the matching item can be animated out; only
            // the first entry equal to the user is removed.
            int po = userInfoEntityList.indexOf(userInfoEntity);
            userInfoEntityList.remove(userInfoEntity);
            notifyItemRemoved(po);

        }

        @Override
        public void onClick(View v)
        {
            // The strip is updated first, then the hook lets the owner update its own state for
            // the same user.
            if (v.getTag() instanceof UserInfoEntity)
            {
                removeUserInfo((UserInfoEntity) v.getTag());
                onRemoveUserInfo((UserInfoEntity) v.getTag());
            }
        }

        /**
         * Does nothing by default; the activity overrides it to keep chooseUsers and the list's
         * check marks in step.
         */
        public void onRemoveUserInfo(UserInfoEntity userInfoEntity)
        {
        }
    }


}
