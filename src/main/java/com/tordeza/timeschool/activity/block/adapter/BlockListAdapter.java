/*
 * Binds boards to list rows showing an image, name, description and one of two join toggles, and
 * turns a tap on a toggle into a join or leave request. getView fills a recycled or newly inflated
 * row, then setIsFollower picks the visible toggle from the board's follower flag. Each bind
 * attaches fresh JoinClick listeners that remember the row's holder and board; a tap shows a
 * progress modal and posts RequestCancelBlockEvent or RequestAddBlockEvent on the default EventBus
 * for whichever subscriber handles it.
 */
package com.tordeza.timeschool.activity.block.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.manager.block.event.RequestAddBlockEvent;
import com.tordeza.timeschool.manager.block.event.RequestCancelBlockEvent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlockListAdapter extends BaseAdapter implements EventListener {

    private LayoutInflater inflator;
    private Context mContext;
    private final List<BoardEntity> blockListEntities;
    private BoardEntity mBlockEntity;
    private BlockListViewHolder holder;

    public BlockListAdapter(Context context, List<BoardEntity> blockListEntities) {
        super();
        this.inflator = LayoutInflater.from
                (context);
        this.mContext = context;
        // A null list is swapped for an empty one so getCount and getItem never touch null; a
        // non-null list is kept by reference, not copied.
        if (null == blockListEntities) {
            this.blockListEntities = new ArrayList<BoardEntity>();
        } else {
            this.blockListEntities = blockListEntities;
        }
    }

    @Override
    public int getCount() {
        return blockListEntities.size();
    }

    @Override
    public BoardEntity getItem(int i) {
        return blockListEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        mBlockEntity = getItem(i);
        if (null == convertView) {
            holder = new BlockListViewHolder();
            convertView = inflator.inflate(R.layout.block_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.block_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.block_name);
            holder.description = (TextView) convertView.findViewById(R.id.block_description);
            holder.blockJoined = (TextView) convertView.findViewById(R.id.block_joined);
            holder.blockNotJoined = (TextView) convertView.findViewById(R.id.block_not_join);
            convertView.setTag(holder);
        } else {
            holder = (BlockListViewHolder) convertView.getTag();
        }
        // Listeners are rebuilt on every bind because rows are recycled: a listener left from an
        // earlier bind would still carry the earlier board.
        holder.blockJoined.setOnClickListener(new JoinClick(holder, i, mBlockEntity));
        holder.blockNotJoined.setOnClickListener(new JoinClick(holder, i, mBlockEntity));
        // The image view's layout-param width and height are passed along as the size to display
        // the board image at.
        OSSImageDisplayUtil.displayFeedBoardHead(holder.image, mBlockEntity.getImage(), holder.image.getLayoutParams().width, holder.image.getLayoutParams().height);
        holder.name.setText(mBlockEntity.getName());
        holder.description.setText(mBlockEntity.getDescription());
        // Reads the holder field assigned just above, so it has to run after the holder for this
        // row is fetched or created.
        setIsFollower(mBlockEntity.getIsFollower());
        return convertView;
    }

    /**
     * Exactly one toggle is visible per row; INVISIBLE rather than GONE keeps the hidden toggle's
     * space, so the row layout does not shift when the state flips.
     */
    private void setIsFollower(boolean follower) {
        if (follower) {
            holder.blockNotJoined.setVisibility(View.INVISIBLE);
            holder.blockJoined.setVisibility(View.VISIBLE);
        }
        if (!follower) {
            holder.blockNotJoined.setVisibility(View.VISIBLE);
            holder.blockJoined.setVisibility(View.INVISIBLE);
        }
    }

    private static class BlockListViewHolder {
        private ImageView image;
        private TextView name;
        private TextView description;
        private TextView blockJoined;
        private TextView blockNotJoined;
    }

    public static class JoinClick implements View.OnClickListener {

        private BlockListViewHolder viewHolder;
        private BoardEntity blockEntity;
        private int position;

        public JoinClick(BlockListViewHolder viewHolder, int position, BoardEntity blockEntity) {
            super();
            this.viewHolder = viewHolder;
            this.blockEntity = blockEntity;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The modal is shown before either branch, so it appears even if the tapped view
            // matches neither toggle.
            ProgressModal.getInstance().showSendRequsting(view.getContext());
            // Identity comparison works because this holder is the one tagged on the row whose
            // toggle was tapped; the joined toggle means the user already follows the board, so
            // its tap asks to leave.
            if (view == viewHolder.blockJoined) {
                EventBus.getDefault().post(new RequestCancelBlockEvent(blockEntity));
            } else if (view == viewHolder.blockNotJoined) {
                EventBus.getDefault().post(new RequestAddBlockEvent(blockEntity));
            }
        }
    }

}
