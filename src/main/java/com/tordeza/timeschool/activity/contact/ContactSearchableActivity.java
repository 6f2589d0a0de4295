/*
 * Searches the local contacts as the user types and lets a match be opened. init looks up the
 * views, forces the keyboard open, pins and sizes the window and attaches a TextWatcher. Each edit
 * that leaves text calls fillList, which replaces userInfos with the database matches and switches
 * between the list and the no-result hint. The Adapter renders from that same field. Clearing the
 * text hides both views and makes the background transparent again, and finish hides the keyboard
 * before the activity closes.
 */
package com.tordeza.timeschool.activity.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.ContactsManager;
import com.tordeza.timeschool.manager.session.event.StartSingleChatEvent;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 联系人搜索
 */
public class ContactSearchableActivity  extends BaseActivity {

    private LinearLayout contact_searchable;// 搜索最外层布局
    private ImageButton clean_query;// 清除输入关键字
    private EditText queryEditText;
    private ImageButton back_btn;
    private TextView contact_searchable_hint,query_none;
    /**
     * fillList replaces this list as a whole. The adapter and the item click read the field on
     * each call, so they always see the latest result.
     */
    private List<UserInfoEntity> userInfos = new ArrayList<>();
    private ListView listView;

    Adapter mAdapter;

    @Override
    public int getLayout() {
        return R.layout.contact_searchable;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        queryEditText = (EditText) this.findViewById(R.id.queryEditText);
        contact_searchable_hint = (TextView) this.findViewById(R.id.contact_searchable_hint);
        query_none = (TextView) this.findViewById(R.id.query_none);
        contact_searchable = (LinearLayout) this.findViewById(R.id.contact_searchable);
        clean_query = (ImageButton) this.findViewById(R.id.clean);
        back_btn = (ImageButton) this.findViewById(R.id.back_btn);

        listView = (ListView) this.findViewById(R.id.listView);


        // Focus is requested before the keyboard is shown so that typing goes to the query box.
        queryEditText.setFocusable(true);
        queryEditText.setFocusableInTouchMode(true);
        queryEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(queryEditText, InputMethodManager.RESULT_SHOWN);
        // SHOW_FORCED keeps the keyboard up even though the user did not tap the field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);

        queryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit runs a new query, so typing "a" then "ab" queries twice. Results are
                // only shown while text is present.
                if (queryEditText.getText() != null
                        && !"".equals(queryEditText.getText() + "")) {
                    fillList(queryEditText.getText() + "");
                    setWindowAlphaFull();
                } else {
                    // The previous result stays in userInfos while hidden, and the next non-empty
                    // query replaces it.
                    contact_searchable_hint.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    setWindowAlphaHalf();
                }
            }
        });

        // Pins the window to the top and sizes it to the device dimensions from TordezaDeviceUtil.
        Window window = this.getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager m = window.getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = TordezaDeviceUtil.getDeviceDISHeight(this);
        p.width = TordezaDeviceUtil.getDeviceDISWhite(this);
        window.setAttributes(p);

        // Tapping the no-result text leaves the search the same way the back button does.
        query_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        clean_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryEditText.setText("");
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAdapter = new Adapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to userInfos, the same list the adapter renders.
                UserInfoEntity userInfoEntity = userInfos.get(position);
                // An entry whose uid is 1 starts a single chat through the event bus instead of
                // opening a profile. Tapping the current user's own entry does nothing.
                if(userInfoEntity.getUid()==1){
                    EventBus.getDefault().post(new StartSingleChatEvent.RequestEvent(userInfoEntity.getUid()));
                }else if(!userInfoEntity.getUid().equals(MainApplication.getUser_2().getUid())){
                    TordezaIntent.startUserActivityHome(ContactSearchableActivity.this,userInfoEntity.getUid());
                }
            }
        });
    }

    /**
     * 设置背景为白色
     * */
    private void setWindowAlphaFull() {
        contact_searchable.setBackgroundColor(Color.WHITE);
    }

    /**
     * 设置背景为透明
     * */
    private void setWindowAlphaHalf() {
        contact_searchable.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The query string is passed unchanged to the DAO's contactsLikes lookup.
     */
    private void fillList(String query) {
        LogUtil.d("联系人查询关键字：" + query);
        try {
            userInfos = ContactsManager.getUserInfoDao().contactsLikes(query);
            // An empty result hides the list and shows the hint. Otherwise the list is shown and
            // the hint hidden.
            if (userInfos.size() == 0) {
                listView.setVisibility(View.GONE);
                contact_searchable_hint.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                contact_searchable_hint.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        } catch (SQLException e) {
            LogUtil.d(e);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden here while queryEditText still has its window token, before
        // super.finish tears the window down.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(queryEditText, InputMethodManager.RESULT_SHOWN);
        imm.hideSoftInputFromWindow(queryEditText.getWindowToken(), 0);
        super.finish();
    }

    @SuppressLint("InflateParams")
    class Adapter extends BaseAdapter {
        static final int IS_DEFAULT_NAV = -1;
        int IS_DEFAULT_NAV_LEN = 0;

        private LayoutInflater layoutInflater;

        public Adapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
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
            return userInfos.get(position).getUid();
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ChatViewHolder viewHolder;
            final UserInfoEntity userInfo = userInfos.get(position);

                // 创建
            if (convertView == null || convertView.getId() != R.id.contact_chat_item) {

                viewHolder = new ChatViewHolder();

                convertView = layoutInflater.inflate(R.layout.contact_item_front, null);


                viewHolder.contactHeadImgView = (ImageView) convertView.findViewById(R.id.avatar);
                viewHolder.contactNameTextView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.contactTextTextView = (TextView) convertView.findViewById(R.id.intro);

                convertView.setTag(viewHolder);

                // 复用
            } else {
                viewHolder = (ChatViewHolder) convertView.getTag();
            }

            // A null or empty intro shows the intro_null string instead.
            if(userInfo.getIntro()==null || "".equals(userInfo.getIntro())){
                viewHolder.contactTextTextView.setText(getString(R.string.intro_null));
            }else{
                viewHolder.contactTextTextView.setText(userInfo.getIntro());
            }
            viewHolder.contactNameTextView.setText(userInfo.getName());

            OSSImageDisplayUtil.displayAvatar(viewHolder.contactHeadImgView,userInfo.getUid(),userInfo.getAvatar(),100);

            return convertView;
        }

        /**
         * Caches the avatar, name and intro views of one row, so rebinding a recycled row skips
         * findViewById.
         */
        class ChatViewHolder {

            ImageView contactHeadImgView;
            TextView contactNameTextView, contactTextTextView;
        }

    }

}
