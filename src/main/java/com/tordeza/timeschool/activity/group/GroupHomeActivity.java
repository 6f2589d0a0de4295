/*
 * Shows one chat group's home page: a pull-to-zoom list whose zoomable header is the group cover,
 * with the group info wall and an action header above the member rows. init builds the views and
 * dialogs and shows the group and members already stored in the local database. It then posts HTTP
 * requests for both, and the main-thread response handlers feed setGroup and setGroupMember.
 * setGroupMember also finds the current user's membership, myMemberEntity, which decides whether
 * settings, cover change, voting and the long-press admin actions are offered. Results from the
 * invite and rename screens come back through onActivityResult, which reloads the members or
 * redraws the info wall.
 */
package com.tordeza.timeschool.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.group.dailog.GroupAdminBottomDialog;
import com.tordeza.timeschool.activity.group.dailog.GroupHomeCoverBottomDialog;
import com.tordeza.timeschool.activity.group.dailog.GroupSettingsDialog;
import com.tordeza.timeschool.activity.group.view.GroupHomeHeadView;
import com.tordeza.timeschool.activity.group.view.GroupInfoWallView;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.ChatGroupDaoImpl;
import com.tordeza.timeschool.db.dao.impl.ChatGroupMemberDaoImpl;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;
import com.tordeza.timeschool.entity.db.group.ChatGroupMemberEntity;
import com.tordeza.timeschool.entity.db.setting.NewsMessageHint;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetGroupEvent;
import com.tordeza.timeschool.manager.group.event.RequestHttpGetGroupMemberEvent;
import com.tordeza.timeschool.manager.group.event.RequestUploadChatGroupCoverEvent;
import com.tordeza.timeschool.manager.group.event.ResponseHttpGetGroupEvent;
import com.tordeza.timeschool.manager.group.event.ResponseHttpGetGroupMemberEvent;
import com.tordeza.timeschool.manager.group.event.ResponseUploadChatGroupCoverEvent;
import com.tordeza.timeschool.manager.message.event.ResponseGroupAddAdminEvent;
import com.tordeza.timeschool.manager.message.event.ResponseGroupCancelAdminEvent;
import com.tordeza.timeschool.manager.message.event.ResponseGroupDeleteMemberEvent;
import com.tordeza.timeschool.manager.setting.event.ResponseHttpSetNotifyEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ToastUtil;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊吧聊吧
 */
public class GroupHomeActivity extends EventActivity {


    /**
     * Request codes for startActivityForResult: onActivityResult matches INVITE_USER to
     * GroupAddMemberActivity and UPDATE_GROUP to UpdateGroupNameOrDesActivity.
     */
    public static final int INVITE_USER=1001;
    public static final int UPDATE_GROUP=1002;

    /**
     * Intent extra key for the group id; a missing extra gives groupId 0.
     */
    public static final String GROUP_ID="GROUP_ID";

    private int groupId;

    @Bind(R.id.title_text)
    TextView titleTextView;

    @OnClick(R.id.back_btn)
    void onBackBtn(){
        this.finish();
    }

    @Bind(R.id.content_listView)
    PullToZoomListViewEx contentListView;

    GroupInfoWallView groupInfoWallView;
    GroupHomeHeadView groupHomeHeadView;

    /**
     * headW and headH are set in init and size both the list header and every cover image load.
     */
    int headW;
    int headH;

    ImageView coverImageView;
    GroupHomeCoverBottomDialog coverBottomDialog;
    @Override
    public int getLayout() {
        return R.layout.activity_group_home;
    }


