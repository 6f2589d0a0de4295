/*
 * Feeds a list view with the boards a user attends, showing each row's name, a lighter background
 * when the board is checked and a marker when it has new content. setAttendedBlockList hands over
 * the list and puts a synthetic timeline entry, board id 0 and checked, at its front; getView then
 * reads rows by position from that same list and reuses recycled row views through a tag-held
 * holder.
 */
package com.tordeza.timeschool.activity.block.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.block.BoardEntity;

import java.util.ArrayList;
import java.util.List;

public class AttendedBlockAdapter extends BaseAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 before any list is set; setAttendedBlockList replaces it
     * rather than copying into it.
     */
    private List<BoardEntity> mAttendedBlockList = new ArrayList<>();
    /**
     * These two fields are scratch state that every getView call overwrites; they only hold the
     * row being bound at that moment.
     */
    private BoardEntity mBlockEntity;
    private BlockAttendedListHolder blockAttendedHolder;

    public AttendedBlockAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mAttendedBlockList.size();
    }

    @Override
    public BoardEntity getItem(int i) {
        return mAttendedBlockList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mBlockEntity = getItem(position);
        if (convertView == null) {
            blockAttendedHolder = new BlockAttendedListHolder();
            // A row is inflated only when no recycled view arrives; its holder is stored as the
            // tag so later reuses skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.block_attended_list_item, null);
            blockAttendedHolder.mTextView = (TextView) convertView.findViewById(R.id.block_name);
            blockAttendedHolder.mImageView = (ImageView) convertView.findViewById(R.id.block_new_content);
            blockAttendedHolder.mBlockItem = (RelativeLayout) convertView.findViewById(R.id.block_attented_item);
            convertView.setTag(blockAttendedHolder);
        } else {
            blockAttendedHolder = (BlockAttendedListHolder) convertView.getTag();
        }
        // Recycled rows keep their old background, so both branches set it: checked rows get the
        // 30 percent white, all others 15 percent.
        if (mBlockEntity.getChecked()) {
            blockAttendedHolder.mBlockItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_30_percent));
        } else {
            blockAttendedHolder.mBlockItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_15_percent));
        }
        blockAttendedHolder.mTextView.setText(mBlockEntity.getName());
        blockAttendedHolder.mImageView.setVisibility(mBlockEntity.getHasNew() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public void setAttendedBlockList(List<BoardEntity> attendedBlockEntityList) {
        // The caller's own list is kept and then changed by the insert below, so the caller also
        // sees the timeline entry at index 0, and passing the same list twice would give two
        // timeline rows.
        mAttendedBlockList = attendedBlockEntityList;
        // The timeline is always shown first and selected
        BoardEntity timelineBlock = new BoardEntity();
        timelineBlock.setName(mContext.getResources().getString(R.string.timeline_text));
        timelineBlock.setBoardId(0);
        timelineBlock.setChecked(true);
        mAttendedBlockList.add(0, timelineBlock);
    }

    private static class BlockAttendedListHolder {
        TextView mTextView;
        ImageView mImageView;
        RelativeLayout mBlockItem;
    }
}
