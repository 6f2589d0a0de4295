/*
 * Turns a mixed list of feed posts and their comment, praise and forward rows into list rows for
 * an Android ListView. getView picks one of two recycled layouts per row: comment-like rows are
 * handed to a comment holder, and FeedEntity posts get a share holder that is cleared, then filled
 * by a per-type renderer (images, help, hope or state) plus a board label. The image renderer
 * builds storage keys from the post's time and id and keeps each key in the view's tag, so a
 * recycled view reloads only when its key changes. GIF posts load on demand, and on Wi-Fi they
 * load on their own and play only if their row is still on screen. setListView must be called
 * before any such automatic GIF load finishes, because the visibility check reads the ListView.
 */
package com.tordeza.timeschool.activity.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.chat.dialog.ChatImageDialog;
import com.tordeza.timeschool.activity.feed.FeedShowImageActivity;
import com.tordeza.timeschool.activity.feed.FeedShowImagesActivity;
import com.tordeza.timeschool.activity.feed.FeedUserHomeActivity;
import com.tordeza.timeschool.activity.feed.XiaoZhuFeedActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.activity.view.timeline.TordezaTimeLineTextView;
import com.tordeza.timeschool.entity.bean.FeedCommentBean;
import com.tordeza.timeschool.entity.bean.FeedForwardingBean;
import com.tordeza.timeschool.entity.bean.FeedPraiseBean;
import com.tordeza.timeschool.entity.db.block.BoardEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedCommentEntity;
import com.tordeza.timeschool.entity.db.timeline.FeedEntity;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;
import com.tordeza.timeschool.utils.TordezaIntent;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.NetworkUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class FeedContentListViewAdapter extends BaseAdapter{
	//时间转化
	SimpleDateFormat YYYYMMdd = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Share titles show only hour and minute, with no date.
	 */
	SimpleDateFormat HHMM = new SimpleDateFormat("HH:mm");
	/**
	 * Used only by shareHope, to format the numeric time stored in Ext1.
	 */
	SimpleDateFormat MMDDHHmm = new SimpleDateFormat("MM.dd HH:mm");
	//数据列表
	public static FeedContentListViewCommentViewHolder commentVoiceListener;
	/**
	 * Holds both FeedEntity posts and comment, praise or forward beans in one list;
	 * getItemViewType tells them apart by class.
	 */
	List listData;
	Context mContext;
	LayoutInflater mInflater;
	/**
	 * Stays null until setListView is called; the visible-position getters below depend on it.
	 */
	ListView listView;
	/**
	 * Set to the position getView is drawing, so a GIF load started for that row can later check
	 * whether the row is still visible.
	 */
	private int postition;
	
	/**
	 * When true, initShareHead hides avatars and shows only the head border, for a single user's
	 * own page.
	 */
	boolean userHome=false;
	/**
	 * 图片真是宽度
	 */
	int imageWidth;
	
	
	/**
	 * Reads the BoardEntity that createBoardInfo stored in the label's tag and opens that board's
	 * feed; a tag of any other kind is ignored.
	 */
	View.OnClickListener sourceTextOnClick =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getTag() instanceof BoardEntity){
				BoardEntity blockEntity=(BoardEntity)v.getTag();
				Intent intent=new Intent(v.getContext(),XiaoZhuFeedActivity.class);
				intent.putExtra(XiaoZhuFeedActivity.BOARD, blockEntity);
				v.getContext().startActivity(intent);
			}
		}
	};
	/**
	 * Links in timeline text: plain URLs are ignored, and an @ mention on a comment opens the
	 * profile of the comment's target user.
	 */
	TordezaTimeLineTextView.Listener atAndUrlListener=new TordezaTimeLineTextView.Listener() {
		
		@Override
		public void http(View view, String url) {
		}
		
		@Override
		public void at(View view, String url) {
			if(view.getTag() instanceof FeedCommentEntity){
				FeedCommentEntity feedCommentEntity=(FeedCommentEntity)view.getTag();
				Intent intent=new Intent(view.getContext(),FeedUserHomeActivity.class);
				intent.putExtra(FeedUserHomeActivity.USER_ID, feedCommentEntity.getToUid());
				view.getContext().startActivity(intent);
				// This runs after the explicit intent above, so a tap starts both that intent and
				// this helper's navigation.
				TordezaIntent.startUserActivityHome(view.getContext(),feedCommentEntity.getToUid());
			}
		}
	};
	
	/**
	 * Display width for images is fixed here once: screen width minus 150dp. For example, if the
	 * screen is 1080px and dip2px returns 450, single images are 630px wide and multi-image
	 * thumbnails 315px square.
	 */
	public FeedContentListViewAdapter(Context context,List list){
		listData = list;
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int scw = TordezaDeviceUtil.getDeviceDISWhite(context);
		imageWidth = scw-ViewUtil.dip2px(context, 150);//图片宽度为屏幕宽度减去150dp
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item; callers must read rows through getListData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of values getItemViewType can return (0 and 1), or the ListView
		// would hand back views of the wrong layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Comment, praise and forward rows (type 1) share the comment layout; every other object,
		// FeedEntity included, is type 0 and uses the share layout.
		Object ite = listData.get(position);
		if (ite instanceof FeedCommentEntity || ite instanceof FeedCommentBean || ite instanceof FeedPraiseBean || ite instanceof FeedForwardingBean) {
			return 1;// 1代表评论   赞 转发
		} else {
			return 0;// 0代表分享
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Stored before rendering so that a WifiAutoLoadGif created below captures this row's
			// position.
			postition = position;
			Object dataObj = listData.get(position);
			// A view is inflated only when none is recycled; the ListView recycles views only
			// within the same view type, so the holder in the tag matches the row's type.
			if (convertView == null) {
				if (getItemViewType(position) == 1) {// 评论、赞或转发
					convertView = mInflater.inflate(R.layout.view_feed_content_listview_comment_item, null);
					FeedContentListViewCommentViewHolder holder = new FeedContentListViewCommentViewHolder();
					ButterKnife.bind(holder, convertView);
					convertView.setTag(holder);
					LogUtil.d("FeedContentListViewAdapter-------："+"mInflater.inflate(R.layout.view_feed_content_listview_comment_item,null)");
				} else {// 分享
					convertView = mInflater.inflate(R.layout.view_feed_content_listview_item, null);
					FeedContentListViewShareViewHolder viewHolder = new FeedContentListViewShareViewHolder(mContext);
					ButterKnife.bind(viewHolder, convertView);
					convertView.setTag(viewHolder);
					LogUtil.d("FeedContentListViewAdapter-------："+"mInflater.inflate(R.layout.view_feed_content_listview_item,null)");
				}
			}
			
			// The holder's class is checked again rather than the type, so the branch follows
			// whatever holder the view actually carries.
			if (convertView.getTag() instanceof FeedContentListViewCommentViewHolder) {
				FeedContentListViewCommentViewHolder viewHolder = (FeedContentListViewCommentViewHolder) convertView.getTag();
				viewHolder.show(dataObj);
			} else {
				FeedContentListViewShareViewHolder viewHolder = (FeedContentListViewShareViewHolder) convertView.getTag();
				// A recycled view may still show parts of another post type, so everything is
				// hidden first and each renderer turns on only what it uses.
				viewHolder.hideAll();//隐藏动态上的所有view
				
				
				
				//免得重用导致加载头像
				viewHolder.setUserId(0);
				// initShareHead shows the border again in user-home mode.
				viewHolder.userHeadBorder.setVisibility(View.GONE);
				
				if (dataObj instanceof FeedEntity) {
					FeedEntity feedEntity = ((FeedEntity) dataObj);
					// Rows whose type code matches none of the four branches below get only
					// showFeed's rendering and the board label.
					viewHolder.showFeed(FeedEntity.Types.findByCode(feedEntity.getType()),feedEntity);

					if (feedEntity.getType() == FeedViewTypes.shareImages
							.getCode()) {
						shareImages(feedEntity, viewHolder);
					} else if (feedEntity.getType() == FeedViewTypes.shareHelp
							.getCode()) {
						shareHelp(feedEntity, viewHolder);
					} else if (feedEntity.getType() == FeedViewTypes.shareHope
							.getCode()) {
						shareHope(feedEntity, viewHolder);
					} else if (feedEntity.getType() == FeedViewTypes.shareState
							.getCode()) {
						shareSate(feedEntity, viewHolder);
					}

					// The real user id is set only after the renderers run; until then it stays 0
					// from the reset above.
					viewHolder.setUserId(feedEntity.getUid());
					
					//设置 来自于
					createBoardInfo(feedEntity,viewHolder);

				}

			}
		} catch (Exception e) {
			// Any failure while binding, such as a bad number in a post's extra fields, is printed
			// and the row is returned as far as it got.
			e.printStackTrace();
		}
		return convertView;
	}

	
	/**
	 * Renders a picture post. Image holds several comma-separated entries for a multi-image post,
	 * or one "width*height*..." entry for a single image. Each image view's tag holds the key it
	 * last loaded, so a recycled row reloads only when the key differs.
	 */
	public void shareImages(FeedEntity dbEntity,
			FeedContentListViewShareViewHolder viewHolder) {
		initShareHead(viewHolder, FeedViewTypes.shareImages, dbEntity.getUserInfo());
		// An empty or null caption hides the text view instead of leaving a blank line.
		if (dbEntity.getContent() != null && !"".equals(dbEntity.getContent())) {
			viewHolder.contentTextView.setVisibility(View.VISIBLE);
			viewHolder.contentTextView.setText(dbEntity.getContent());
		} else {
			viewHolder.contentTextView.setVisibility(View.GONE);
		}

		// 设置时间
		viewHolder.writeAtTime.setText(Html.fromHtml(MessageFormat.format(
				mContext.getResources().getString(
						R.string.timeline_share_time),
				HHMM.format(new Date(dbEntity.getCreateTime())))));
		// writeAtTime is filled with the HH:mm time through a string resource and parsed as HTML,
		// so the resource may contain markup.
		viewHolder.writeAtTime.setVisibility(View.VISIBLE);
		
		
		// 显示图片 。 多图
		if (dbEntity.getImage() != null
				&& !"".equals(dbEntity.getImage())) {

			// Only the entry count matters for multi-image posts; the storage keys are rebuilt
			// from the post's date and id, not taken from the entries.
			String[] images = dbEntity.getImage().split(",");
			//多图片显示
			//添加多图片
			if (images.length > 1) {// 多图
				// Keys are "yyyy/MM/dd/" plus feedId for the first image and the same with "_1",
				// "_2" and so on after it. Only indices 0 to 3 have a view; a fifth entry or more
				// is skipped.
				int feedId = dbEntity.getFeedId();
				long createTime = dbEntity.getCreateTime();
				String tmString= YYYYMMdd.format(new Date(createTime))+"/";
				for (int i = 0; i < images.length; i++) {
					String simpleUrl = tmString+ feedId ;
					String url ;
					if(i==0){
						url=simpleUrl;
					}else{
						url=simpleUrl+"_"+i;
					}
					if (i == 0) {
						// If the view still carries this key, its image and click listener are
						// already set and nothing is reloaded.
						if (!url.equals(viewHolder.imageOne.getTag())) {// 判断路径是否一样。 规避重用没有及时更新
							viewHolder.imageOne.setTag(url);
							viewHolder.imageOne.setImageResource(R.drawable.shap_feed_default_image);
							OSSImageDisplayUtil.displayTimeLineImage(viewHolder.imageOne, url,
									imageWidth/2,imageWidth/2);
							// Each thumbnail's listener gets the base key and its own index, so
							// the gallery can open at the tapped image.
							viewHolder.imageOne.setOnClickListener(new OnImagesViewClickListener(
									mContext,0,imageWidth/2,imageWidth/2,url, dbEntity));
						}
					} else if (i == 1) {
						if (!url.equals(viewHolder.imageTwo.getTag())) {
							viewHolder.imageTwo.setTag(url);
							viewHolder.imageTwo.setImageResource(R.drawable.shap_feed_default_image);
							OSSImageDisplayUtil.displayTimeLineImage(viewHolder.imageTwo, url,
									imageWidth/2,imageWidth/2);
							viewHolder.imageTwo.setOnClickListener(new OnImagesViewClickListener(
									mContext,1,imageWidth/2,imageWidth/2,simpleUrl, dbEntity));
						}
					} else if (i == 2) {
						if (!url.equals(viewHolder.imageThree.getTag())) {
							viewHolder.imageThree.setTag(url);
							viewHolder.imageThree.setImageResource(R.drawable.shap_feed_default_image);
							OSSImageDisplayUtil.displayTimeLineImage(viewHolder.imageThree, url,
									imageWidth/2,imageWidth/2);
							viewHolder.imageThree.setOnClickListener(new OnImagesViewClickListener(
									mContext,2,imageWidth/2,imageWidth/2,simpleUrl, dbEntity));
						}
					} else if (i == 3) {
						if (!url.equals(viewHolder.imageFour.getTag())) {
							viewHolder.imageFour.setTag(url);
							viewHolder.imageFour.setImageResource(R.drawable.shap_feed_default_image);
							OSSImageDisplayUtil.displayTimeLineImage(viewHolder.imageFour, url,
									imageWidth/2,imageWidth/2);
							viewHolder.imageFour.setOnClickListener(new OnImagesViewClickListener(
									mContext,3,imageWidth/2,imageWidth/2,simpleUrl, dbEntity));
						}
					}
				}
			} else {// 单图
				String path = dbEntity.getImage();
				//宽*高*...，gif为 宽*高*gif 或 宽*高*gif/key
				String []lens=path.split("\\*");
				if(lens.length>1){
					boolean isGif=false;
					boolean oldGif=false;
					int feedId = dbEntity.getFeedId();
					String key;
					// The "*gif/" form must be tested first, because "*gif" also matches it. In
					// that form the key is "gif/" plus the text after the first slash, e.g.
					// "640*480*gif/abc" gives "gif/abc"; the older "*gif" form uses the
					// date-and-id key like a still image.
					if(dbEntity.getImage().indexOf("*gif/")>-1){
						isGif=true;
						key="gif/"+(dbEntity.getImage().split("/")[1]);
					}else{
						if(dbEntity.getImage().indexOf("*gif")>-1){
							isGif=true;
							oldGif=true;
						}
						long createTime = dbEntity.getCreateTime();
						key = YYYYMMdd.format(new Date(createTime)) + "/" + feedId;
					}
					 // Concatenating with "" turns a null tag into the text "null", so equals can
					 // be called without a null check.
					 String imgKey=""+viewHolder.singleImage.getTag();
					if (!key.equals(imgKey)) {//规避重用
						// These locals shadow the field: imageWidth here is the picture's own
						// width, and this.imageWidth is the display width.
						int imageWidth=0;
						int imageHeight=0;
						int viewHeight=0;
						float wh=0;
						float hw=0;
						try{
							imageWidth=(int)Float.parseFloat(lens[0]);
							imageHeight=(int)Float.parseFloat(lens[1]);
							if(imageWidth!=0&&imageHeight!=0){
								// The height keeps the picture's aspect ratio at the display
								// width. For example, with a display width of 600 and a picture of
								// 800 by 400, the height is 600*400/800 = 300.
								viewHeight=this.imageWidth*imageHeight/imageWidth;
								wh=(float)imageWidth/imageHeight;
								hw=(float)(imageHeight)/imageWidth;
							}
						}catch (Exception e) {}
						// Very wide (over 3.2:1) or very tall (over 1:2.5) pictures get a fixed
						// 16:9 portrait box instead, e.g. 600 * 16 / 9 = 1066 in integer math.
						if(wh>3.2||hw>2.5){//固定格式
							if(wh>3.2){
								viewHeight=this.imageWidth*16/9;
							}else if(hw>2.5){
								viewHeight=this.imageWidth*16/9;
							}
						}
						
						ViewGroup.LayoutParams lap = viewHolder.singleImage.getLayoutParams();
						lap.height=viewHeight;
						lap.width=this.imageWidth;
						viewHolder.singleImage.setLayoutParams(lap);
						viewHolder.singleImage.requestLayout();
						viewHolder.singleImage.setImageResource(R.drawable.shap_feed_default_image);
						// The new key is stored only after the size and placeholder are set, so
						// this row is treated as loaded from here on.
						viewHolder.singleImage.setTag(key);
						
						try{
							// Only GIFs in the newer keyed form get the long-press dialog, which
							// reads the key from the view's tag.
							if(isGif&&(!oldGif)){
							  viewHolder.singleImage.setOnLongClickListener(onImageViewOnLongClickListener);
							}else{
							  viewHolder.singleImage.setOnLongClickListener(null);
							}
							
							// Old-form GIFs are checked in the feed GIF cache and played at once
							// if found. If not, the GIF badge is shown and, on Wi-Fi only, they
							// are fetched with a listener that plays them only if the row is still
							// visible.
							if(isGif&&oldGif){
								if(OSSImageDisplayUtil.findFeedGifImageCached(key)){
									File f = OSSImageDisplayUtil.getFeedImageCache(key);
									if (f != null) {
										try {
											GifDrawable gifDrawable = new GifDrawable(f.getAbsolutePath());
											gifDrawable.start();
											viewHolder.singleImage.setImageDrawable(gifDrawable);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}else{
									viewHolder.imageGifTag.setVisibility(View.VISIBLE);
									if(	NetworkUtil.getConnectivityStatus(mContext) == NetworkUtil.TYPE_WIFI){
										OSSImageDisplayUtil.displayFeedGifImage(key,new WifiAutoLoadGif(viewHolder,key,postition,this,oldGif));
									}
								}
							}else if(isGif){
								// New-form GIFs use the separate GIF cache. If not cached, Wi-Fi
								// starts a background fetch; on other networks only a fast still
								// image is shown, using the picture's own size.
								if(OSSImageDisplayUtil.findGifImageCached(key)){
									File f = OSSImageDisplayUtil.getGifImageCache(key);
									if (f != null) {
										try {
											GifDrawable gifDrawable = new GifDrawable(f.getAbsolutePath());
											gifDrawable.start();
											viewHolder.singleImage.setImageDrawable(gifDrawable);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}else{
									viewHolder.imageGifTag.setVisibility(View.VISIBLE);
									if(	NetworkUtil.getConnectivityStatus(mContext) == NetworkUtil.TYPE_WIFI){
										OSSImageDisplayUtil.displayGifImage(key,new WifiAutoLoadGif(viewHolder,key,postition,this,oldGif));
									}else {
										OSSImageDisplayUtil.displayGifImageFastImage(viewHolder.singleImage,key,imageWidth,imageHeight);
									}
								}
							}
							
						}catch(Exception e){
							e.printStackTrace();
						}
						
						// New-form GIFs are drawn only by the GIF branches above; still images and
						// old-form GIFs also get the timeline image loaded at the view's size,
						// underneath any GIF that plays.
						if(!isGif||oldGif){//去加载
						OSSImageDisplayUtil.displayTimeLineImage(viewHolder.singleImage,
								key, this.imageWidth,viewHeight);
						}
						// The listener reads the view's layout size, so it must be built after the
						// layout params above are set.
						viewHolder.singleImage.setOnClickListener(new OnImageViewClickListener(
								mContext,viewHolder,this.imageWidth,viewHeight,feedId, key,isGif,oldGif));
					}
				}
			}
		}
	}
	
	/**
	 * Renders a help post: the tag name and HH:mm time form the title, with a "转发了" prefix when
	 * both Ext1 and Ext2 are non-empty.
	 */
	public void shareHelp(FeedEntity dbEntity,
			FeedContentListViewShareViewHolder viewHolder) {
		// 加载初始化
		initShareHead(viewHolder, FeedViewTypes.shareHelp,dbEntity.getUserInfo());
		// 转发
		if (dbEntity.getExt1() != null && !"".equals(dbEntity.getExt1())
				&& dbEntity.getExt2() != null
				&& !"".equals(dbEntity.getExt2())) {
			viewHolder.defaultTile.setText("转发了"
					+ dbEntity.getTagName()
					+ "  "
					+ HHMM.format(new Date(dbEntity.getCreateTime()
							.longValue())));
		} else {
			viewHolder.defaultTile.setText(dbEntity
					.getTagName()
					+ "  "
					+ HHMM.format(new Date(dbEntity.getCreateTime()
							.longValue())));
		}

		// 设置内容
		if (dbEntity.getContent() != null
				&& !"".equals(dbEntity.getContent())) {
			viewHolder.contentTextView.setText(dbEntity
					.getContent());
		} else {
			// Only the empty case changes visibility here; showing the text depends on its state
			// before this call.
			viewHolder.contentTextView.setVisibility(View.GONE);
		}

		// 设置文字颜色
		viewHolder.defaultTile
				.setTextColor(mContext.getResources().getColor(
						FeedViewTypes.shareHelp
								.getColorSource()));

	}
	
	// 显示心愿内容
	public void shareHope(FeedEntity dbEntity,
			FeedContentListViewShareViewHolder viewHolder) {
		// 初始化
		initShareHead(viewHolder, FeedViewTypes.shareHope,dbEntity.getUserInfo());
		// 标题内容，如果没有，展示内容
		if (dbEntity.getTagName() != null
				&& !"".equals(dbEntity.getTagName())) {
			// The tag name is preferred as the body; content is used only when the tag name is
			// empty. If both are empty, the text view keeps its earlier visibility.
			viewHolder.contentTextView.setVisibility(View.VISIBLE);
			viewHolder.contentTextView.setText(dbEntity.getTagName());
		} else if (dbEntity.getContent() != null
				&& !"".equals(dbEntity.getContent())) {
			viewHolder.contentTextView.setVisibility(View.VISIBLE);
			viewHolder.contentTextView.setText(dbEntity.getContent());
		}

		// 时间
		viewHolder.defaultTile.setText("许了一个小心愿  "
				+ HHMM.format(new Date(dbEntity.getCreateTime().longValue())));
		viewHolder.defaultTile.setTextColor(mContext
				.getResources().getColor(
						FeedViewTypes.shareHope.getColorSource()));
		// 地址内容
		if ((dbEntity.getExt1() != null && !"".equals(dbEntity
				.getExt1()))
				|| (dbEntity.getExt2() != null && !"".equals(dbEntity
						.getExt2()))) {
			// 地址或时间存在
			if (dbEntity.getExt1() != null
					&& !"".equals(dbEntity.getExt1())) {
				// The outer box is shown by whichever of Ext1 or Ext2 is present and hidden only
				// when both are empty.
				viewHolder.hopeAddressAndTimeContent
						.setVisibility(View.VISIBLE);
				viewHolder.hopeAddress.setVisibility(View.VISIBLE);
				// Ext1 must be epoch milliseconds: a non-numeric value throws here, and getView's
				// catch leaves the row only partly filled.
				viewHolder.hopeAddress.setText(MMDDHHmm.format(
						new Date(Long.parseLong(dbEntity.getExt1()))));
			} else {
				viewHolder.hopeAddress.setVisibility(View.GONE);
			}

			if (dbEntity.getExt2() != null
					&& !"".equals(dbEntity.getExt2())) {
				viewHolder.hopeAddressAndTimeContent
						.setVisibility(View.VISIBLE);
				viewHolder.hopeTime.setVisibility(View.VISIBLE);
				// Ext2 is shown as stored, with no parsing.
				viewHolder.hopeTime.setText(dbEntity.getExt2());
			} else {
				viewHolder.hopeTime.setVisibility(View.GONE);
			}
		} else {
			// 地址,时间都不存在
			viewHolder.hopeAddressAndTimeContent
					.setVisibility(View.GONE);
		}
	}
	
	// 显示状态内容
	public void shareSate(FeedEntity dbEntity,
			FeedContentListViewShareViewHolder viewHolder) {
		// 初始化
		initShareHead(viewHolder, FeedViewTypes.shareState,dbEntity.getUserInfo());

		// Default color for state posts; the morning and night checks below may override it.
		viewHolder.defaultTile.setTextColor(mContext
				.getResources().getColor(
						FeedViewTypes.shareState.getColorSource()));
		// 有表情，内容

		if (dbEntity.getTagId() != 0) {
			// A non-zero tag id means the tag name is a template: each "<time>" in it becomes the
			// HH:mm time, and the content, if any, shows as the body.
			viewHolder.defaultTile.setText((dbEntity.getTagName()
					.replace("<time>", HHMM.format(
							new Date(dbEntity.getCreateTime()
									.longValue())))));
			if (dbEntity.getContent() != null
					&& !"".equals(dbEntity.getContent())) {
				viewHolder.contentTextView.setVisibility(View.VISIBLE);
				viewHolder.contentTextView.setText(dbEntity
						.getContent());
			} else {
				viewHolder.contentTextView.setVisibility(View.GONE);
			}

		} else {
			// With no tag the content itself becomes the title, followed by the time, and the body
			// view is hidden. A null content shows as "null".
			viewHolder.defaultTile.setText((dbEntity
					.getContent()
					+ "  " + HHMM.format(new Date(dbEntity
					.getCreateTime().longValue()))));
			viewHolder.contentTextView.setVisibility(View.GONE);
		}

		// Morning and night tags replace the icon, icon background and title color set earlier;
		// other tags keep the generic state styling.
		if (dbEntity
				.getTagId() == FeedViewTypes.shareState_morning
				.getCode()) {
			viewHolder.icoContent
					.setBackgroundResource(FeedViewTypes.shareState_morning
							.getIconContentSource());
			viewHolder.icoImage
					.setImageResource(FeedViewTypes.shareState_morning
							.getImageIcoSource());
			viewHolder.defaultTile.setTextColor(mContext
					.getResources().getColor(
							FeedViewTypes.shareState_morning
									.getColorSource()));
		} else if (dbEntity
				.getTagId() == FeedViewTypes.shareState_night
				.getCode()) {
			viewHolder.icoContent
					.setBackgroundResource(FeedViewTypes.shareState_night
							.getIconContentSource());
			viewHolder.icoImage
					.setImageResource(FeedViewTypes.shareState_night
							.getImageIcoSource());
			viewHolder.defaultTile.setTextColor(mContext
					.getResources().getColor(
							FeedViewTypes.shareState_night
									.getColorSource()));
		}
	}
	
	
	/**
	 * Shows "@" plus the board name as a tappable label, only when the post has a positive board
	 * id and a loaded board. The BoardEntity goes into the tag for sourceTextOnClick; this method
	 * never hides the label itself.
	 */
	public void createBoardInfo(FeedEntity feedEntity,
			FeedContentListViewShareViewHolder viewHolder) {
		if (feedEntity.getBoardId() > 0 && feedEntity.getBoardEntity() != null) {
			viewHolder.sourceText.setVisibility(View.VISIBLE);
			viewHolder.sourceText.setText("@"+feedEntity.getBoardEntity().getName());
			viewHolder.sourceText.setOnClickListener(sourceTextOnClick);
			viewHolder.sourceText.setTag(feedEntity.getBoardEntity());
		}
	}
	
	
	/**
	 * Connects a timeline text view's @ and URL callbacks to atAndUrlListener.
	 */
	private void onLink(TordezaTimeLineTextView tordezaTimeLineTextView){
		tordezaTimeLineTextView.setListener(atAndUrlListener);
	}

	// 初始化类型图标和用户头像
	public void initShareHead(
			FeedContentListViewShareViewHolder viewHolder,
			FeedViewTypes shareType,UserInfoEntity userInfo) {
		// Every share type sets its own icon and icon background here, so a recycled row never
		// keeps the previous post's icon.
		viewHolder.icoContent.setBackgroundResource(shareType.getIconContentSource());
		viewHolder.icoImage.setImageResource(shareType.getImageIcoSource());
		if(!userHome){
			viewHolder.userHeadBorder.setVisibility(View.GONE);
			if(userInfo!=null){
				// The default picture is set before the avatar load starts, so a recycled row does
				// not show the previous user's face while loading.
				viewHolder.userHeadImage.setImageResource(R.drawable.common_pic_boy);
				OSSImageDisplayUtil.displayAvatar(viewHolder.userHeadImage,userInfo.getUid(),userInfo.getAvatar(),100);
			}
		}else{
			viewHolder.userHeadImage.setVisibility(View.GONE);
			viewHolder.userHeadBorder.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens an image dialog with the view's tag text, which for single images is the GIF key set
	 * in shareImages.
	 */
	View.OnLongClickListener onImageViewOnLongClickListener=new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			new ChatImageDialog(v.getContext(),v.getTag()+"").show();
			return true;
		}
	};

	/**
	 * This getter and the next one throw if setListView was never called.
	 */
	public int getLastVisiblePosition() {
		return listView.getLastVisiblePosition();
	}
	
	public int getFirstVisiblePosition() {
		return listView.getFirstVisiblePosition();
	}
	
	/**
	 * Never returns null: a missing list is replaced by a new empty one, which is also kept as the
	 * adapter's data.
	 */
	public List getListData() {
		if (listData == null) {
			listData = new ArrayList();
		}
		return listData;
	}

	/**
	 * The adapter is not notified here; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setListData(List listData) {
		this.listData = listData;
	}
	
	//设置是否是个人页面
	public void setUserHome(boolean userHome) {
		this.userHome = userHome;
	}
	
	public ListView getListView() {
		return listView;
	}
	public void setListView(ListView listView) {
		this.listView = listView;
	}
	//Wifi下自动加载Gif，加载完成后仍可见才显示
	static class WifiAutoLoadGif implements ImageLoadingListener{
		String key;
		int postition;
		FeedContentListViewAdapter adapter;
		FeedContentListViewShareViewHolder viewHolder;
		boolean oldGif;
		public WifiAutoLoadGif(FeedContentListViewShareViewHolder viewHolder,String key,int postition,FeedContentListViewAdapter adapter,boolean oldGif){
			this.key=key;
			this.postition=postition;
			this.adapter=adapter;
			this.viewHolder=viewHolder;
			this.oldGif=oldGif;
		}
		@Override
		public void onLoadingComplete(String imageUri, View arg1, Bitmap arg2) {
			// The visible range is read at completion time, not when the load started.
			if(postition>=adapter.getFirstVisiblePosition()&&postition<=adapter.getLastVisiblePosition()){
				//说明还在可见范围内
				if(oldGif){
					// Old-form GIFs are read from the feed GIF cache and new-form ones from the
					// GIF cache; nothing changes if the file is not there.
					if(OSSImageDisplayUtil.findFeedGifImageCached(key)){
						File f = OSSImageDisplayUtil.getFeedImageCache(key);
						if (f != null) {
							try {
								GifDrawable gifDrawable = new GifDrawable(f.getAbsolutePath());
								gifDrawable.start();
								viewHolder.singleImage.setImageDrawable(gifDrawable);
								// Hiding the badge marks the GIF as playing. Failure and cancel
								// callbacks below do nothing, so the badge stays.
								viewHolder.imageGifTag.setVisibility(View.GONE);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}else{
					if(OSSImageDisplayUtil.findGifImageCached(key)){
						File f = OSSImageDisplayUtil.getGifImageCache(key);
						if (f != null) {
							try {
								GifDrawable gifDrawable = new GifDrawable(f.getAbsolutePath());
								gifDrawable.start();
								viewHolder.singleImage.setImageDrawable(gifDrawable);
								viewHolder.imageGifTag.setVisibility(View.GONE);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		@Override
		public void onLoadingCancelled(String s, View view) {
			
		}
		@Override
		public void onLoadingStarted(String s, View view) {
			
		}
		@Override
		public void onLoadingFailed(String s, View view, FailReason failReason) {
			
		}
	}
	
	/**
	 * Tap handler for a single image: still images open a full-screen viewer, GIFs are fetched and
	 * played in place.
	 */
	static class OnImageViewClickListener implements View.OnClickListener{
		FeedContentListViewShareViewHolder viewHolder;
		int w,h,feedId,miniw,minih;
		String key;
		Context mContext;
		boolean gif,oldGif;
		public OnImageViewClickListener(Context mContext,FeedContentListViewShareViewHolder viewHolder,int w,int h,int feedId,String key,boolean gif,boolean oldGif){
			this.viewHolder=viewHolder;
			// Captures the view's laid-out size at creation, which shareImages has just set to the
			// display width and computed height, so here it matches w and h.
			miniw = this.viewHolder.singleImage.getLayoutParams().width;
			minih = this.viewHolder.singleImage.getLayoutParams().height;
			this.w=w;
			this.h=h;
			this.oldGif=oldGif;
			this.feedId=feedId;
			this.mContext=mContext;
			this.key=key;
			this.gif=gif;
		}

		@Override
		public void onClick(View v) {
			if(!gif){
				Intent intent=new Intent(mContext,FeedShowImageActivity.class);
				intent.putExtra("urlKey", key);
				intent.putExtra("miniw", miniw);
				// The "miniwh" extra carries the view height.
				intent.putExtra("miniwh", minih);
				intent.putExtra("vieww", w);
				intent.putExtra("viewh", h);
				intent.putExtra("isGif", gif);
				mContext.startActivity(intent);
			}else{
				displayGif();
			}
		}
		
		 /**
		  * Downloads the GIF only when it is not yet in its cache, showing a blocking progress
		  * modal if the context is an Activity. The modal is dismissed on success or failure. A
		  * tap on an already cached GIF does nothing here, since getView has already played it.
		  */
		 public void displayGif(){
			 if(oldGif){
			 if(!OSSImageDisplayUtil.findFeedGifImageCached(key)){
				 if(mContext instanceof Activity){
					 ProgressModal.getInstance().show( ((Activity)mContext).getWindow(), R.string.get_gif);
				 }
				 OSSImageDisplayUtil.displayFeedGifImage(key, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}
						
						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
							ProgressModal.getInstance().dismiss();
						}
						
						@Override
						public void onLoadingComplete(String imageUri,
								View arg1, Bitmap arg2) {
							ProgressModal.getInstance().dismiss();
							// The cache is checked again after download because playback reads the
							// file from disk, not from the loaded bitmap.
							if(OSSImageDisplayUtil.findFeedGifImageCached(key)){
								File f = OSSImageDisplayUtil.getFeedImageCache(key);
								if (f != null) {
									try {
										GifDrawable gifDrawable = new GifDrawable(f.getAbsolutePath());
										gifDrawable.start();
										viewHolder.singleImage.setImageDrawable(gifDrawable);
										viewHolder.imageGifTag.setVisibility(View.GONE);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							
						}
						
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}
					});
			 }
			 }else{
				 // Same flow as above, but for new-form GIFs through the separate GIF cache.
				 if(!OSSImageDisplayUtil.findGifImageCached(key)){
					 if(mContext instanceof Activity){
						 ProgressModal.getInstance().show( ((Activity)mContext).getWindow(), R.string.get_gif);
					 }
					 OSSImageDisplayUtil.displayGifImage(key, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String arg0, View arg1) {
							}
							
							@Override
							public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
								ProgressModal.getInstance().dismiss();
							}
							
							@Override
							public void onLoadingComplete(String imageUri,
									View arg1, Bitmap arg2) {
								ProgressModal.getInstance().dismiss();
								if(OSSImageDisplayUtil.findGifImageCached(key)){
									File f = OSSImageDisplayUtil.getGifImageCache(key);
									if (f != null) {
										try {
											GifDrawable gifDrawable = new GifDrawable(f.getAbsolutePath());
											gifDrawable.start();
											viewHolder.singleImage.setImageDrawable(gifDrawable);
											viewHolder.imageGifTag.setVisibility(View.GONE);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								
							}
							
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
							}
						});
				 }
			 }
	   }
		
	};
	
	/**
	 * Tap handler for a multi-image thumbnail: opens the gallery at the tapped index and passes
	 * the whole post, so the gallery can rebuild the other image keys.
	 */
	static class OnImagesViewClickListener implements View.OnClickListener{
		int index,w,h;
		String url;
		FeedEntity entity;
		Context mContext;
		OnImagesViewClickListener(Context mContext,int index,int w,int h,String url,FeedEntity entity){
			this.index=index;
			this.w=w;
			this.h=h;
			this.url=url;
			this.entity=entity;
			this.mContext=mContext;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(mContext,FeedShowImagesActivity.class);
			// w and h are the thumbnail size, half the display width each, passed under the same
			// extra names the single-image viewer uses.
			intent.putExtra("miniw", w);
			intent.putExtra("miniwh", h);
			intent.putExtra("urlKey", url);
			intent.putExtra("indexImage", index);
			intent.putExtra("dataEntity", entity);
			mContext.startActivity(intent);
		}
	}
	
}