    @OnClick(R.id.right_btn)
    void onRightBtn(){
        // myMemberEntity stays null until a member list containing the current user has been
        // applied, so non-members get the not-joined notice. The settings dialog is built once, on
        // the first tap, with the membership entity current at that moment.
        if(this.myMemberEntity!=null){
            if( groupSettingsDialog ==null){
                groupSettingsDialog = new GroupSettingsDialog( this,myMemberEntity){
                    @Override
                    public void onUpdateGroupDescribe() {
                        Intent intent = new Intent(GroupHomeActivity.this, UpdateGroupNameOrDesActivity.class);
                        // update_column tells the edit screen which field to change: 1 here for
                        // the description, 0 below for the name. The current group travels as a
                        // serializable extra.
                        intent.putExtra("update_column", 1);
                        intent.putExtra("chat_group",groupEntity);
                        GroupHomeActivity.this.startActivityForResult(intent,UPDATE_GROUP);

                    }

                    @Override
                    public void onUpdateGroupName() {
                        Intent intent = new Intent(GroupHomeActivity.this, UpdateGroupNameOrDesActivity.class);
                        intent.putExtra("update_column", 0);
                        intent.putExtra("chat_group",groupEntity);
                        GroupHomeActivity.this.startActivityForResult(intent,UPDATE_GROUP);
                    }
                };
            }
            groupSettingsDialog.show();
        }else{
            noJoinDialog.show();
        }

    }

    GroupSettingsDialog groupSettingsDialog;

