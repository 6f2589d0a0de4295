/*
 * Shows the user's blacklist and lets entries be removed from it. init adds a loading footer,
 * posts a RequestBlackListEvent after half a second and installs the adapter and click handlers.
 * The ResponseBlackListEvent subscriber replaces listData and drops the footer. A long press
 * stores the row in an OnRemoveBlackListClick and asks for confirmation, which posts a
 * RequestRemoveBlackListEvent. The ResponseRemoveBlackListEvent subscriber then has that same
 * object remove and slide out the row. listData is shared by the adapter and all these handlers,
 * and it is only changed on the main thread.
 */
package com.tordeza.timeschool.activity.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.manager.contacts.event.RequestBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseBlackListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveBlackListEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  黑名单列表
 * */
@SuppressLint({"InflateParams", "UseSparseArrays"})
public class BlackListActivity extends EventActivity {
    
    @Bind(R.id.black_list_listView)
    ListView listView;
    // The adapter reads listData directly, so every change to that list must be followed by
    // notifyDataSetChanged.
    MyAdapter adapter;
    @OnClick(R.id.backBtn)
    public void onBackBtnClick(){
        finish();
    }

    private List<UserInfoEntity> listData = new ArrayList<>();

    LayoutInflater inflater;

    // 列表底部的加载中视图
    View loadMoreView;

    Handler handler;

    // Holds only the most recent long-pressed row. A new long press replaces it even if an earlier
    // removal has not been answered.
    OnRemoveBlackListClick myOnRemoveBlackListClick;

    @Override
    public int getLayout() {
        return R.layout.activity_black_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        handler = new Handler();

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        loadMoreView = LayoutInflater.from(this).inflate(R.layout.tordeza_listview_bottom_loding, null);


        // The footer is added before setAdapter because older platform versions accept footers
        // only before an adapter is set.
        listView.addFooterView(loadMoreView);

        // Removes the loading footer after three seconds even if no list has arrived. The response
        // handler removes it earlier when data comes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.removeFooterView(loadMoreView);
            }
        },3000);

        // The list request goes out 500 ms after init rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RequestBlackListEvent());
            }
        },500);

        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the footer is shown, its position equals listData.size(). For example,
                // with three entries the footer is position 3 and its click is ignored.
                if(position >= listData.size())return;
                UserInfoEntity u = listData.get(position);
                if(u==null)return;
                TordezaIntent.startUserActivityHome(BlackListActivity.this, u.getUid());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // listData.get throws for the footer position, and the catch absorbs that, so no
                // dialog appears.
                try {
                    myOnRemoveBlackListClick = new OnRemoveBlackListClick(listData.get(position),view,position);
                    new TordezaDialogSureBtn(BlackListActivity.this, new TordezaDialogSureBtn.Listener() {
                        @Override
                        public void onSureBtnClick() {
                            myOnRemoveBlackListClick.onRemove();
                        }

                        @Override
                        public Object getTitleResource() {
                            return null;
                        }

                        @Override
                        public Object getContentResource() {
                            return R.string.out_blackList;
                        }
                    }).show();
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the long press, so the item click handler does not also
                // open the profile.
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseBlackListEvent blackListEvent){
        // A null event or null data leaves the current list and footer as they are.
        if(blackListEvent!=null && blackListEvent.getData()!=null){
            listData.clear();
            listData.addAll(blackListEvent.getData());
            listView.removeFooterView(loadMoreView);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveBlackListEvent blackListEvent){
        // A uid of 0 is ignored. Any other uid removes the pending row without comparing it with
        // that row's entity.
        if(blackListEvent!=null && blackListEvent.getUid()!=0){
            if(myOnRemoveBlackListClick!=null)
                myOnRemoveBlackListClick.destroy();
        }
    }

    // Remembers which entry, row view and list index a confirmation refers to. This lets the
    // removal request and the later response act on the same row.
    class OnRemoveBlackListClick{

        private UserInfoEntity entity;

        private View v;

        private int position;

        public OnRemoveBlackListClick(UserInfoEntity entity, View v, int position) {
            this.entity = entity;
            this.v = v;
            this.position = position;
        }

        /**
         * Only posts the request. The list changes only when the response arrives.
         */
        public void onRemove(){
            EventBus.getDefault().post(new RequestRemoveBlackListEvent(entity.getUid()));
        }

        public void destroy(){

            // The entry leaves listData and the adapter is told before the slide-out starts.
            listData.remove(position);
            adapter.notifyDataSetChanged();
            Animation animation = AnimationUtils.loadAnimation(BlackListActivity.this, R.anim.translate_out_on_right);
            v.startAnimation(animation);

            // When the slide-out ends, the adapter is notified again so the visible rows are
            // redrawn without the animation's transform.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
       
    }

    // Counts and renders straight from listData. getItem and getItemId return fixed values, so the
    // click handlers take entries from listData by position.
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listData.size();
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
        public View getView(int position, View convertView, ViewGroup parent){
            UserInfoEntity entity = listData.get(position);
            ViewHolder holder;
            // A new row gets a ViewHolder filled by ButterKnife and stored as the view's tag. A
            // recycled row reuses that tag, so only the data is rebound.
            if(convertView == null){
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.black_list_item,null);
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }


            OSSImageDisplayUtil.displayAvatar(holder.avaterImageView,entity.getUid(),entity.getAvatar(),100);
            // A null or empty intro shows the intro_null string instead.
            if(entity.getIntro()==null || "".equals(entity.getIntro())){
                holder.intro.setText(getString(R.string.intro_null));
            }else{
                holder.intro.setText(entity.getIntro());
            }
            holder.nameTextView.setText(entity.getName());

            return convertView;
        }
    }

    // The class is static, so holders keep no reference to the activity. Its fields are
    // package-visible so the binder can assign them.
    static class ViewHolder{
        @Bind(R.id.avatar)
        ImageView avaterImageView;

        @Bind(R.id.name)
        TextView nameTextView;

        @Bind(R.id.intro)
        TextView intro;

    }
}
