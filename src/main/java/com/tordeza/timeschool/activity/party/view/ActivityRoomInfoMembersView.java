/*
 * Shows the members of a party room as a horizontal row of avatars, with a count measured against
 * the room's people limit, or an empty-state text when there are none. The owner supplies data
 * through setPartyRoom and setPartyMembers, which create or refresh MyAdapter. The adapter tracks
 * one highlighted member and reports taps through Listener. On a long press it lets the room
 * creator confirm removing another member, which posts a request event. The view listens on the
 * default EventBus only while attached, and the matching response removes the member and updates
 * the count.
 */
package com.tordeza.timeschool.activity.party.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.party.event.RequestRemovePartyMemberEvent;
import com.tordeza.timeschool.manager.party.event.ResponseRemovePartyMemberEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityRoomInfoMembersView extends LinearLayout {
    /**
     * Created on the first non-empty setPartyMembers call and null before that.
     */
    MyAdapter myAdapter;
    Listener listener;
    Context mContext;
    private PartyRoomEntity partyRoom;
    @InjectView(R.id.membersGridView)
    RecyclerView recyclerView;
    @InjectView(R.id.roomInfoMembers_numbers_text)
    TextView roomInfoMembersNumbers;
    @InjectView(R.id.member_users_none)
    TextView memberUsersNone;

    public ActivityRoomInfoMembersView(Context context) {
        this(context, null);
    }

    /**
     * Starts empty but is replaced by whatever setPartyMembers receives, including null. The
     * adapter holds this same list object, so removals made through the adapter also shrink it.
     */
    List<RoomMemberEntity> partyMembers = new ArrayList<RoomMemberEntity>();

    public ActivityRoomInfoMembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.party_room_info_members_view, this);
        // Fields must be bound here, before recyclerView gets its layout manager below.
        ButterKnife.inject(this, root);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Runs on the main thread for removal responses while the view is attached, and dismisses the
     * progress modal in both outcomes. On success the adapter removes the member from the shared
     * list, so partyMembers.size() is already reduced when the count is redrawn. If that was the
     * last member, the empty-state text replaces the list.
     */
    public void onEventMainThread(ResponseRemovePartyMemberEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            myAdapter.notifyItemRemoved(event.getActivityId(), event.getUid());
            if (partyRoom != null) {
                roomInfoMembersNumbers.setText(Html.fromHtml(MessageFormat.format(getResources().getString(R.string.roomInfoMembers_numbers_text), partyMembers.size(), partyRoom.getPeopleLimit())));
            }
            if (partyMembers.isEmpty()) {
                memberUsersNone.setVisibility(VISIBLE);
                recyclerView.setVisibility(GONE);
            }
            Toast.makeText(mContext, "成员移除成功！", Toast.LENGTH_LONG).show();
        } else {
            TordezaCode.makeToast(mContext, event.getCode());
        }
    }

    /**
     * Registration is paired with unregistration on detach, so responses that arrive while
     * detached are not handled here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    /**
     * Only redraws the count. The resource is filled with the member count as argument 0 and the
     * limit as argument 1 before HTML parsing, e.g. 3 and 10. The adapter keeps the room it
     * received when it was created, so a later call does not change the adapter's room.
     */
    public void setPartyRoom(PartyRoomEntity partyRoom) {
        this.partyRoom = partyRoom;
        if (partyMembers != null) {
            roomInfoMembersNumbers.setText(Html.fromHtml(MessageFormat.format(getResources().getString(R.string.roomInfoMembers_numbers_text), partyMembers.size(), this.partyRoom.getPeopleLimit())));
        }
    }

    /**
     * Null or empty input shows the empty-state text, hides the list and leaves the adapter
     * untouched. The first non-empty call creates the adapter with the current room and listener,
     * so setPartyRoom and setListener must come first for the adapter to see them. Later calls
     * swap in the new list and redraw every item.
     */
    public void setPartyMembers(List<RoomMemberEntity> partyMembers) {
        this.partyMembers = partyMembers;
        if (partyMembers != null && partyMembers.size() > 0) {
            memberUsersNone.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);

            if (myAdapter == null) {
                myAdapter = new MyAdapter(mContext, partyMembers, partyRoom, listener);
                recyclerView.setAdapter(myAdapter);
            } else {
                myAdapter.setPartyMembers(this.partyMembers);
                myAdapter.notifyDataSetChanged();
            }

            if (partyRoom != null) {
                roomInfoMembersNumbers.setText(Html.fromHtml(MessageFormat.format(getResources().getString(R.string.roomInfoMembers_numbers_text), this.partyMembers.size(), partyRoom.getPeopleLimit())));
            }

        } else {
            memberUsersNone.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        }
    }

    /**
     * One shared click and long-click handler for all items, which finds each item's holder
     * through the view tag. checkedRoomMemberEntity is the highlighted member, and myViewHolder is
     * the holder currently showing it.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener, View.OnLongClickListener {
        List<RoomMemberEntity> partyMembers = new ArrayList<RoomMemberEntity>();
        Context mContext;
        Listener listener;
        MyViewHolder myViewHolder;
        RoomMemberEntity checkedRoomMemberEntity;
        private PartyRoomEntity partyRoom;
        LayoutInflater inflater;


        public MyAdapter(Context context, List<RoomMemberEntity> partyMembers, PartyRoomEntity partyRoom, Listener listener) {
            this.mContext = context;
            this.listener = listener;
            this.partyRoom = partyRoom;
            this.partyMembers = partyMembers;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


            // Inflated without a parent, so the item root's layout params from XML are not
            // applied.
            return new MyViewHolder(inflater.inflate(R.layout.party_room_info_members_item_view, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            try {
                RoomMemberEntity memberEntity = partyMembers.get(i);
                myViewHolder.setRoomMemberEntity(memberEntity, this);
                if (checkedRoomMemberEntity == null && memberEntity.getUid() == partyRoom.getCreater()) {
                    myViewHolder.checked(true);
                    checkedRoomMemberEntity = memberEntity;
                    this.myViewHolder = myViewHolder;

                } else if (checkedRoomMemberEntity != null && checkedRoomMemberEntity == memberEntity) {
                    myViewHolder.checked(true);
                    checkedRoomMemberEntity = memberEntity;
                    this.myViewHolder = myViewHolder;
                } else {
                    if (this.myViewHolder == myViewHolder) {
                        this.myViewHolder = null;
                    }
                    myViewHolder.checked(false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return partyMembers.size();
        }

        @Override
        public boolean onLongClick(View v) {
            if (!(v.getTag() instanceof MyViewHolder))
                return true;
            final MyViewHolder viewHolder = (MyViewHolder) v.getTag();

            if (MainApplication.getUser_2().getUid().equals(viewHolder.getRoomMemberEntity().getUid()) || partyRoom.getCreater() != MainApplication.getUser_2().getUid()) {
                return false;
            }
            new TordezaDialogCancelAndOtherBtn(mContext, new TordezaDialogCancelAndOtherBtn.Listener() {
                @Override
                public void onCancelBtnClick() {

                }

                @Override
                public void onOtherBtnClick() {
                    // mContext is cast to Activity to reach its window, so the adapter needs an
                    // Activity context. The response arrives in onEventMainThread of the enclosing
                    // view.
                    ProgressModal.getInstance().show(((Activity) mContext).getWindow(), R.string.send_request);
                    EventBus.getDefault().post(new RequestRemovePartyMemberEvent(viewHolder.getRoomMemberEntity().getUid(), partyRoom.getActivityId()));
                }

                @Override
                public Object getTitleResource() {
                    return R.string.jing_emoji;
                }

                @Override
                public Object getContentResource() {
                    return MessageFormat.format(mContext.getResources().getString(R.string.party_remove_member_content), viewHolder.getRoomMemberEntity().getName());
                }

                @Override
                public Object getOtherResource() {
                    return R.string.ok;
                }
            }).show();

            return false;
        }

        @Override
        public void onClick(View v) {
            if (!(v.getTag() instanceof MyViewHolder))
                return;
            MyViewHolder viewHolder = (MyViewHolder) v.getTag();
            if (myViewHolder == viewHolder) {
                if (listener != null) {
                    listener.onDoubleClick(v, viewHolder.getRoomMemberEntity());
                }
            } else {
                if (myViewHolder != null) {
                    myViewHolder.checked(false);
                }
                if (listener != null)
                    listener.onClick(v, viewHolder.getRoomMemberEntity());
            }
            myViewHolder = viewHolder;
            myViewHolder.checked(true);
            checkedRoomMemberEntity = myViewHolder.getRoomMemberEntity();
        }

        /**
         * Overload beside the adapter's notifyItemRemoved(int). It removes the first member whose
         * party id equals activityId and whose uid matches, then notifies that position. If
         * nothing matches, nothing changes.
         */
        public void notifyItemRemoved(int activityId, int uid) {
            for (int i = 0; i < partyMembers.size(); i++) {
                RoomMemberEntity roomMemberEntity = partyMembers.get(i);
                if (roomMemberEntity.getPartyId() == activityId && roomMemberEntity.getUid() == uid) {
                    partyMembers.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }

        /**
         * Only swaps the list reference; the caller must notify the change.
         */
        public void setPartyMembers(List<RoomMemberEntity> partyMembers) {
            this.partyMembers = partyMembers;
        }
    }

    /**
     * Holds one member item; checked toggles the rounded highlight background.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout membersItemView;
        public ImageView membersImage;
        RoomMemberEntity roomMemberEntity;

        public MyViewHolder(View view) {
            super(view);
            membersItemView = (LinearLayout) view.findViewById(R.id.membersItemView);
            membersImage = (ImageView) view.findViewById(R.id.membersImage);
        }

        public void checked(boolean isChecked) {
            if (isChecked) {
                membersItemView.setBackgroundResource(R.drawable.shape_tordeza_blue_b3_round);
            } else {
                membersItemView.setBackground(null);
            }
        }

        public RoomMemberEntity getRoomMemberEntity() {
            return roomMemberEntity;
        }

        /**
         * Shows the default avatar first, then asks OSSImageDisplayUtil to load the member's
         * avatar, passing 100. It makes the adapter the click and long-click handler and tags the
         * item with this holder so those handlers can find the member.
         */
        public void setRoomMemberEntity(RoomMemberEntity roomMemberEntity, MyAdapter myAdapter) {
            this.roomMemberEntity = roomMemberEntity;
            membersImage.setImageResource(R.drawable.common_pic_boy);
            OSSImageDisplayUtil.displayAvatar(membersImage, roomMemberEntity.getUid(), roomMemberEntity.getAvatar(), 100);
            itemView.setOnClickListener(myAdapter);
            itemView.setOnLongClickListener(myAdapter);
            itemView.setTag(this);

        }

    }

    /**
     * Tap callbacks: onClick fires for a newly selected member, and onDoubleClick fires for a tap
     * on the member that is already selected.
     */
    public interface Listener {
        public void onClick(View view, RoomMemberEntity roomMemberEntity);

        public void onDoubleClick(View view, RoomMemberEntity roomMemberEntity);
    }
}
