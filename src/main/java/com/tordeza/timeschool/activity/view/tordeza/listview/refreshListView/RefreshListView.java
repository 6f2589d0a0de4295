/*
 * A ListView that adds pull-to-refresh at the top and pull-to-load-more at the bottom, driven by
 * its own touch handling. onScroll records which rows are visible, and onTouchEvent uses that to
 * stretch a caller-supplied header or reveal a footer while setting mPullRefreshState. On release,
 * a short-lived thread sends a message to mHandler, which calls the RefreshListener and resets the
 * header on the handler's thread. setHeaderView must be called before any pull, because the touch
 * code reads the header views and heights it stores.
 */
package com.tordeza.timeschool.activity.view.tordeza.listview.refreshListView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.timeschool.R;

public class RefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	private static final int NONE_PULL_REFRESH = 0; // 正常状态
	private static final int ENTER_PULL_REFRESH = 1; // 进入下拉刷新状态
	private static final int OVER_PULL_REFRESH = 2; // 释放刷新状态
	/**
	 * The EXIT_* and NONE_PULL_REFRESH values also serve as the message codes that mHandler
	 * switches on.
	 */
	private static final int EXIT_PULL_REFRESH = 3;
	private static final int ENTER_PULL_LOADMORE = 4;
	private static final int OVER_PULL_LOADMORE = 5;
	private static final int EXIT_PULL_LOADMORE = 6;

	private int mHeaderHeight; // 顶部头部高度
	private int mHeaderRefreshHeight; // 下拉刷新栏的高度
	/**
	 * Starts at 0, which equals NONE_PULL_REFRESH.
	 */
	private int mPullRefreshState = 0; // 下拉刷新状态
	private int lastVisibleItem = 0;
	/**
	 * Shadows the onScroll parameter of the same name, so onScroll writes it through this.
	 */
	private int firstVisibleItem = 0;
	private int totalItemItem = 0;
	private boolean pullLoadAble;
	private boolean pullRefreshAble;
	private boolean clickAble;
	/**
	 * Shared between the UI thread and the thread started by refreshAnimation, which keeps cycling
	 * the dots while this is true.
	 */
	private boolean startAnimition = false;
	private float mDownY; // 触摸焦点
	private float mMoveY;
	private RelativeLayout mHeaderView = null; // 顶部头部
	private LinearLayout mFooterView = null; // 底部尾部
	private View mHeaderLinearLayout = null; // 整个下拉刷新界面 （外围）
	private LinearLayout mFooterLinearLayout = null; // 底部外围LinearLayout
	private LinearLayout mHeaderRefreshView = null; // 下拉刷新父布局控件
	private ImageView mHeaderImageView1 = null;//1个点头部View
	private ImageView mHeaderImageView2 = null;//2个点头部View
	private ImageView mHeaderImageView3 = null;//3个点头部View

	private ListView mListView; // listview控件
	private RefreshListener mRefreshListener = null;
	private AbsListView.LayoutParams layoutParams;

	private static final int REFRESH_BACKING = 0;// 正常状态
	private static final int REFRESH_BACED = 1;// 下拉刷新状态
	private static final int REFRESH_RETURN = 2;// 释放刷新状态
	private static final int REFRESH_DONE = 3;//刷新完成

	private static final int LOADMORE_BACED = 4;// 上拉加载更多状态
	private static final int LOADMORE_RETURN = 5;// 释放加载更多状态
	private static final int LOADMORE_DONE = 6;// 加载更多完成

    private TextView wecomeText;
	private LinearLayout topViewTitle;
	private TextView topViewButton;

	private RelativeLayout topView;
	private ViewGroup.LayoutParams topViewPas;
	private int topViewHeight;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void init(Context context) {
		mListView = this;

		mFooterLinearLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.refresh_list_footer, null);
		mFooterView = (LinearLayout) mFooterLinearLayout
				.findViewById(R.id.refresh_list_footer);
		addFooterView(mFooterLinearLayout);
		// Inflated without a parent, so the footer wrapper gets its layout params from
		// addFooterView.
		setSelection(0);

		this.setOnScrollListener(this);
		clickAble = true;
	}

	public void setOnRefreshListener(RefreshListener refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * 通过上层的xml把这个布局设置进来
	 */
	public void setHeaderView(View view,boolean animation,RelativeLayout topview) {
		this.topView = topview;
		this.mHeaderLinearLayout = view;
		addHeaderView(view);
		this.measureView(view);
		// This whole-header height is overwritten below by the title section's height, which
		// becomes the collapsed header height used everywhere else.
		this.mHeaderHeight = view.getMeasuredHeight();

		mHeaderRefreshView  = (LinearLayout) view.findViewById(R.id.refresh_header);
		mHeaderView = (RelativeLayout) view.findViewById(R.id.party_recom_title);
		this.measureView(mHeaderView);
		this.measureView(mHeaderRefreshView );

		mHeaderRefreshHeight = mHeaderRefreshView.getMeasuredHeight();
		mHeaderHeight = mHeaderView.getMeasuredHeight();

		layoutParams = new AbsListView.LayoutParams(view.getWidth(),view.getHeight());

		mHeaderImageView1 = (ImageView)findViewById(R.id.activity_pic_loading1_blue);
		mHeaderImageView2 = (ImageView)findViewById(R.id.activity_pic_loading2_blue);
		mHeaderImageView3 = (ImageView)findViewById(R.id.activity_pic_loading3_blue);

		wecomeText = (TextView) findViewById(R.id.party_recom_text);

		topViewTitle = (LinearLayout) topview.findViewById(R.id.title_text);
		topViewButton = (TextView) topview.findViewById(R.id.create_btn);

		topViewPas = topview.getLayoutParams();
		topViewHeight = topViewPas.height;
		// The top view is set to height 0 and then restored at once by ShowListAfterAnim, which
		// also makes its title and button visible.
		topViewPas.height=0;
		topview.setLayoutParams(topViewPas);
	    ShowListAfterAnim();

	}

	private void ShowListAfterAnim()
	{
		this.topViewPas.height = topViewHeight;
		topView.setLayoutParams(topViewPas);

		this.topViewButton.setVisibility(View.VISIBLE);
		this.topViewTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// clickAble is cleared once a pull actually stretches the header and set again by the
		// handler messages, so a row under the finger does not get a click while this is false.
		if (clickAble) {
			return super.performItemClick(view, position, id);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean consume = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			if (getChildAt(0) == null) {
				break;
			}

			if (firstVisibleItem == 0 && this.getChildAt(0).getTop() == 0
					&& pullRefreshAble) { // 第0个顶部部分是否可见
				mMoveY = ev.getY();

				if (!startAnimition) {
					startAnimition = true;
					refreshAnimation();
				}

				// Falls back to the full header's measured height when the title section measured
				// as 0.
				if (mHeaderHeight == 0) {
					mHeaderHeight = mHeaderLinearLayout.getMeasuredHeight();
				}

				// The finger distance is divided by 3 to damp the pull, e.g. a 90 px drag grows
				// the header by 30 px; a drag of 2 px or less, or an upward drag, rounds to 0 or
				// below and is left to the normal list scroll.
				if ((int) ((mMoveY - mDownY) / 3) > 0) {
					clickAble = false;
					layoutParams = new AbsListView.LayoutParams(
							mHeaderLinearLayout.getWidth(), mHeaderHeight
									+ (int) ((mMoveY - mDownY) / 3));
					mHeaderLinearLayout.setLayoutParams(layoutParams);

					// This compares the header's last measured height, not the params just set.
					// With a 100 px title and a 60 px refresh bar, the state turns OVER at 160 px,
					// and the bottom padding becomes pull/3 - 60.
					if (mHeaderLinearLayout.getMeasuredHeight() >= (mHeaderHeight + mHeaderRefreshHeight)) {

						mHeaderRefreshView.setPadding(
								mHeaderRefreshView.getPaddingLeft(),
								mHeaderRefreshView.getPaddingTop(),
								mHeaderRefreshView.getPaddingRight(),
								(int) ((mMoveY - mDownY) / 3)
										- mHeaderRefreshHeight);
						mPullRefreshState = OVER_PULL_REFRESH;
						// Returning here skips super.onTouchEvent, so the list itself does not
						// scroll while the header is being stretched.
						return consume;
					} else {
						mPullRefreshState = ENTER_PULL_REFRESH;
						return consume;
					}
				} else {
					break;
				}
			} else {
				// lastVisibleItem equals totalItemItem only when the final row, footer included,
				// is on screen.
				if (lastVisibleItem == totalItemItem && pullLoadAble) {
					if (getFooterVisible() == View.GONE) {
						setFooterVisible(View.VISIBLE);
					}
					mPullRefreshState = ENTER_PULL_LOADMORE;
					break;
				} else {
					break;
				}
			}

		case MotionEvent.ACTION_UP:
			// OVER expands the header to the title plus the refresh bar and, through
			// EXIT_PULL_REFRESH, asks for a refresh. ENTER only sends a message that collapses the
			// header. ENTER_PULL_LOADMORE triggers more().
			if (mPullRefreshState == OVER_PULL_REFRESH) {
				mHeaderRefreshView.setPadding(
						mHeaderRefreshView.getPaddingLeft(),
						mHeaderRefreshView.getPaddingTop(),
						mHeaderRefreshView.getPaddingRight(), 0);
				layoutParams = new AbsListView.LayoutParams(
						mHeaderLinearLayout.getWidth(), mHeaderHeight
								+ mHeaderRefreshHeight);
				mHeaderLinearLayout.setLayoutParams(layoutParams);
				mPullRefreshState = EXIT_PULL_REFRESH;
				new Thread() {
					@Override
					public void run() {
						Message msg = mHandler.obtainMessage();
						msg.what = EXIT_PULL_REFRESH;
						mHandler.sendMessage(msg);
					}
				}.start();
			} else if (mPullRefreshState == ENTER_PULL_REFRESH) {
				new Thread() {
					public void run() {
						// The loop breaks after one pass, so at most one collapse message is sent,
						// and only if the header is still taller than its collapsed height.
						while (mHeaderLinearLayout.getMeasuredHeight() > mHeaderHeight) {
							Message msg = mHandler.obtainMessage();
							msg.what = NONE_PULL_REFRESH;
							mHandler.sendMessage(msg);
							break;
						}
					}
				}.start();
			} else if (mPullRefreshState == ENTER_PULL_LOADMORE) {
				new Thread() {
					public void run() {
						Message msg = mHandler.obtainMessage();
						msg.what = EXIT_PULL_LOADMORE;
						mHandler.sendMessage(msg);
					}
				}.start();
			}
			break;
		default:
			break;

		}
		// Every path that reaches here, including ACTION_UP, also passes the event to the normal
		// ListView handling.
		consume = super.onTouchEvent(ev);
		return consume;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Counts include header and footer rows. For example, first 5 plus 10 visible gives 15,
		// and with 15 rows in total the bottom check in onTouchEvent passes.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemItem = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public interface RefreshListener {
		void refreshed();

		void more();
	}

	/**
	 * Created without an explicit Looper, so it runs on the thread that built the view. The
	 * listener callbacks and layout changes therefore happen there, not on the sender threads.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case NONE_PULL_REFRESH:
				layoutParams = new AbsListView.LayoutParams(
						mHeaderLinearLayout.getWidth(), mHeaderHeight);
				mHeaderLinearLayout.setLayoutParams(layoutParams);
				mPullRefreshState = EXIT_PULL_REFRESH;
				clickAble = true;
				startAnimition = false;
				break;
			case EXIT_PULL_REFRESH:
				if (mRefreshListener != null) {
					mRefreshListener.refreshed();
				}
				clickAble = true;
				// The header stays open showing the refresh bar for 2000 ms before the runnable
				// collapses it.
				handler.postDelayed(runnable,2000);
				break;

			case EXIT_PULL_LOADMORE:
				if (mRefreshListener != null) {
					mRefreshListener.more();
				}
				clickAble = true;
				// Runs right after more() returns, so the list jumps to its last row using the row
				// count last reported by onScroll.
				loadMoreDown();
				break;

			}
		}

	};
    // 延迟收起头部
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Posting to the list keeps the layout change on the UI thread, whichever thread runs
			// this runnable.
			mListView.post(new Runnable() {
				public void run() {
					// Collapses the header to the title height and stops the dot animation by
					// clearing startAnimition.
					layoutParams = new AbsListView.LayoutParams(
							mHeaderLinearLayout.getWidth(), mHeaderHeight);
					mHeaderLinearLayout.setLayoutParams(layoutParams);
					mPullRefreshState = EXIT_PULL_REFRESH;
					startAnimition = false;
				}
			});
		}
	};

	/**
	 * 加载动画方法
	 */
	private void refreshAnimation() {
		new Thread(new Thread() {
			public void run() {
				// The flag is checked only between full cycles, so after it is cleared the dots
				// can still step up to three times, 700 ms apart.
				while (startAnimition) {
					try {
						for (int i = 1; i <= 3; i++) {
							final int position = i;
							// Image changes are posted to the list because this loop runs off the
							// UI thread.
							mListView.post(new Runnable() {
								public void run() {
									setViewVisibility(position);
								}
							});
							this.sleep(700);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 设置ImageView颜色
	 */
	private void setViewVisibility(int position) {
		// Exactly one of the three dots is blue for positions 1 to 3, e.g. position 2 makes only
		// the second dot blue. Any other value changes nothing.
		switch (position) {
		case 1:
			mHeaderImageView1
					.setImageResource(R.drawable.activity_pic_loading1_blue);
			mHeaderImageView2
					.setImageResource(R.drawable.activity_pic_loading2_gray);
			mHeaderImageView3
					.setImageResource(R.drawable.activity_pic_loading3_gray);
			break;
		case 2:
			mHeaderImageView1
					.setImageResource(R.drawable.activity_pic_loading1_gray);
			mHeaderImageView2
					.setImageResource(R.drawable.activity_pic_loading2_blue);
			mHeaderImageView3
					.setImageResource(R.drawable.activity_pic_loading3_gray);
			break;
		case 3:
			mHeaderImageView1
					.setImageResource(R.drawable.activity_pic_loading1_gray);
			mHeaderImageView2
					.setImageResource(R.drawable.activity_pic_loading2_gray);
			mHeaderImageView3
					.setImageResource(R.drawable.activity_pic_loading3_blue);
			break;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Each new adapter scrolls the list back to the first row.
		setSelection(0);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();

		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The width is measured against an unspecified parent of size 0, so only an explicit
		// positive width in the params fixes it.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;

		int childHeightSpec;

		// Only a positive height in the params is used exactly. MATCH_PARENT, WRAP_CONTENT or 0
		// let the view take its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 载入更多完毕后,根据数据量重定位ListView
	 */
	public void loadMoreDown() {
		setSelection(totalItemItem - 1);
		mPullRefreshState = EXIT_PULL_LOADMORE;
	}

	/**
	 * 设置上拉加载是否可见
	 */
	public void setPullLoadEnable(boolean visiable) {
		this.pullLoadAble = visiable;
		// Showing or hiding the footer wrapper here goes together with the flag that onTouchEvent
		// checks before it enters the load-more state.
		if (!visiable) {
			this.mFooterLinearLayout.setVisibility(View.GONE);
		} else {
			this.mFooterLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置尾部布局是否可见
	 * 
	 * @param visiable
	 */
	public void setFooterVisible(int visiable) {
		this.mFooterLinearLayout.setVisibility(visiable);
	}

	public int getFooterVisible() {
		return this.mFooterLinearLayout.getVisibility();
	}

	/**
	 * 设置下拉刷新是否可用
	 */
	public void setPullRefreshEnable(boolean visiable) {
		this.pullRefreshAble = visiable;
	}

	/**
	 * 加载完成后，隐藏脚页
	 */
	public void finishFootView() {
		// Hides only the inner footer view, while the wrapper stays attached to the list.
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * 增加脚页
	 */
	public void addFootView() {
		// The footer is added only if the list has no footer at all, which avoids adding the same
		// wrapper twice.
		if (getFooterViewsCount() == 0) {
			addFooterView(mFooterLinearLayout);
		}
	}

	/**
	 * 去除该脚页
	 */
	public void removeFootView() {
		mFooterView.setVisibility(View.GONE);
		// The inner view is hidden first. A later addFootView attaches the same wrapper again with
		// that inner view still gone.
		removeFooterView(mFooterLinearLayout);
	}
}
