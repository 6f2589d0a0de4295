/*
 * Shows a group's description text as the second page of the group info wall, using its own
 * inflated layout. setData keeps the entity and sets the text only when the description is
 * non-null and non-empty. Otherwise the text view keeps whatever it showed before. Any exception
 * raised while reading or setting the description is printed and swallowed.
 */
package com.tordeza.timeschool.activity.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.group.ChatGroupEntity;

public class GroupInfoWallTwoView extends FrameLayout {
    TextView chatGroupDes;

    ChatGroupEntity userInfoEntity;
    Context mContext;

    public GroupInfoWallTwoView(Context context) {
        // mContext is assigned only on this path, after the delegated constructor has inflated the
        // layout.
        this(context, null);
        mContext = context;
    }

    public GroupInfoWallTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_group_info_wall_two, this);
        chatGroupDes = (TextView) findViewById(R.id.chat_group_des);
    }

    public void setData(ChatGroupEntity data){
        userInfoEntity = data;
        // A null entity makes getDescription throw, and the catch below prints and drops it,
        // leaving the view unchanged.
        try {
            if (data.getDescription()!=null&&!"".equals(data.getDescription())){
                chatGroupDes.setText(data.getDescription());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
