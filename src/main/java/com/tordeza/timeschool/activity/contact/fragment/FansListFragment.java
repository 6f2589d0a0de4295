/*
 * Shows the current user's fans in a paged ListView that is loaded through EventBus requests, with
 * the responses handled on the main thread. init installs the adapter and a loading footer. It
 * also sets a scroll listener that asks for the next page near the bottom, a click that opens a
 * fan's home page and a long-press that confirms and then requests removal. The first page is
 * requested 500 ms after init. Response handlers append a page, remove a confirmed fan, or mark a
 * fan as mutual after following back. fansList is the single data source read by the adapter and
 * by every listener.
 */
package com.tordeza.timeschool.activity.contact.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogCancelAndOtherBtn;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.enums.TordezaSimulate;
import com.tordeza.timeschool.enums.ContactsType;
import com.tordeza.timeschool.manager.contacts.event.RequestAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestRemoveFansEvent;
import com.tordeza.timeschool.manager.contacts.event.RequestShowFansListEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseAddFollowingEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseRemoveFansEvent;
import com.tordeza.timeschool.manager.contacts.event.ResponseShowFansListEvent;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansListFragment extends EventFragment {

    @Bind(R.id.fans_listView)
    ListView fansListView;

    FansListAdapter adapter;

    List<UserInfoEntity> fansList = new ArrayList<UserInfoEntity>();

    /**
     * Counts the non-null pages received so far; scroll loading asks for page LOADING_PAGES+1, so
     * after the first page (requested explicitly as 1) the next request is for page 2.
     */
    int LOADING_PAGES;
    View loadMoreView;

    /**
     * Set in onScroll to firstVisibleItem plus the visible count. It is 0 whenever every row fits
     * on screen, which keeps scroll-state changes from triggering a load.
     */
    private int visibleLastIndex = 0;
    private int visibleItemCount;

    Handler handler;
    /**
     * Set when a page request is posted and cleared only when a non-null page arrives. A null page
     * therefore leaves it set, and scrolling then posts no further page requests.
     */
    boolean LOADING_FLAG = false;


    /**
     * Static, so it is shared across instances. It maps the list position at the time of the
     * request to the row view, and is filled on confirmation and emptied when the removal response
     * arrives or the view is destroyed.
     */
    static Map<Integer,View> removeFansItem = new HashMap<Integer,View>();

    /**
     * Per-instance map keyed by the same long-press position as removeFansItem. It keeps the
     * entity so that the removal response can find it in fansList by equality, even if positions
     * have shifted.
     */
    Map<Integer,UserInfoEntity> removeFansEntity = new HashMap<Integer,UserInfoEntity>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the static view map is cleared here; removeFansEntity belongs to this instance.
        removeFansItem.clear();
    }

    @Override
    public int getLayout(){
        return R.layout.fragment_fans;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseShowFansListEvent responseShowFansListEvent){
        // A non-null page advances the page count, unlocks loading and is appended. In both
        // branches the loading footer is taken off.
        if(responseShowFansListEvent.getFansList() != null){
            LOADING_PAGES++;
            LOADING_FLAG = false;
            fansList.addAll(responseShowFansListEvent.getFansList());
            adapter.notifyDataSetChanged();
            fansListView.removeFooterView(loadMoreView);
        }else{
            fansListView.removeFooterView(loadMoreView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveFansEvent responseShowFansListEvent){
        if(responseShowFansListEvent.isRemoveFlag()){
            // The item leaves the data and the adapter is told now. If the row still shows this
            // fan, it slides out as well.
            UserInfoEntity removed = removeFansEntity.remove(responseShowFansListEvent.getPosition());
            // Both maps are drained by the position echoed in the response. indexOf relies on
            // UserInfoEntity equality, and a fan that is no longer in the list (or an unknown
            // position, giving null) ends here with nothing changed.
            View v = removeFansItem.remove(responseShowFansListEvent.getPosition());
            int index = fansList.indexOf(removed);
            if(index < 0){
                return;
            }
            // Rows are recycled, so the view saved at long-press may now show another fan. For
            // example, after scrolling it could be bound to position 12 while the removed fan was
            // at 3; getPositionForView then returns 12, not 3, and no animation is played.
            boolean rowShowsFan = v != null && fansListView.getPositionForView(v) == index;
            fansList.remove(index);
            adapter.notifyDataSetChanged();
            if(rowShowsFan){
                this.destroyItem(v);
            }
        }
    }

    /**
     * Every entry whose uid equals the followed user's uid is set to mutual. On rebind this hides
     * that row's follow button and shows the status text instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseAddFollowingEvent responseShowFansListEvent){
        if(responseShowFansListEvent.isSuccess()){
            for(UserInfoEntity userInfoEntity : fansList){
                if(userInfoEntity.getUid().equals(responseShowFansListEvent.getUserInfoEntity().getUid())){
                    userInfoEntity.setContactType(ContactsType.mutual.getCode());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void init() {

        // The footer is inflated without a parent and added before setAdapter, which older
        // platform versions require for footers to show.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.tordeza_listview_bottom_loding, null);

        fansListView.addFooterView(loadMoreView);

        adapter = new FansListAdapter(getActivity());


        fansListView.setAdapter(adapter);

        // A plain Handler uses the looper of the thread that calls init, and both delayed tasks
        // below run on it.
        handler = new Handler();

        /**
         * 设置5秒延迟，如果5秒内没有去除footer则自动去除
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is a fallback: after 5 s the footer is removed even if no response has
                // arrived. Removing an absent footer changes nothing.
                fansListView.removeFooterView(loadMoreView);
            }
        },5000);

        fansListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This runs on any scroll-state change and only fires when the list overflows the
                // screen, the last visible index has reached the end, and no load is pending. For
                // example, with 20 fans, firstVisibleItem 12 and 8 visible rows, visibleLastIndex
                // is 20, which is at least 19, so page LOADING_PAGES+1 is requested and the footer
                // is shown.
                if (visibleLastIndex !=0 && visibleLastIndex >= adapter.getCount() - 1 && !LOADING_FLAG) {
                    LOADING_FLAG = true;
                    fansListView.addFooterView(loadMoreView);
                    EventBus.getDefault().post(new RequestShowFansListEvent(LOADING_PAGES+1));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemsCount, int totalItemCount) {

                if (visibleItemsCount < totalItemCount) {
                    visibleItemCount = visibleItemsCount;
                    visibleLastIndex = visibleItemCount + firstVisibleItem;
                }else{
                    visibleLastIndex = 0;
                }

            }
        });

        fansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions can include the footer row (equal to fansList.size()), which has no
                // fan behind it.
                UserInfoEntity u = position < fansList.size() ? fansList.get(position) : null;
                if(u != null){
                    TordezaIntent.startUserActivityHome(getActivity(),u.getUid());
                }
            }
        });

        fansListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A long press on the footer is consumed without opening the dialog.
                if(position >= fansList.size()){
                    return true;
                }
                new TordezaDialogCancelAndOtherBtn(getActivity(), new TordezaDialogCancelAndOtherBtn.Listener() {
                    @Override
                    public void onCancelBtnClick() {

                    }

                    @Override
                    public void onOtherBtnClick() {
                        // The position captured at long-press is read again when the user
                        // confirms. The request is posted, then the row view and entity are
                        // recorded under that position so the ResponseRemoveFansEvent handler can
                        // match them.
                        UserInfoEntity userInfoEntity = fansList.get(position);
                        EventBus.getDefault().post(new RequestRemoveFansEvent(userInfoEntity,position));
                        removeFansItem.put(position,view);
                        removeFansEntity.put(position,userInfoEntity);
                    }

                    @Override
                    public Object getTitleResource() {
                        return null;
                    }

                    @Override
                    public Object getContentResource() {
                        return R.string.remove_fans_hint;
                    }

                    @Override
                    public Object getOtherResource() {
                        return R.string.ok;
                    }
                }).show();
                return true;
            }
        });

        // The first page is requested half a second after init, and
        // TordezaSimulate.NEWS_FUNS.onRemoveSession is called at the same time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RequestShowFansListEvent(1));
                TordezaSimulate.NEWS_FUNS.onRemoveSession();
            }
        },500);




    }


        /**
         * Slides the row out to the right and refreshes the list again after the animation ends.
         */
        public void destroyItem(View view) {

            // The slide-out plays on the row that was passed in. Once it ends, the adapter is
            // notified again so the recycled row is rebound to current data.
            final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_out_on_right);
            view.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    adapter.notifyDataSetChanged();
                }
            });

        }


    /**
     * Reads fansList of the enclosing fragment directly, so any change to that list needs
     * notifyDataSetChanged before the rows reflect it.
     */
    class FansListAdapter extends BaseAdapter {

        /**
         * Grows by one holder for each newly inflated row view.
         */
        public List<ViewHolder> holders = new ArrayList<ViewHolder>();

        private LayoutInflater layoutInflater;

        public FansListAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return fansList.size();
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
            // A new row gets a holder stored as its tag, and a recycled row reuses that holder, so
            // findViewById runs once per inflated view.
            UserInfoEntity data = fansList.get(position);
            ViewHolder holder = null;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.fans_list_item ,null);
                holder.avaterImageView = (ImageView)convertView.findViewById(R.id.avatar);
                holder.nameTextView = (TextView)convertView.findViewById(R.id.name);
                holder.intro = (TextView)convertView.findViewById(R.id.intro);
                holder.fansStatus = (TextView)convertView.findViewById(R.id.status);
                holder.addFollowing = (TextView)convertView.findViewById(R.id.addFollowing);
                convertView.setTag(holder);
                holders.add(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            // The avatar is reset to the default picture before displayAvatar, so a recycled row
            // does not keep the previous fan's image.
            holder.reset();
            OSSImageDisplayUtil.displayAvatar(holder.avaterImageView,data.getUid(),data.getAvatar(),100);
            holder.nameTextView.setText(data.getName());
            // A null or empty intro falls back to the intro_null placeholder string.
            if(data.getIntro() != null && !"".equals(data.getIntro())){
                holder.intro.setText(data.getIntro());
            }else{
                holder.intro.setText(getActivity().getString(R.string.intro_null));
            }
            // A mutual fan shows the status text looked up through ContactsType.valueOf. Any other
            // type shows the follow button instead. An exception is only logged, leaving the row
            // as far as it was set.
            try{
                if(data.getContactType() == ContactsType.mutual.getCode()){
                    holder.addFollowing.setVisibility(View.GONE);
                    holder.fansStatus.setVisibility(View.VISIBLE);
                    holder.fansStatus.setText(MainApplication.getInstance().getString(ContactsType.valueOf(data.getContactType()).getText()));
                }else{
                    holder.fansStatus.setVisibility(View.GONE);
                    holder.addFollowing.setVisibility(View.VISIBLE);
                    // A fresh listener is created on every bind, so its position matches the data
                    // at that bind, and each notifyDataSetChanged refreshes it.
                    holder.addFollowing.setOnClickListener(new AddFollowingOnClickListener(position));
                }
            }catch (Exception e){
                LogUtil.d(e);
            }

            return convertView;
        }

        class ViewHolder{
            ImageView avaterImageView;
            TextView fansStatus;
            TextView nameTextView;
            TextView intro;
            TextView addFollowing;

            public void reset(){
                avaterImageView.setImageResource(R.drawable.common_pic_boy);
            }
        }

        class AddFollowingOnClickListener implements View.OnClickListener{

            public AddFollowingOnClickListener(int position){
                this.position = position;
            }

            int position;

            @Override
            public void onClick(View v) {
                // The fan is read from fansList at click time. The follow request carries only the
                // uid, and success comes back as ResponseAddFollowingEvent.
                UserInfoEntity userInfoEntity = fansList.get(position);
                LogUtil.d("添加关注 uid:"+userInfoEntity.getUid() + " " + userInfoEntity.getName());
                EventBus.getDefault().post(new
                        RequestAddFollowingEvent(userInfoEntity.getUid()));
            }


            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }

    }
}