    TordezaDialogSureBtn noJoinDialog;
    @Override
    public void init(Bundle savedInstanceState) {
        this.groupId=getIntent().getIntExtra(GROUP_ID,0);
        // The not-joined notice only informs: its confirm button does nothing.
        noJoinDialog=new TordezaDialogSureBtn(this, new TordezaDialogSureBtn.Listener() {
            @Override
            public void onSureBtnClick() {

            }

            @Override
            public Object getTitleResource() {
                return R.string.emoji_fg;
            }

            @Override
            public Object getContentResource() {
                return R.string.chat_group_onjion_hint;
            }
        });
        // The width comes from TordezaDeviceUtil.getDeviceDISWhite and the header is half as tall,
        // so 1080 gives 540.
        headW= TordezaDeviceUtil.getDeviceDISWhite(this);
        headH=headW/2;
        AbsListView.LayoutParams headLayoutParams = new AbsListView.LayoutParams(headW,headH);
        contentListView.setHeaderLayoutParams(headLayoutParams);
        coverImageView=new ImageView(this);
        this.contentListView.setZoomView(coverImageView);
        // -1 is MATCH_PARENT on both sides, so the cover fills the zoom area, and CENTER_CROP
        // trims whatever overflows.
        ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams(-1,-1);
        coverImageView.setLayoutParams(layoutParams);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        groupInfoWallView=new GroupInfoWallView(this);

        contentListView.setHeaderView(groupInfoWallView);

        // Header actions: invite opens GroupAddMemberActivity for a result under INVITE_USER, and
        // join opens the application screen with no result. Vote shows either the not-joined
        // notice or a not-available-yet toast.
        groupHomeHeadView =new GroupHomeHeadView(this){
            @Override
            public void onGroupInviteContent() {
                Intent intent = new Intent(getContext(), GroupAddMemberActivity.class);
                intent.putExtra(GroupAddMemberActivity.GROUPID, groupId);
                GroupHomeActivity.this.startActivityForResult(intent, INVITE_USER);
            }

            @Override
            public void onGroupJoinContent() {
                Intent intent=new Intent(GroupHomeActivity.this,ApplyJoinChatGroupActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                GroupHomeActivity.this.startActivity(intent);
            }

            @Override
            public void onGroupVoteContent() {
                if(myMemberEntity==null){
                    noJoinDialog.show();
                }else{
                    ToastUtil.showShort(getContext(), R.string.function_wait);
                }

            }
        };

        this.contentListView.getPullRootView().addHeaderView(groupHomeHeadView);

        // Any stored copy is shown at once; when none exists, the wall and cover stay empty until
        // the HTTP response reaches setGroup.
        groupEntity=ChatGroupDaoImpl.getInstance().findByGroupId(groupId);
        if(groupEntity!=null){
            setGroup(groupEntity);
        }

        contentListView.setParallax(false);

        // The cover dialog launches its pickers through onStartActivityForResult. That call is
        // forwarded here, so the results land in this activity's onActivityResult, which hands
        // them back to the dialog. Once the dialog reports an image URL, the cover upload request
        // is posted.
        coverBottomDialog = new GroupHomeCoverBottomDialog(this){
            @Override
            public void onSuccess(String mImageUrl) {
                super.onSuccess(mImageUrl);
                ProgressModal.getInstance().showSendRequsting(GroupHomeActivity.this);
                EventBus.getDefault().post(new RequestUploadChatGroupCoverEvent(groupId,mImageUrl));
            }

            @Override
            public void onStartActivityForResult(Intent intent, int requestCode) {
                super.onStartActivityForResult(intent, requestCode);
                GroupHomeActivity.this.startActivityForResult(intent,requestCode);
            }
        };

        groupInfoWallView.getUserInfoWallOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the creator or an admin may change the cover; taps from anyone else,
                // including non-members, are ignored.
                if(myMemberEntity!=null&&(myMemberEntity.getRole()==ChatGroupMemberEntity.Role.creator.tag||
                        myMemberEntity.getRole()==ChatGroupMemberEntity.Role.admin.tag)){
                    coverBottomDialog.show();
                }
            }
        });

        // These are fetched after all views exist, because the responses write into them through
        // setGroupMember and setGroup.
        EventBus.getDefault().post(new RequestHttpGetGroupMemberEvent(groupId));
        EventBus.getDefault().post(new RequestHttpGetGroupEvent(groupId));

        contentListView.getPullRootView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header views first, so subtracting their number gives
                // the adapter index: with two headers, position 2 is member 0.
                int index = position - contentListView.getPullRootView().getHeaderViewsCount();
                if (index < 0) {
                    // Returning false leaves a header's long press unconsumed.
                    return false;
                }
                ChatGroupMemberEntity memberEntity = myAdapter.getList().get(index);
                if (myMemberEntity!=null&& myMemberEntity.getRole() != ChatGroupMemberEntity.Role.normal.tag) {//登录用户不是普通成员是管理员
                    if (memberEntity.getUid() != myMemberEntity.getUid()) {//不管是普通人还是管理员都排除自己
                        if (myMemberEntity.getRole() == ChatGroupMemberEntity.Role.creator.tag || memberEntity.getRole() == ChatGroupMemberEntity.Role.normal.tag) {
                            //如果自己是创建者就只排除自己 如果自己不是创建者就要排除其他管理员
                            GroupAdminBottomDialog dialog = new GroupAdminBottomDialog(GroupHomeActivity.this, myMemberEntity, memberEntity, myAdapter.getList()) {
                                @Override
                                public void showSendProgress() {
                                    super.showSendProgress();
                                    // Progress is shown when the admin dialog sends a request;
                                    // each admin response handler below dismisses it.
                                    ProgressModal.getInstance().showSendRequsting(GroupHomeActivity.this);
                                }
                            };
                            dialog.show();
                        }
                    }
                }

                // The press is consumed even when no dialog opens, so a long press on a row never
                // also triggers the item click.
                return true;
            }
        });
        contentListView.getPullRootView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入用户详情
                int index = position - contentListView.getPullRootView().getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                ChatGroupMemberEntity memberEntity = myAdapter.getList().get(index);
                TordezaIntent.startUserActivityHome(GroupHomeActivity.this,memberEntity.getUid());
            }
        });

        // Stored members fill the list right away and create the adapter; the server response
        // replaces them when it arrives.
        setGroupMember(ChatGroupMemberDaoImpl.getInstance().findListMemberAndUserByGroupId(groupId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cover dialog sees every result first; whatever it returns, the invite and update
        // checks below still run.
        if(coverBottomDialog!=null&&coverBottomDialog.onActivityResult(requestCode,resultCode,data)){
        }
        // Only a confirmed invite, signalled by the INVITED extra, triggers a fresh member fetch
        // from the server.
        if(requestCode==INVITE_USER&&data!=null&&data.getBooleanExtra(GroupAddMemberActivity.INVITED,false)){
            EventBus.getDefault().post(new RequestHttpGetGroupMemberEvent(groupId));
        }
        // The edit screen's returned group, when present, replaces groupEntity; the info wall is
        // redrawn either way, while the cover is left alone.
        if(requestCode==UPDATE_GROUP && data!=null && data.getBooleanExtra(UpdateGroupNameOrDesActivity.UDPATED,false)){
            if(data.getSerializableExtra("chat_group")!=null){
                groupEntity = (ChatGroupEntity) data.getSerializableExtra("chat_group");
            }
            groupInfoWallView.setGroupEntity(groupEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseGroupDeleteMemberEvent event){
        ProgressModal.getInstance().dismiss();
        // Removal goes through List.remove(Object), so the event's entity must equal an element of
        // the adapter's list. If none matches, the list is unchanged but still redrawn.
        myAdapter.getList().remove(event.getGroupMemberEntity());
        myAdapter.notifyDataSetChanged();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseGroupCancelAdminEvent event){
        ProgressModal.getInstance().dismiss();
        // The role changes only once the server agreed, on the entity carried by the event; the
        // badge redraws only if that is the same object the adapter holds.
        if(event.isSuccess()){
            event.getGroupMemberEntity().setRole(ChatGroupMemberEntity.Role.normal.tag);
            myAdapter.notifyDataSetChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseGroupAddAdminEvent event){
        ProgressModal.getInstance().dismiss();
        if(event.isSuccess()){
            // As with cancel, the new role is written onto the event's entity and shows only if
            // the adapter's list holds that same object.
            event.getGroupMemberEntity().setRole(ChatGroupMemberEntity.Role.admin.tag);
            myAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUploadChatGroupCoverEvent event){
        ProgressModal.getInstance().dismiss();
        if(event.isSuccess()){
            // The cover is redrawn from the event's group entity; groupEntity itself keeps its
            // previous image value.
            OSSImageDisplayUtil.displayChatGroupImageCover(coverImageView,headW,headH, event.getChatGroupEntity().getImage() + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpGetGroupMemberEvent event){
        // A failed fetch keeps whatever list is on screen.
        if(event.isSuccess()){
            setGroupMember(event.getList());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpGetGroupEvent event){
        if(event.isSuccess()){
            setGroup(event.getGroupEntity());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseHttpSetNotifyEvent event){
        // Only notification-setting responses for group chat are announced; values other than on
        // and off show nothing.
        if(event.isSuccess()&& event.getMessageType()== NewsMessageHint.MessageType.groupChat){

            if(event.getValue()== NewsMessageHint.Values.on){
                Toast.makeText(this,"消息提示打开",Toast.LENGTH_SHORT).show();
            }else if(event.getValue()== NewsMessageHint.Values.off){
                Toast.makeText(this,"消息提示关闭",Toast.LENGTH_SHORT).show();
            }
        }
    }

    ChatGroupEntity groupEntity;
    /**
     * entity must not be null, since its image is read here; init calls this only when a stored
     * group was found.
     */
    public synchronized void setGroup(ChatGroupEntity entity){
        groupEntity=entity;
        groupInfoWallView.setGroupEntity(entity);
        OSSImageDisplayUtil.displayChatGroupImageCover(coverImageView,headW,headH,entity.getImage() + "");
    }
    ChatGroupMemberEntity myMemberEntity;
    MyAdapter myAdapter;
    public synchronized void setGroupMember(List<ChatGroupMemberEntity> list){
        if(list!=null){
            try {
                // The header shows the full list size as the member count.
                groupHomeHeadView.setMemberCount(list.size());
                // The first non-null list creates and attaches the adapter. Later lists replace
                // its list reference, so the adapter holds the caller's list object itself.
                if(myAdapter==null){
                    myAdapter = new MyAdapter(GroupHomeActivity.this,list);
                    contentListView.setAdapter(myAdapter);
                }else{
                    myAdapter.setList(list);
                    myAdapter.notifyDataSetChanged();
                }
                // The reset comes before the scan, so a list without the current user
                // (MainApplication.getUser_2()) leaves myMemberEntity null and turns off the
                // membership-gated actions.
                myMemberEntity=null;
                for(ChatGroupMemberEntity m:list){
                    if(m.getUid()== MainApplication.getUser_2().getUid()){
                        myMemberEntity=m;
                        break;
                    }
                }
                // Non-members see join instead of invite; members see invite instead of join.
                if(myMemberEntity==null) {
                    groupHomeHeadView.getGroupInvite().setVisibility(View.GONE);
                    groupHomeHeadView.getGroupJoin().setVisibility(View.VISIBLE);
                }else{
                    groupHomeHeadView.getGroupInvite().setVisibility(View.VISIBLE);
                    groupHomeHeadView.getGroupJoin().setVisibility(View.GONE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Cached row views, stored as the row's tag so that recycled rows skip findViewById.
     */
    static class UserInfoViewHolder{
        ImageView contactHeadImgView;//头像
        ImageView userLevel;
        TextView contactNameTextView;//名字
        TextView contactIntroTextView;
    }
    /**
     * getItem returns null and getItemId returns 0, so callers reach members by index through
     * getList, as both item listeners do.
     */
    static class MyAdapter extends BaseAdapter {

        LayoutInflater layoutInflater;
        Context mContext;
        List<ChatGroupMemberEntity> list=new ArrayList<ChatGroupMemberEntity>();
        public MyAdapter(Context context,List<ChatGroupMemberEntity> list){
            this.layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.list=list;
            this.mContext=context;
        }

        public List<ChatGroupMemberEntity> getList() {
            return list;
        }

        public void setList(List<ChatGroupMemberEntity> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position indexes the list directly; the list view offsets the header rows before
            // calling this.
            ChatGroupMemberEntity memberEntity = list.get(position);
            UserInfoViewHolder holder;
            if(convertView==null){
                holder=new UserInfoViewHolder();
                convertView=layoutInflater.inflate(R.layout.view_chat_group_member_item,null);

                holder.contactHeadImgView=(ImageView)convertView.findViewById(R.id.avatar);
                holder.contactNameTextView=(TextView)convertView.findViewById(R.id.name);
                holder.contactIntroTextView=(TextView)convertView.findViewById(R.id.intro);
                holder.userLevel=(ImageView)convertView.findViewById(R.id.user_level);

                convertView.setTag(holder);
            }else{
                holder=(UserInfoViewHolder)convertView.getTag();
            }
            // Without user info, the avatar, name and intro are not touched, so a recycled row
            // keeps what it showed before.
            if(memberEntity.getUserInfo()!=null){
                OSSImageDisplayUtil.displayAvatar(holder.contactHeadImgView, memberEntity.getUserInfo());
                holder.contactNameTextView.setText(memberEntity.getUserInfo().getName());
                holder.contactIntroTextView.setText(memberEntity.getUserInfo().getIntro());
            }
            // Only admins and creators get a badge, whose image comes from the role's iconRes;
            // otherwise the badge is hidden explicitly so a recycled row does not keep an old one.
            if(memberEntity.getRole()== ChatGroupMemberEntity.Role.admin.tag||memberEntity.getRole()== ChatGroupMemberEntity.Role.creator.tag){
                // findByTag maps the stored role tag back to its Role to get the badge icon.
                ChatGroupMemberEntity.Role role = ChatGroupMemberEntity.Role.findByTag(memberEntity.getRole());
                holder.userLevel.setVisibility(View.VISIBLE);
                holder.userLevel.setImageResource(role.iconRes);
            }else{
                holder.userLevel.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
