/*
 * Shows the user's favorite GIFs in a staggered grid and lets the user send, add or delete them.
 * On init the fragment posts a request for the list over the event bus and meanwhile fills the
 * adapter from the local database; the response event later replaces those items. Adding and
 * deleting also go through request events: a progress modal stays up until the matching response
 * event dismisses it and updates the adapter. Tapping a GIF hands its entity to the registered
 * Listener.
 */
package com.tordeza.timeschool.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventFragment;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.dialog.TordezaDialogSureBtn;
import com.tordeza.timeschool.db.dao.impl.GifFavoriteDaoImpl;
import com.tordeza.timeschool.entity.db.chat.GifFavoriteEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.manager.message.event.RequestChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.RequestRemoveFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.RequestUploadFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.ResponseChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.ResponseRemoveChatFavoriteGifEvent;
import com.tordeza.timeschool.manager.message.event.ResponseUploadChatFavoriteGifEvent;
import com.tordeza.timeschool.utils.FileUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 聊天的GIF插入附加动画组件
 */
public class ChatGifFragment extends EventFragment{

    @Bind(R.id.input_chat_gif_listview)
    TwoWayView chatGifListView;
    /**
     * Created in init from the database list. If that step throws before the adapter is built, the
     * list response handler creates it instead.
     */
    ChatGifAdapter mChatGifAdapter;
    View addFavorite;
    /**
     * Request code for the GIF picker opened in chooseGifImage, and checked again in
     * onActivityResult.
     */
    static int CHOOSE_PICTURE=101;
    /**
     * Receives the GIF the user tapped. It is set through setListener; with no listener set, taps
     * do nothing.
     */
    public static interface Listener {

        void onSendGif(GifFavoriteEntity gifFavoriteEntity);
    }

    Listener listener;

    @Override
    protected int getLayout() {
        return R.layout.fragment_input_chat_gif;
    }

