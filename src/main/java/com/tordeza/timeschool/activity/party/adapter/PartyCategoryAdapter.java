/*
 * Renders party categories as checkable labels in a FlowLayout and turns the checked set into a
 * party-list query. The constructor puts an entry with id 0 at the head of the list. A label's
 * ViewClick listener updates the checked flags, rebuilds every label through notifyDataSetChanged
 * and getView, and then onQuery posts the chosen ids on the default EventBus. The entry at index 0
 * and the other entries exclude each other, and at least one entry stays checked. The autoCheck
 * flag is shared between a delayed re-check and the next handled change, so that re-check does not
 * start a query.
 */
package com.tordeza.timeschool.activity.party.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.feed.view.FeedStateLabelView;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.manager.party.event.HttpPartyListEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.liangfeizc.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 派对类型adapter
 */
public class PartyCategoryAdapter {
    /**
     * Set just before the delayed re-check runs; the next handled change skips onQuery and then
     * clears it.
     */
    boolean autoCheck;

    /**
     * 选中的分类id
     */
    private List<String> ids ;
    //context
    private Context mContext ;
    //数据源
    private List<PartyCategoryEntity> partyCategoryEntities;

    /**
     * Never assigned here, so getView receives null and inflates a fresh label for each entry on
     * every rebuild.
     */
    private LinearLayout mConvertView;

    private LayoutInflater inflator;

    private FlowLayout mFlowLayout;

    /**
     * The supplied list is kept as is, not copied, so the id-0 entry is inserted into the caller's
     * list. A null list is replaced by an empty one, which leaves only the id-0 entry.
     */
    public PartyCategoryAdapter(Context context, List<PartyCategoryEntity> categoryEntities, FlowLayout flowLayout) {
        mFlowLayout = flowLayout;
        this.mContext = context;
        inflator = LayoutInflater.from(this.mContext);
        partyCategoryEntities = new ArrayList<>();
        if (categoryEntities!=null){
            this.partyCategoryEntities = categoryEntities;
        }

        // The head entry starts checked, so at first it alone is selected; onQuery sends it as an
        // empty id string.
        PartyCategoryEntity entity = new PartyCategoryEntity();
        entity.setChecked(true);
        entity.setName("\u5168\u90e8");
        entity.setId(0);
        entity.setLabel("\u5168\u90e8");
        entity.setType(PartyCategoryEntity.Types.party.getCode());


        partyCategoryEntities.add(0, entity);

    }


    /**
     * Builds or rebinds the label for one position, which must be within the entity list. The
     * holder stored as the view's tag keeps the first child of the inflated layout, cast to
     * FeedStateLabelView.
     */
    public View getView(final int position, LinearLayout convertView) {

        //获取数据
        PartyCategoryEntity partyCategoryEntity = partyCategoryEntities.get(position);


        //设置view
        PartyCategoryListHolder partHolder;
        if (convertView == null) {
            partHolder = new PartyCategoryListHolder();
            convertView = (LinearLayout) inflator.inflate(R.layout.view_activity_category_item, null);
            partHolder.labelView = (FeedStateLabelView) convertView.getChildAt(0);

            convertView.setTag(partHolder);
        } else {
            partHolder = (PartyCategoryListHolder) convertView.getTag();
        }

        partHolder.labelView.setText(partyCategoryEntity.getName());
        // The old listener is removed before the checked state is restored, so the restore is not
        // passed to a stale ViewClick; a new listener bound to this position is attached
        // afterwards.
        partHolder.labelView.setListener(null);
        partHolder.labelView.setChecked(partyCategoryEntity.isChecked());
        partHolder.labelView.setListener(new ViewClick(position));
        return convertView;
    }

    public class ViewClick implements FeedStateLabelView.Listener {
        int position;
        public ViewClick(int position) {
            this.position = position;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, final FeedStateLabelView labelView) {
            // count is taken before this change is applied, so it is the number of entries checked
            // before the tap.
            int count = 0;

            for (PartyCategoryEntity partyCategoryEntity : partyCategoryEntities) {
                if (partyCategoryEntity.isChecked()) {
                    count++;
                }
            }

            // 至少保留一个选中项：取消最后一个选中项时自动重新选中
            if (!isChecked && count == 1) {
                // The entity is left unchanged here. After 100 ms the label is checked again, and
                // autoCheck marks that change as not made by the user.
                labelView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoCheck = true;
                        labelView.setChecked(true);
                    }
                },100);
            } else {
                // Example with [id 0 checked, A, B]: checking A gives count 1 and sets A, and the
                // branch below then unchecks id 0. Checking id 0 afterwards unchecks A in the
                // loop.
                partyCategoryEntities.get(position).setChecked(isChecked);
                if (position == 0 && partyCategoryEntities.get(0).isChecked()) {
                    for (int iPosition = 1; iPosition < partyCategoryEntities.size(); iPosition++) {
                        if (partyCategoryEntities.get(iPosition).isChecked()) {
                            partyCategoryEntities.get(iPosition).setChecked(false);
                        }
                    }
                } else if (position != 0 && partyCategoryEntities.get(0).isChecked() && count == 1) {
                    partyCategoryEntities.get(0).setChecked(false);

                }
                // Labels are rebuilt from the flags before the query, so the view matches what is
                // sent.
                notifyDataSetChanged();
                if (!autoCheck) {
                    onQuery();
                }
                autoCheck = false;
            }

        }
    }

    // 查询
    public void onQuery() {

        // A new list is built on each call. The id-0 entry becomes an empty string and every other
        // entry becomes its numeric id as text; for example, only ids 3 and 7 checked gives ["3",
        // "7"].
        ids = new ArrayList<>();
        for (PartyCategoryEntity partyCategoryEntity : partyCategoryEntities) {
            if (partyCategoryEntity.isChecked()) {
                if (partyCategoryEntity.getId() == 0) {
                    getIds().add("");
                } else {
                    getIds().add(String.valueOf(partyCategoryEntity.getId()));
                }

            }
        }

        EventBus.getDefault().post(new HttpPartyListEvent.RequestEvent(getIds(), null, 0));
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    /**
     * Clears the layout, then adds one label per entity in list order followed by the spacer, so
     * the id-0 label is always first.
     */
    public void notifyDataSetChanged() {
        mFlowLayout.removeAllViews();
        View view2;
        for (int i = 0; i < partyCategoryEntities.size(); i++) {
            view2 = getView(i, mConvertView);
            mFlowLayout.addView(view2);
        }
        // A spacer is added after the labels: width from TordezaDeviceUtil.getDeviceDISWhite,
        // height 30 dp.
        View viewFoot = new View(mFlowLayout.getContext());
        viewFoot.setLayoutParams(
                new ViewGroup.LayoutParams(TordezaDeviceUtil.getDeviceDISWhite(mFlowLayout.getContext()), ViewUtil.dip2px(mFlowLayout.getContext(),30)));
        mFlowLayout.addView(viewFoot);
        mFlowLayout.requestLayout();
    }



    //view holder
    public static class PartyCategoryListHolder {
        FeedStateLabelView labelView;
    }


}
