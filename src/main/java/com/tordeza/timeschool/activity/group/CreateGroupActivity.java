/*
 * Lets the user pick contacts, name a group and choose a logo image, then asks for the group's
 * creation over the event bus. init posts a request for the followed users and sets up a
 * sticky-header contact list with a letter index, plus a horizontal strip of chosen users. The
 * response handler drops the current user and uid 1, loads the rows and builds the letter
 * sections. Tapping a row toggles its check mark and keeps two collections in step: the list
 * adapter's chooseUsers map, keyed by uid, and the strip adapter's list. onRightBtn checks
 * members, name and logo before posting the create request, and a successful response closes the
 * screen.
 */
package com.tordeza.timeschool.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.LetterIndexView;
import com.tordeza.timeschool.activity.view.ListViewItemDrawerBox;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.bean.GetUserHeadPhotoBean;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.event.HttpFollowingEvent;
import com.tordeza.timeschool.manager.group.event.RequestCreateGroupEvent;
import com.tordeza.timeschool.manager.group.event.ResponseCreateGroupEvent;
import com.tordeza.timeschool.utils.BitmapUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CreateGroupActivity extends EventActivity {

    @Bind(R.id.contact_list)
    StickyListHeadersListView contactList;
    StickListTaskAdapter contactAdapter;
    @Bind(R.id.contact_list_index)
    LetterIndexView listViewIndex;
    @Bind(R.id.group_image)
    ImageView groupImageView;
    @Bind(R.id.group_name_editText)
    TextView groupName;
    /**
     * Stays null until a chosen image has been read and processed without error; onRightBtn will
     * not submit while it is null.
     */
    String logoPath = null;

    @Bind(R.id.loading_progressBar)
    ProgressBar loadingProgressBar;

    @OnClick(R.id.back_btn)
    void onBackBtn() {
        finish();
    }


    @OnClick(R.id.right_btn)
    public void onRightBtn() {
        // The checks run in the order members, name, logo, and only the first failure is shown as
        // a toast. Nothing is posted unless all three pass.
        if (contactAdapter.getChooseUsers() == null || contactAdapter.getChooseUsers().size() == 0)
            ToastUtil.showShort(this, "请邀请成员！");
        else if (groupName.getText().length() == 0)
            ToastUtil.showShort(this, "请输入群名称！");
        else if (logoPath == null)
            ToastUtil.showShort(this, "请上传群标识图片！");
        else {
            // The modal is dismissed in the ResponseCreateGroupEvent handler, for failure as well
            // as success.
            ProgressModal.getInstance().showSendRequsting(this);
            RequestCreateGroupEvent requestCreateGroupEvent = new RequestCreateGroupEvent();
            requestCreateGroupEvent.setLogo(logoPath);
            // Concatenating with "" turns the CharSequence into a String.
            requestCreateGroupEvent.setName(groupName.getText() + "");
            // Passes the adapter's chooseUsers map, keyed by uid, as the member set.
            requestCreateGroupEvent.setMember(contactAdapter.getChooseUsers());
            EventBus.getDefault().post(requestCreateGroupEvent);
        }
    }

    /**
     * Receives the picked file path after the superclass has handled it, then turns the image into
     * a rounded bitmap scaled to the image view's current size. logoPath is recorded only after
     * every step succeeds; on any exception it keeps its previous value.
     */
    GetUserHeadPhotoBean userHeadPhotoBean = new GetUserHeadPhotoBean(this) {
        @Override
        public void resultFilePath(String filePath) {
            super.resultFilePath(filePath);
            try {
                Bitmap bitmap = BitmapUtil.readFile(filePath);
                // The corner radius is half the bitmap width; for example, a 200 px wide image
                // gets a radius of 100.
                bitmap = BitmapUtil.createRoundConerImage(bitmap, bitmap.getWidth() / 2);
                bitmap = BitmapUtil.zoomImage(bitmap, groupImageView.getWidth(), groupImageView.getHeight());
                groupImageView.setImageBitmap(bitmap);
                logoPath = filePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @OnClick(R.id.choose_group_image)
    void onChooseGroupImage() {
        // The album result comes back through onActivityResult, which hands it to this bean.
        userHeadPhotoBean.choosePhotoAlbumImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseCreateGroupEvent event) {
        // On a failed response the modal still closes, but the screen stays open with the
        // selection intact and no message from this handler.
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            Toast.makeText(this, "群组创建成功。", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (userHeadPhotoBean != null) {
            // Every activity result is passed to the bean, and its boolean return leads to no
            // further action here.
            if (userHeadPhotoBean.onActivityResult(requestCode, resultCode, data)) {

            }
        }
    }

    /**
     * Handles the reply to the follow-list request that init posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpFollowingEvent.ResponseEvent responseEvent) {
        loadingProgressBar.setVisibility(View.GONE);
        List<UserInfoEntity> list = responseEvent.getUserInfoEntities();
        // 移除自己和系统用户
        for (Iterator<UserInfoEntity> iterator = list.iterator(); iterator.hasNext(); ) {
            UserInfoEntity infoEntity = iterator.next();
            if (infoEntity.getUid().intValue() == MainApplication.getUser_2().getUid() || infoEntity.getUid() == 1)
                iterator.remove();
        }
        // setUserInfos copies the rows and rebuilds myLetter, so the index letters on the next
        // line must be read after this call.
        contactAdapter.setUserInfos(list);
        listViewIndex.setArrays(contactAdapter.getMyLetter().getKeys().toArray(new String[]{}));
        contactsNum = responseEvent.getUserInfoEntities().size();
        refreshFooter("" + contactsNum);
        contactAdapter.notifyDataSetChanged();
    }

    int contactsNum = 0;
    View listViewFooter;

    /**
     * The footer is inflated and attached on the first call only; later calls just replace the
     * count text.
     */
    private void refreshFooter(String index) {
        if (listViewFooter == null) {
            listViewFooter = LayoutInflater.from(this).inflate(R.layout.contact_list_footer, null);
            contactList.addFooterView(listViewFooter);
        }
        TextView contactNum = (TextView) listViewFooter.findViewById(R.id.contact_num);
        contactNum.setText(index);
    }

    /**
     * With null, getView treats every user as a non-member, so the is-member badge stays hidden on
     * all rows.
     */
    public Map<Integer, ChatGroupMemberEntity> getMemberEntityMap() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_create_group;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        EventBus.getDefault().post(new HttpFollowingEvent.RequestEvent());
        contactAdapter = new StickListTaskAdapter(this);
        contactAdapter.setMemberEntityMap(getMemberEntityMap());
        contactList.setAdapter(contactAdapter);
        contactList.setDrawingListUnderStickyHeader(true);
        contactList.setAreHeadersSticky(true);
        // Maps a tapped letter to the first row of its section through getLetterIndexPosition. A
        // negative result leaves the list where it is.
        listViewIndex.setIndexerOnSelection(new LetterIndexView.LetterIndexerOnSelection() {
            @Override
            public void onSelection(int index, String letter, String[] arrays) {
                LogUtil.d("----------> index: " + index + " letter:" + letter);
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
                // Listener positions include header views, so the header count is subtracted
                // first. The footer's position gives pos equal to getCount and is rejected by the
                // bound check.
                int pos = position - contactList.getHeaderViewsCount();
                if (pos >= 0 && contactAdapter.getCount() > pos) {
                    UserInfoEntity userInfoEntity = contactAdapter.getUserInfos().get(pos);
                    if (view.getTag() instanceof UserInfoViewHolder) {
                        UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) view.getTag();
                        viewHolderCheck(userInfoViewHolder, userInfoEntity);
                    }
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // This override means removing a head from the strip also drops the uid from chooseUsers
        // and redraws the list, which clears that row's check mark.
        myChooseUsersAdapter = new MyChooseUsersAdapter(this) {
            @Override
            public void onRemoveUserInfo(UserInfoEntity userInfoEntity) {
                contactAdapter.getChooseUsers().remove(userInfoEntity.getUid());
                contactAdapter.notifyDataSetChanged();
            }
        };
        recyclerView.setAdapter(myChooseUsersAdapter);
    }


    /**
     * Uses the row's check-mark visibility as the selected state. Deselecting hides the mark,
     * removes the user from the strip and from chooseUsers, and drops the holder from the tracked
     * list. Selecting happens only when canChoose allows it: it shows the mark, appends to the
     * strip, scrolls to the new item and stores the user under its uid.
     */
    public void viewHolderCheck(UserInfoViewHolder userInfoViewHolder, UserInfoEntity userInfoEntity) {
        if (userInfoViewHolder.headMessage.getVisibility() == View.VISIBLE) {
            userInfoViewHolder.headMessage.setVisibility(View.GONE);
            // The strip finds the entry with indexOf, so matching follows UserInfoEntity.equals.
            myChooseUsersAdapter.removeUserInfo(userInfoEntity);
            contactAdapter.getChooseUsers().remove(userInfoEntity.getUid());
            contactAdapter.getViewHolders().remove(userInfoViewHolder);
        } else if (canChoose(userInfoEntity)) {
            userInfoViewHolder.headMessage.setVisibility(View.VISIBLE);
            myChooseUsersAdapter.addUserInfo(userInfoEntity);
            // This runs after addUserInfo, so getItemCount() - 1 is the item just inserted.
            recyclerView.scrollToPosition(myChooseUsersAdapter.getItemCount() - 1);
            contactAdapter.getChooseUsers().put(userInfoEntity.getUid(), userInfoEntity);
        }
    }

    /**
     * Every user is selectable here.
     */
    public boolean canChoose(UserInfoEntity userInfoEntity) {
        return true;
    }

    MyChooseUsersAdapter myChooseUsersAdapter;
    @Bind(R.id.choose_joined_recyclerView)
    RecyclerView recyclerView;


    /**
     * Serves the contact rows and their letter headers from userInfos. myLetter, rebuilt from
     * those rows, holds each section's letter (keys) and first row (indexs), and the letter index
     * and the SectionIndexer methods both read it. Rows are grouped only when rows with the same
     * initial sit next to each other; for example, initials A, B, A give three sections.
     */
    static class StickListTaskAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
        // 列表数据
        private List<UserInfoEntity> userInfos = new ArrayList<>();
        // 索引位置
        private Map<String, Integer> sectionIndices = new HashMap<>();
        // layout视图对象
        private List<UserInfoViewHolder> viewHolders = new ArrayList<>();
        // 已选中的用户
        private Map<Integer, UserInfoEntity> chooseUsers = new HashMap<>();
        private LayoutInflater layoutInflater;
        Context context;
        LetterIndexView.MyLetter myLetter;
        Map<Integer, ChatGroupMemberEntity> memberEntityMap;

        public Map<Integer, UserInfoEntity> getChooseUsers() {
            return chooseUsers;
        }


        public List<UserInfoViewHolder> getViewHolders() {
            return viewHolders;
        }

        public StickListTaskAdapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserInfoEntity userInfo = userInfos.get(position);
            UserInfoViewHolder viewHolder = null;
            // A recycled view is reused only if it is a ListViewItemDrawerBox; otherwise a fresh
            // row is inflated and tagged with a new holder.
            if (convertView == null || !(convertView instanceof ListViewItemDrawerBox)) {
                viewHolder = new UserInfoViewHolder();
                convertView = layoutInflater.inflate(R.layout.contact_item_by_choose, null);
                viewHolder.contactHeadImgView = (ImageView) convertView.findViewById(R.id.avatar);
                viewHolder.contactNameTextView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.contactTextTextView = (TextView) convertView.findViewById(R.id.intro);
                viewHolder.headMessage = (ImageView) convertView.findViewById(R.id.head_message);
                viewHolder.isMemeberImageView = (ImageView) convertView.findViewById(R.id.is_member_imageView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (UserInfoViewHolder) convertView.getTag();
            }
            viewHolders.add(viewHolder);
            if (userInfo.getIntro() != null && !"".equals(userInfo.getIntro())) {
                viewHolder.contactTextTextView.setText(userInfo.getIntro());
            } else {
                viewHolder.contactTextTextView.setText(context.getString(R.string.intro_null));
            }
            // The mark is set from chooseUsers on every bind, so a recycled row shows the state of
            // its current user rather than the previous one.
            if (chooseUsers.get(userInfo.getUid()) != null)
                viewHolder.headMessage.setVisibility(View.VISIBLE);
            else
                viewHolder.headMessage.setVisibility(View.GONE);

            if (memberEntityMap != null && memberEntityMap.get(userInfo.getUid()) != null)
                viewHolder.isMemeberImageView.setVisibility(View.VISIBLE);
            else viewHolder.isMemeberImageView.setVisibility(View.GONE);

            viewHolder.contactNameTextView.setText(userInfo.getName());
            // The default picture is set before displayAvatar, so a recycled row does not keep the
            // previous user's avatar.
            viewHolder.contactHeadImgView.setImageResource(R.drawable.common_pic_boy);
            OSSImageDisplayUtil.displayAvatar(viewHolder.contactHeadImgView, userInfo.getUid(), userInfo.getAvatar(), 100);
            return convertView;
        }

        /**
         * A new header is inflated when there is no convertView, when position equals the first
         * value in sectionIndices, or when a header past position 0 is handed a view with no tag.
         * Otherwise the tagged holder is reused.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder = null;
            if (convertView == null
                    // 解决不同section头部的view布局复用的问题
                    || (sectionIndices.size() > 0 && position == Integer.parseInt("" + sectionIndices.values().toArray()[0]))
                    // 解决最后一个section和其它section可能存在复用的问题
                    || (position != 0 && convertView != null && convertView.getTag() == null)) {
                holder = new HeaderViewHolder();
                convertView = layoutInflater.inflate(R.layout.contact_header, null);
                holder.contactHeadTextView = (TextView) convertView.findViewById(R.id.contact_head_text);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            if (holder != null) {
                try {
                    // Shows the upper-cased first pinyin character; for example, "zhang" gives
                    // "Z". A null or empty pinyin throws here, which is logged, and the header
                    // keeps its old text.
                    holder.contactHeadTextView.setText(("" + userInfos.get(position).getPinyin().charAt(0)).toUpperCase());
                } catch (Exception e) {
                    LogUtil.d(e);
                }
            }
            convertView.setVisibility(View.VISIBLE);
            return convertView;
        }

        /**
         * A null or empty argument leaves the list empty. userInfos is never null, so myLetter is
         * rebuilt on every call.
         */
        public void setUserInfos(List<UserInfoEntity> userInfoList) {
            this.userInfos.clear();

            // 判断查询的数据对象是否为空对象
            if (userInfoList != null && userInfoList.size() > 0) {
                this.userInfos.addAll(userInfoList);
            }

            // An empty list gives an empty myLetter.
            if (this.userInfos != null) {
                myLetter = createMyLetter();
            }
        }

        /**
         * Takes the first letter from the first row that has pinyin and files it at index 0, then
         * starts a new section wherever the upper-cased initial changes. For example, pinyin an,
         * bo, bai, chen gives keys A, B, C and indexs 0, 1, 3. Rows with no pinyin start no
         * section and fall into the section before them. With no usable pinyin at all, the result
         * has no keys.
         */
        public LetterIndexView.MyLetter createMyLetter() {
            LetterIndexView.MyLetter myLetter = new LetterIndexView.MyLetter();
            // 索引位置
            List<Integer> sectionIndices = new ArrayList<>();
            if (this.userInfos == null || this.userInfos.size() == 0)
                return myLetter;
            Character lastChar = null;
            for (UserInfoEntity u : userInfos) {
                String py = u.getPinyin();
                if (py != null && py.length() > 0) {
                    lastChar = Character.valueOf(py.toUpperCase().charAt(0));
                    break;
                }
            }
            if (lastChar == null)
                return myLetter;
            sectionIndices.add(0);
            myLetter.getIndexs().add(0);
            myLetter.getKeys().add(lastChar.toString());
            for (int i = 0; i < userInfos.size(); i++) {
                String py = userInfos.get(i).getPinyin();
                if (py != null && py.length() > 0) {
                    Character iChar = Character.valueOf(userInfos.get(i).getPinyin().toUpperCase().charAt(0));
                    if (!iChar.equals(lastChar)) {
                        lastChar = Character.valueOf(userInfos.get(i).getPinyin().toUpperCase().charAt(0));
                        sectionIndices.add(i);
                        myLetter.getIndexs().add(i);
                        myLetter.getKeys().add(lastChar.toString());
                    }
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
            // The uid serves as the row id.
            return userInfos.get(position).getUid();
        }

        /**
         * "★" jumps to the first row, and "#" to the last row (-1 when the list is empty). Any
         * other letter is looked up in myLetter, and -1 is returned when myLetter has no keys.
         */
        public int getLetterIndexPosition(String keyLetter) {
            if ("★".equals(keyLetter))
                return 0;
            else if ("#".equals(keyLetter)) {
                return userInfos.size() - 1;
            } else if (myLetter != null && myLetter != null && myLetter.getKeys().size() > 0 && myLetter.getKeys().size() > 0)
                return myLetter.findIndexByKey(keyLetter);
            else
                return -1;
        }

        @Override
        public long getHeaderId(int position) {
            // 返回当前项头部元素的ID方法，position代表当前的节点
            // 判定字符串相同的规则是：具有相同ID的节点属于相同字符串
            // 这里只需要返回每个字符串的首字母即可
            // 注意这里存在瑕疵，只能判断首字母一致的情况
            // 如果要支持每个字符首字母都有可能不同的字符串列表
            // 则需要取出每个字符串的每一个节点做判定，较为繁琐
            String py = userInfos.get(position).getPinyin();
            if (py == null || py.length() == 0)
                return 0;
            // The header id is the initial's char code; for example, "li" gives 'L', which is 76.
            // All rows without pinyin share id 0.
            return py.toUpperCase().charAt(0);
        }

        @Override
        public Object[] getSections() { // 获取所有索引项
            // myLetter is null until setUserInfos has run, so this needs rows to have been set
            // first.
            return myLetter.getKeys().toArray();
        }

        @Override
        public int getPositionForSection(int sectionIndex) { // 根据索引获取其在列表中的位置
            // Clamps out-of-range input. With three sections, index 5 becomes 2 and -1 becomes 0.
            if (sectionIndex >= myLetter.size()) {
                sectionIndex = myLetter.size() - 1;
            } else if (sectionIndex < 0) {
                sectionIndex = 0;
            }
            return myLetter.getIndexs().get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position) { // 根据节点获取所对应的索引
            // Returns the section just before the first section whose start lies past position.
            // With indexs 0, 1, 3, position 2 gives 1, position 0 gives 0, and position 4 falls
            // through to the last section, 2.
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

        public List<UserInfoEntity> getUserInfos() {
            return userInfos;
        }

        public void setMemberEntityMap(Map<Integer, ChatGroupMemberEntity> memberEntityMap) {
            this.memberEntityMap = memberEntityMap;
        }
    }

    /**
     * Slides the given view out to the right and redraws the contact list once the animation ends.
     */
    public void destroy(View animationView) {
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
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
        };

        Animation goOut = AnimationUtils.loadAnimation(this, R.anim.translate_out_on_right);
        animationView.startAnimation(goOut);
        goOut.setAnimationListener(animationListener);
    }

    public StickListTaskAdapter getContactAdapter() {
        return contactAdapter;
    }

    static class HeaderViewHolder {
        TextView contactHeadTextView;
    }

    static class UserInfoViewHolder {
        TextView contactNameTextView;
        TextView contactTextTextView;
        ImageView contactHeadImgView;
        ImageView headMessage;
        /**
         * Shown only when memberEntityMap has an entry for the row's uid.
         */
        ImageView isMemeberImageView;
    }


    /**
     * Each holder tags its itemView with its user, so a click on the strip can tell which user to
     * remove.
     */
    static class ChooseUserInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView userHeadImage;
        UserInfoEntity userInfoEntity;

        public ChooseUserInfoViewHolder(View itemView) {
            super(itemView);
            userHeadImage = (ImageView) itemView.findViewById(R.id.user_head_image);
        }

        public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
            this.userInfoEntity = userInfoEntity;
            displayUserHead();
            itemView.setTag(this.userInfoEntity);
        }

        public void displayUserHead() {
            OSSImageDisplayUtil.displayAvatar(userHeadImage, userInfoEntity);
        }
    }


    /**
     * Drives the strip of chosen users and acts as the click listener for every item. A click
     * removes the tagged user from the strip, then calls onRemoveUserInfo so the owner can update
     * its own state.
     */
    static class MyChooseUsersAdapter extends RecyclerView.Adapter<ChooseUserInfoViewHolder> implements View.OnClickListener {
        List<UserInfoEntity> userInfoEntityList = new ArrayList<>();

        Context mContext;

        public MyChooseUsersAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public ChooseUserInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.view_create_group_user_head, null);
            return new ChooseUserInfoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChooseUserInfoViewHolder holder, int position) {
            holder.setUserInfoEntity(userInfoEntityList.get(position));
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return userInfoEntityList.size();
        }

        public void addUserInfo(UserInfoEntity userInfoEntity) {
            userInfoEntityList.add(userInfoEntity);
            notifyItemInserted(userInfoEntityList.size() - 1);
        }

        public void removeUserInfo(UserInfoEntity userInfoEntity) {
            // The position is read before removal because notifyItemRemoved needs the index the
            // item had.
            int po = userInfoEntityList.indexOf(userInfoEntity);
            userInfoEntityList.remove(userInfoEntity);
            notifyItemRemoved(po);
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof UserInfoEntity) {
                removeUserInfo((UserInfoEntity) v.getTag());
                // The hook runs after the strip has already dropped the user.
                onRemoveUserInfo((UserInfoEntity) v.getTag());
            }
        }

        /**
         * Does nothing here; the instance created in init overrides it to clear chooseUsers.
         */
        public void onRemoveUserInfo(UserInfoEntity userInfoEntity) {

        }
    }

}
