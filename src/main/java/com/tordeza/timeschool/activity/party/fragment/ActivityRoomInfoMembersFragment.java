/*
 * Shows the members of an activity room as a horizontal strip of avatars, driven by EventBus
 * responses delivered on the main thread. Room detail, choice detail and member list responses
 * each store their data and then call initUserImpression, which shows the list only once both
 * members and a room are known, so the responses may arrive in any order. The adapter keeps a
 * single selected avatar. Tapping another member selects it and requests that member's impression,
 * while tapping the selected one opens the user's home. A long press lets the room creator ask to
 * remove a member, and a successful response shrinks the list.
 */
package com.tordeza.timeschool.activity.party.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.entity.db.party.PartyChoiceEntity;
import com.tordeza.timeschool.entity.db.party.PartyRoomEntity;
import com.tordeza.timeschool.entity.db.party.RoomMemberEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.party.event.HttpActivityChoiceDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityDetailEvent;
import com.tordeza.timeschool.manager.party.event.HttpActivityMembersEvent;
import com.tordeza.timeschool.manager.party.event.HttpUserActivityImpressionEvent;
import com.tordeza.timeschool.manager.party.event.RequestRemovePartyMemberEvent;
import com.tordeza.timeschool.manager.party.event.ResponseRemovePartyMemberEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityRoomInfoMembersFragment extends EventFragment {
    @Bind(R.id.roomInfoMembers_numbers_text)
    TextView roomInfoMembersNumbers;

    @Bind(R.id.membersGridView)
    RecyclerView recyclerView;
    @Bind(R.id.member_users_none)
    TextView memberUsersNone;

    /**
     * Holds the latest non-empty member list. The adapter is handed this same list reference, so
     * removals made inside the adapter are seen here as well.
     */
    List<RoomMemberEntity> partyMembers = new ArrayList<>();
    /**
     * Set by either detail response. It must be present before the list is shown, and it supplies
     * the type id for impression requests and the people limit for the count text.
     */
    private PartyRoomEntity partyRoom;
    /**
     * Only its presence matters here: once set, the count text switches to the format that has no
     * people limit.
     */
    private PartyChoiceEntity choiceEntity;

    /**
     * Receives taps from the adapter. A tap on a newly selected member requests that member's
     * impression for the room's type id, and a tap on the already selected member opens that
     * user's home.
     */
    Listener listener = new Listener() {
        @Override
        public void onDoubleClick(View v, RoomMemberEntity roomMemberEntity) {
            TordezaIntent.startUserActivityHome(getActivity(), roomMemberEntity.getUid());
        }

        @Override
        public void onClick(View v, RoomMemberEntity roomMemberEntity) {
            EventBus.getDefault().post(new HttpUserActivityImpressionEvent.RequestEvent(roomMemberEntity.getUid(), partyRoom.getTypeId()));
        }
    };

    /**
     * Created for the first non-empty list and reused after that. It captures partyRoom when it is
     * created, so a room that arrives later does not reach the adapter.
     */
    MyAdapter myAdapter;

    /**
     * Handles the result of a remove request that was posted after a long-press confirmation. The
     * progress modal shown when the request was sent is dismissed in both outcomes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemovePartyMemberEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.isSuccess()) {
            // A member is matched by both activity id and uid. If nothing matches, the list is
            // left unchanged and the toast still shows. The count text follows the smaller list.
            myAdapter.notifyItemRemoved(event.getActivityId(),event.getUid());
            setPartyMembers(partyMembers);
            Toast.makeText(getActivity(), "成员移除成功！", Toast.LENGTH_LONG).show();
        } else {
            // On failure, the response code is turned into a toast and the list stays as it is.
            TordezaCode.makeToast(getActivity(), event.getCode());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_activity_room_info_members;
    }

    /**
     * A horizontal linear layout makes the avatars scroll sideways. The adapter itself is attached
     * later, in setPartyMembers.
     */
    @Override
    public void init() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * A failed response is ignored and the earlier room is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityDetailEvent.ResponseEvent event) {
        if (event.isSuccess()) {
            setPartyRoom(event.getData());
            initUserImpression();
        }
    }

    /**
     * The same data object is stored both as the choice and as the room. Having a choice changes
     * the count text to the format without a limit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityChoiceDetailEvent.ResponseEvent event) {
        if (event.isSuccess()) {
            setChoiceEntity(event.getData());
            setPartyRoom(event.getData());
            initUserImpression();
        }
    }

    /**
     * Only a successful, non-empty list replaces partyMembers, so an empty response leaves the
     * previous members on screen. Any exception while reading the response is printed and
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpActivityMembersEvent.ResponseEvent event) {
        try {
            if (event.isSuccess() && event.getData().getList() != null && event.getData().getList().size() > 0) {
                partyMembers = event.getData().getList();
                initUserImpression();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts as the join point for the three responses and does nothing until members and a room are
     * both present. Each call that passes this check posts an impression request for the first
     * member and re-renders. For example, a room response that arrives after the member list
     * triggers both the request and the first render.
     */
    private void initUserImpression() {
        if (partyMembers != null && partyMembers.size() > 0 && partyRoom != null) {
            EventBus.getDefault().post(new HttpUserActivityImpressionEvent.RequestEvent(partyMembers.get(0).getUid(), partyRoom.getTypeId()));
            setPartyMembers(partyMembers);
        }
    }

    public void setChoiceEntity(PartyChoiceEntity choiceEntity) {
        this.choiceEntity = choiceEntity;
    }

    public void setPartyRoom(PartyRoomEntity partyRoom) {
        this.partyRoom = partyRoom;
    }

    /**
     * Shows either the list or the empty label, then updates the count text. The first call with
     * members creates and attaches the adapter; later calls hand it the list and redraw every row.
     * The count uses the choice format with just the size when a choice exists, and otherwise the
     * room format with size and people limit. For example, 3 members in a room with a limit of 8
     * feed 3 and 8 into the string. With neither a choice nor a room, the text is left untouched.
     */
    public void setPartyMembers(List<RoomMemberEntity> partyMembers) {
        this.partyMembers = partyMembers;
        if (partyMembers != null && partyMembers.size() > 0) {
            memberUsersNone.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (myAdapter == null) {
                myAdapter = new MyAdapter(getActivity(), partyMembers, partyRoom, listener);
                recyclerView.setAdapter(myAdapter);
            } else {
                myAdapter.setPartyMembers(this.partyMembers);
                myAdapter.notifyDataSetChanged();
            }
        } else {
            memberUsersNone.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        if (choiceEntity != null) {
            roomInfoMembersNumbers.setText(Html.fromHtml(
                    MessageFormat.format(getString(R.string.activity_members_count_text), this.partyMembers.size())));
        } else if (partyRoom != null) {
            roomInfoMembersNumbers.setText(Html.fromHtml(
                    MessageFormat.format(getString(R.string.roomInfoMembers_numbers_text), this.partyMembers.size(), partyRoom.getPeopleLimit())));
        }
    }

    /**
     * Holds one avatar cell and the member it shows. The holder is stored as the item view's tag
     * so that the adapter's click handlers can recover it from the clicked view.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout membersItemView;
        public ImageView membersImage;
        RoomMemberEntity roomMemberEntity;

        public MyViewHolder(View itemView) {
            super(itemView);
            membersItemView = (LinearLayout) itemView.findViewById(R.id.membersItemView);
            membersImage = (ImageView) itemView.findViewById(R.id.membersImage);
        }

        /**
         * Marks the selection by giving the item a shape drawable background, and clears the
         * background when the item is deselected.
         */
        public void checked(boolean b) {
            if (b) {
                membersItemView.setBackgroundResource(R.drawable.shape_tordeza_blue_b3_round);
            } else {
                membersItemView.setBackground(null);
            }
        }

        public RoomMemberEntity getRoomMemberEntity() {
            return roomMemberEntity;
        }

        /**
         * Resets the image to the default before displayAvatar runs, so a recycled cell starts
         * from the default rather than the previous member's picture. Both click and long click
         * are routed to the adapter.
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
     * Tracks a single selection through two fields. myViewHolder is what click handling compares
     * against, and checkedRoomMemberEntity is what lets the selection survive rebinding.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener, View.OnLongClickListener {
        Listener listener;
        Context mContext;
        /**
         * The currently highlighted holder. It stays null until the creator's row is first bound
         * or a member is tapped.
         */
        MyViewHolder myViewHolder;
        RoomMemberEntity checkedRoomMemberEntity;
        List<RoomMemberEntity> partyMembers = new ArrayList<>();
        LayoutInflater inflater;
        private PartyRoomEntity partyRoom;

        public MyAdapter(Context mContext, List<RoomMemberEntity> partyMembers, PartyRoomEntity partyRoom, Listener listener) {
            this.mContext = mContext;
            this.listener = listener;
            this.partyRoom = partyRoom;
            this.partyMembers = partyMembers;
            this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(inflater.inflate(R.layout.item_recycler_activity_members, null));
        }

        /**
         * On the first bind with nothing selected, the room creator's row is highlighted. After
         * that, only the row whose entity is the same object as checkedRoomMemberEntity is
         * highlighted, and its holder becomes current, so the selection follows recycled cells.
         * Any exception is printed and the row keeps whatever state was already set.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                RoomMemberEntity memberEntity = partyMembers.get(position);
                holder.setRoomMemberEntity(memberEntity, this);
                if (myViewHolder == null && memberEntity.getUid() == partyRoom.getCreater()) {
                    holder.checked(true);
                    checkedRoomMemberEntity = memberEntity;
                    myViewHolder = holder;
                } else if (myViewHolder != null && checkedRoomMemberEntity == memberEntity) {
                    holder.checked(true);
                    checkedRoomMemberEntity = memberEntity;
                    myViewHolder = holder;
                } else {
                    holder.checked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return partyMembers.size();
        }

        /**
         * For a tagged view, returns false so the long press is not reported as consumed; any
         * other view returns true. The dialog opens only under the check below.
         */
        @Override
        public boolean onLongClick(View v) {
            if (v.getTag() instanceof MyViewHolder) {
                final MyViewHolder viewHolder = (MyViewHolder) v.getTag();
                // Only the room creator may remove other members
                if (!MainApplication.getUser_2().getUid().equals(viewHolder.getRoomMemberEntity().getUid()) && partyRoom.getCreater() == MainApplication.getUser_2().getUid()) {
                    new TordezaDialogCancelAndOtherBtn(mContext, new TordezaDialogCancelAndOtherBtn.Listener() {
                        @Override
                        public void onCancelBtnClick() {

                        }

                        @Override
                        public void onOtherBtnClick() {
                            // mContext is cast to an Activity to get its window. The modal is
                            // dismissed by the fragment's remove-response handler.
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
                }
                return false;
            } else {
                return true;
            }
        }

        /**
         * Whichever branch runs, the tapped holder becomes the selection and is highlighted. For
         * example, tapping B while A is selected clears A, reports a click on B and selects B;
         * tapping B again then reports a double click.
         */
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof MyViewHolder) {
                MyViewHolder viewHolder = (MyViewHolder) v.getTag();
                // A tap on the already selected member counts as a double click
                if (myViewHolder == viewHolder) {
                    if (listener != null) {
                        listener.onDoubleClick(v, viewHolder.getRoomMemberEntity());
                    }
                } else {
                    if (myViewHolder != null) {
                        myViewHolder.checked(false);
                    }
                    if (listener != null) {
                        listener.onClick(v, viewHolder.getRoomMemberEntity());
                    }
                }
                myViewHolder = viewHolder;
                myViewHolder.checked(true);
                checkedRoomMemberEntity = myViewHolder.getRoomMemberEntity();
            }
        }

        /**
         * Removes only the first member whose party id and uid both match, and notifies just that
         * position so the view animates a single removal.
         */
        public void notifyItemRemoved(int activityId,int userId) {
            for (int i=0;i<partyMembers.size();i++){
                RoomMemberEntity roomMemberEntity = partyMembers.get(i);
                if(roomMemberEntity.getPartyId()==activityId && roomMemberEntity.getUid()==userId){
                    partyMembers.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }

        /**
         * Only swaps the reference. The caller must notify the adapter afterwards, as the
         * fragment's setPartyMembers does.
         */
        public void setPartyMembers(List<RoomMemberEntity> partyMembers) {
            this.partyMembers = partyMembers;
        }
    }

    /**
     * onClick fires for a tap that changes the selection, and onDoubleClick fires for a tap on the
     * member already selected.
     */
    public interface Listener {
        void onDoubleClick(View v, RoomMemberEntity roomMemberEntity);

        void onClick(View v, RoomMemberEntity roomMemberEntity);
    }
}
