package com.tordeza.timeschool.activity.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.db.dao.impl.SessionDaoImpl;
import com.tordeza.timeschool.entity.db.chat.SessionEntity;
import com.tordeza.timeschool.entity.db.user.ReceiveNoticeMsgEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.TordezaType;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists notices loaded by type TEMPTED_CUPID with a false flag, opens MatchHintChooseActivity for
 * a tapped one, and on closing writes the list size back to the session row.
 */
public class MatchHintListActivity extends BaseActivity {
    @Bind(R.id.match_hint_listview)
    ListView hineListView;

    /**
     * Starts non-null. If the query throws, it keeps this empty list, so getCount and finish never
     * see null.
     */
    List<ReceiveNoticeMsgEntity> listDate = new ArrayList<>();

    LayoutInflater inflater;

    View footView;

    MyAdapter adapter;


    @OnClick(R.id.match_hint_list_bak)
    void menuOnClick() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_match_hint_list;
    }

    @SuppressLint("InflateParams")
    @Override
    public void init(Bundle savedInstanceState) {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            listDate = ContactsManager.getReceiveNoticeMsgDao().findMeMsgListBySuccessAndType(new ReceiveNoticeMsgEntity(TordezaType.TEMPTED_CUPID.code(), false));
        } catch (SQLException e) {
            LogUtil.d(e);
        } finally {
            // This also runs after a successful query, which covers a DAO that returns null
            // instead of an empty list.
            if(listDate == null) {
                listDate = new ArrayList<>();
            }
        }
        adapter = new MyAdapter();

        hineListView.setAdapter(adapter);

        hineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(MatchHintListActivity.this, MatchHintChooseActivity.class);
                // The position indexes listDate directly, because the list view has no header or
                // footer added.
                intent.putExtra("data", listDate.get(position));
                startActivity(intent);
                // The list closes once a choice is opened, and finish() then stores the count.
                finish();
            }
        });

    }

    class MyAdapter extends BaseAdapter {
        /**
         * Shows only the hour and minute in the default time zone. For example, a notice at 14:05
         * local time shows "14:05".
         */
        SimpleDateFormat ft = new SimpleDateFormat("HH:mm");

        @Override
        public int getCount() {
            return listDate.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ReceiveNoticeMsgEntity data = listDate.get(position);
            // A recycled row keeps its holder in the view tag, so only new rows are inflated and
            // bound.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.match_hint_list_item, null);
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TextView atTime = (TextView) convertView.findViewById(R.id.atTime);
            // getTimestamp is read as epoch milliseconds.
            atTime.setText(ft.format(new Date(data.getTimestamp())));

            JSONObject object = data.getDataJson();
            if (object != null && object.length() > 0) {
                // All four slots are hidden first so a recycled row drops avatars from its
                // previous item. Only slots filled below become visible again.
                holder.hide();
                // Each key is a user id whose value holds "avatar". The slot follows the names()
                // order, and keys past the fourth are skipped. For example,
                // {"12":{"avatar":"a.jpg"}} puts user 12 in head1.
                JSONArray jsonKey = object.names();
                for (int j = 0; j < jsonKey.length(); j++) {
                    try {
                        String key = jsonKey.get(j).toString();
                        JSONObject temp = object.getJSONObject(key);
                        String avatar = temp.getString("avatar");
                        // Keys must parse as int. The catch below covers only JSON errors.
                        int uid = Integer.parseInt(key);
                        if(j == 0) {
                            holder.setImage(holder.head1, avatar, uid);
                        } else if(j == 1) {
                            holder.setImage(holder.head2, avatar, uid);
                        }else if(j == 2) {
                            holder.setImage(holder.head3, avatar, uid);
                        }else if(j == 3) {
                            holder.setImage(holder.head4, avatar, uid);
                        }
                    } catch (JSONException e) {
                        // A bad entry leaves its slot hidden, and the loop goes on to the next
                        // key.
                        e.printStackTrace();
                    }

                }
            }
            return convertView;
        }

    }

    /**
     * Holds the four avatar slots of one row, bound from match_hint_list_item.
     */
    static class ViewHolder {
        @Bind(R.id.avatar_1)
        ImageView head1;
        @Bind(R.id.avatar_2)
        ImageView head2;
        @Bind(R.id.avatar_3)
        ImageView head3;
        @Bind(R.id.avatar_4)
        ImageView head4;

        void hide() {
            head1.setVisibility(View.GONE);
            head2.setVisibility(View.GONE);
            head3.setVisibility(View.GONE);
            head4.setVisibility(View.GONE);
        }

        /**
         * Makes the slot visible. A non-empty avatar is loaded at size 100. Otherwise the slot
         * gets the placeholder of the gender opposite to the current user.
         */
        void setImage(ImageView img, String avatar, int uid) {
            img.setVisibility(View.VISIBLE);
            if (avatar != null && !"".equals(avatar)) {
                OSSImageDisplayUtil.displayAvatar(img, uid, avatar, 100);
            } else {
                if (MainApplication.getUser_2().getGender().intValue() == UserInfoEntity.Sex.MAN.code()) {
                    img.setImageResource(R.drawable.common_pic_girl);
                } else {
                    img.setImageResource(R.drawable.common_pic_boy);
                }
            }
        }


    }

    static class MatchUser {
        int uid;
        String avatar;
        String name;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public MatchUser(int uid, String avatar, String name) {
            this.uid = uid;
            this.avatar = avatar;
            this.name = name;
        }
    }


    /**
     * Runs on every close path, both the back button and an item tap. The count saved is the
     * number of notices loaded when the screen opened, and zero marks the session destroyed.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            if(listDate != null) {
                // The simulated TEMPTED_CUPID uid is passed as both the receiver and the type.
                SessionEntity sessionEntity = SessionDaoImpl.getInstance().findByUidAndReceiverUidAndType(MainApplication.getUser_2().getUid(), TordezaSimulate.TEMPTED_CUPID.getUid(), TordezaSimulate.TEMPTED_CUPID.getUid());
                sessionEntity.setUnreadNum(listDate.size());
                if(listDate.size() == 0) {
                    sessionEntity.setDestory(true);
                }
                SessionDaoImpl.getInstance().update(sessionEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