    @Override
    public void init() {
        //网络获取收藏列表
        EventBus.getDefault().post(new RequestChatFavoriteGifEvent());
        //加号的添加View
        addFavorite = LayoutInflater.from(getActivity()).inflate(R.layout.view_chat_add_gif_favorite, null);
        //获取缓存中的数据
        try {
            // Cached favorites for the current user, shown until the network list arrives. Any
            // exception here is only printed, and the list stays empty until the response comes.
            List<GifFavoriteEntity> list = GifFavoriteDaoImpl.getInstance().findListByUId(MainApplication.getUser_2().getUid());
            mChatGifAdapter = new ChatGifAdapter(this);
            mChatGifAdapter.setItems(list);
            chatGifListView.setAdapter(mChatGifAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSendGif(GifFavoriteEntity gifFavoriteEntity) {
        if (listener != null) {
            listener.onSendGif(gifFavoriteEntity);
        }
    }

    /**
     * One holder type serves both GIF items and the add-button footer. Only GIF items get
     * initGifItem, so on footer holders the two image view fields stay null.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder implements ImageLoadingListener {

        public ImageView delGifImageView;
        public GifImageView gifImageView;
        GifFavoriteEntity gifFavoriteEntity;

        ChatGifFragment mChatGifFragment;

        public SimpleViewHolder(View itemView, ChatGifFragment chatGifFragment) {
            super(itemView);
            mChatGifFragment = chatGifFragment;
        }

        /**
         * Looks up the item views and wires three gestures. A long press shows the delete button
         * for 3000 ms, a tap sends the bound entity, and tapping the delete button posts a removal
         * request for the entity stored in its tag.
         */
        public void initGifItem() {
            gifImageView = (GifImageView) itemView.findViewById(R.id.item_gif_imageView);
            delGifImageView = (ImageView) itemView.findViewById(R.id.item_gif_del_btn);
            delGifImageView.setVisibility(View.GONE);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    delGifImageView.setVisibility(View.VISIBLE);
                    delGifImageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            delGifImageView.setVisibility(View.GONE);
                        }
                    }, 3000);
                    // Consuming the long press keeps the item's click listener from also sending
                    // the GIF.
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChatGifFragment.onSendGif(gifFavoriteEntity);
                }
            });
            delGifImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressModal.getInstance().showSendRequsting(delGifImageView.getContext());
                    // onBindViewHolder sets this tag to the same entity the holder shows.
                    GifFavoriteEntity gifFavoriteEntity = (GifFavoriteEntity) v.getTag();
                    EventBus.getDefault().post(new RequestRemoveFavoriteGifEvent(gifFavoriteEntity));
                }
            });
        }

        /**
         * Plays the GIF straight from the local cache file when one is found. Otherwise it starts
         * a download with this holder as listener, and onLoadingComplete calls back in here to
         * check the cache again. Failed or cancelled downloads leave the image empty.
         */
        public void initGifImage() {
            if (OSSImageDisplayUtil.findGifImageCached(gifFavoriteEntity.getImage())) {
                File f = OSSImageDisplayUtil.getGifImageCache(gifFavoriteEntity.getImage());
                if (f != null) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(f.getAbsolutePath());
                        gifDrawable.start();
                        gifImageView.setImageDrawable(gifDrawable);
                        gifImageView.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                OSSImageDisplayUtil.displayGifImage(gifFavoriteEntity.getImage(), this);
            }
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            initGifImage();
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }

        public GifFavoriteEntity getGifFavoriteEntity() {
            return gifFavoriteEntity;
        }

        public void setGifFavoriteEntity(GifFavoriteEntity gifFavoriteEntity) {
            this.gifFavoriteEntity = gifFavoriteEntity;
        }
    }

    /**
     * Adapter for the favorite GIF list; the last item is the add button.
     */
    static class ChatGifAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        private static final int COUNT = 100;

        /**
         * Entries that are not GifFavoriteEntity objects (an empty string) mark the add button,
         * and getItemViewType returns FOOTER for them.
         */
        private List mItems = new ArrayList();

        private final ChatGifFragment gifFragment;

        /**
         * The view types returned by getItemViewType and handled in onCreateViewHolder and
         * onBindViewHolder.
         */
        int CONTENT = 1, FOOTER = 2;

        public ChatGifAdapter(ChatGifFragment chatGifFragment) {
            gifFragment = chatGifFragment;
        }

        /**
         * Opens a content picker limited to the image/gif type, started from the parent fragment
         * under CHOOSE_PICTURE.
         */
        public void chooseGifImage(){
            Intent intent=new Intent();
            intent.setType("image/gif");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            gifFragment.getParentFragment().startActivityForResult(intent, CHOOSE_PICTURE);
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position) instanceof GifFavoriteEntity ? CONTENT : FOOTER;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SimpleViewHolder mSimpleViewHolder = null;
            if (viewType == CONTENT) {
                View view = View.inflate(gifFragment.getActivity(), R.layout.view_chat_favorite_item, null);
                mSimpleViewHolder = new SimpleViewHolder(view, gifFragment);
                mSimpleViewHolder.initGifItem();
            } else {
                // The footer inflates the add-button layout and opens the GIF picker on tap. It
                // never calls initGifItem.
                View view = View.inflate(gifFragment.getActivity(), R.layout.view_chat_add_gif_favorite, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseGifImage();
                    }
                });
                mSimpleViewHolder = new SimpleViewHolder(view, gifFragment);
            }
            return mSimpleViewHolder;
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            final View itemView = holder.itemView;
            // Every item uses the fixed chat_gif_height as its height; GIF items also get a width
            // scaled to keep their aspect ratio.
            float size =  gifFragment.getResources().getDimensionPixelSize(R.dimen.chat_gif_height);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)itemView.getLayoutParams();
            if(lp==null)   lp=new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) size);
            int iType = getItemViewType(position);
            if(iType==CONTENT){
                GifFavoriteEntity gifFavoriteEntity = (GifFavoriteEntity) mItems.get(position);
                lp.span=position%2;
                // image name carries the size as "...-width*height.ext"
                String[] gf = gifFavoriteEntity.getImage().split("-")[1].split("\\.")[0].split("\\*");
                // For "x-240*160.gif" the splits give "240*160.gif", then "240*160", then ["240",
                // "160"]. The first part is parsed as the width.
                float w = Float.parseFloat(gf[0]);
                float h;
                // A height that fails to parse falls back to size, which leaves the width
                // unscaled.
                try{
                    h = Integer.parseInt(gf[1]);
                }catch (Exception e){e.printStackTrace(); h = size;}
                // Both branches compute w * size / h. With size 120 and 240*160, the width becomes
                // 240 / (160 / 120) = 180; with 240*60 it becomes 240 * (120 / 60) = 480.
                if(size > h){
                    w = w * (size / h);
                }else{
                    w = w / (h / size);
                }
                lp.width = (int)w;
                lp.height = (int)size;
                LogUtil.d("ChatGifFragment : Gif width : "+lp.width);
                LogUtil.d("ChatGifFragment : Gif URL : "+gifFavoriteEntity.getImage().split("-")[1]+ " : w:"+w+" h:"+size);
                // The inner GIF and delete views get the same scaled width as the cell.
                holder.gifImageView.getLayoutParams().width = (int)w;
                holder.delGifImageView.getLayoutParams().width = (int)w;
                holder.gifImageView.setVisibility(View.VISIBLE);
                holder.delGifImageView.setVisibility(View.GONE);
                // Compared by reference: rebinding the same entity skips the reload, so a playing
                // GIF is not restarted. A different entity first clears the old image so it is not
                // shown while the new one loads.
                if (holder.getGifFavoriteEntity() != gifFavoriteEntity) {
                    holder.delGifImageView.setTag(gifFavoriteEntity);
                    holder.setGifFavoriteEntity(gifFavoriteEntity);
                    holder.gifImageView.setImageBitmap(null);
                    holder.initGifImage();
                }
            }else{
                lp.span=1;
            }
            itemView.setLayoutParams(lp);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        /**
         * Appends the footer marker to the given list itself, so the caller's list changes too. A
         * null list becomes a new list holding only the marker.
         */
        public void setItems(List mItems) {
            this.mItems = mItems;
            if (this.mItems == null) {
                this.mItems = new ArrayList();
            }
            this.mItems.add("");
        }

        /**
         * Relies on the footer marker being last: the marker is removed, the new entity appended,
         * and the marker re-added, so a new favorite lands just before the add button.
         */
        public void addItem(GifFavoriteEntity gifFavoriteEntity) {
            if (mItems != null) {
                mItems.remove(mItems.size()-1);
                mItems.add(gifFavoriteEntity);
                mItems.add("");
                notifyDataSetChanged();
            }
        }

        public List getItems() {
            return mItems;
        }

        /**
         * Removes the first element equal to the given object, as List.remove compares with
         * equals, then redraws the whole list.
         */
        public void removeItem(Object object) {
            if (mItems != null) {
                mItems.remove(object);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * A successful list response replaces the items, creating and attaching the adapter if init
     * did not. Any other code leaves the current list in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseChatFavoriteGifEvent event) {
        if (event.getCode() == TordezaCode.SUCCESS.code()) {
            if (mChatGifAdapter == null) {
                mChatGifAdapter = new ChatGifAdapter(this);
                mChatGifAdapter.setItems(event.getList());
                chatGifListView.setAdapter(mChatGifAdapter);
            } else {
                mChatGifAdapter.setItems(event.getList());
                mChatGifAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The modal shown before the upload request is dismissed whatever the result. Only a success
     * adds the returned entity before the add button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseUploadChatFavoriteGifEvent event) {
        ProgressModal.getInstance().dismiss();
        if (event.getCode() == TordezaCode.SUCCESS.code()) {
            mChatGifAdapter.addItem(event.getGifFavoriteEntity());
        }
    }

    /**
     * Dismisses the modal shown by the delete button and removes the entity whatever the response
     * code is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseRemoveChatFavoriteGifEvent event) {
        ProgressModal.getInstance().dismiss();
        mChatGifAdapter.removeItem(event.getGifFavoriteEntity());
    }

    /**
     * Handles the GIF picker result. The chosen uri is turned into a file path, which must end in
     * "gif" in any letter case (e.g. "a.GIF"), and the file must be readable. Files whose
     * FileUtil.getFileSize value is under 3 are uploaded through an event with the progress modal
     * shown. Larger files get a size warning dialog, and non-GIF choices a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==CHOOSE_PICTURE){
         if (requestCode == CHOOSE_PICTURE) {
                    if (data != null && data.getData() != null && data.getData().getPath() != null) {
                        String filePath = FileUtil.uri2filePath(data.getData(),getActivity());
                        boolean isGif = filePath != null && filePath.length() >= 3 && "gif".equals(filePath.toLowerCase().substring(filePath.length() - 3, filePath.length()));
                        if (isGif) {
                            if (filePath != null) {
                                File f = new File(filePath);
                                if (f.canRead()) {
                                    if (FileUtil.getFileSize(f) < 3) {
                                        ProgressModal.getInstance().showSendRequsting(getActivity());
                                        EventBus.getDefault().post(new RequestUploadFavoriteGifEvent(filePath));
                                    } else {
                                        new TordezaDialogSureBtn(getActivity(), new TordezaDialogSureBtn.Listener() {
                                            @Override
                                            public Object getTitleResource() {
                                                return R.string.dizzy_emoji;
                                            }

                                            @Override
                                            public Object getContentResource() {
                                                return R.string.feed_gif_size_out;
                                            }

                                            @Override
                                            public void onSureBtnClick() {
                                            }
                                        }).show();
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "选择的不是Gif动图！", Toast.LENGTH_LONG).show();
                        }
                        }
                }

        }

    }

    /**
     * The listener must be set before a tap for the chosen GIF to reach the caller.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
