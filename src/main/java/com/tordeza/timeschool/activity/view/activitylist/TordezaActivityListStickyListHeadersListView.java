/*
 * Pins the section header of the topmost visible row over a wrapped list and pushes it up as the
 * next section comes in. setAdapter wraps the caller's adapter in AdapterWrapper, whose getView
 * builds WrapperView rows that carry a header only at section starts. The list's scroll listener
 * first calls the caller's listener, then updateOrClearHeader with the first visible position.
 * updateHeader fetches a new header view only when the section id changes, works out how far the
 * next section start pushes it up, passes the visible height to the list's top clipping and hides
 * in-row headers lying under the pinned one.
 */
package com.tordeza.timeschool.activity.view.activitylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Frame holding a TordezaActivityListWrapperViewList whose rows are grouped in sections. The
 * first row of each section carries the section's header above it (from the adapter's
 * getHeaderView); the header of the section at the top of the list stays pinned there, and the
 * next section's header pushes it up as it arrives. Nothing is pinned while the list's own header
 * rows are at the top. List positions stay those of the adapter (plus the list's header rows).
 */
public class TordezaActivityListStickyListHeadersListView extends FrameLayout {

    /**
     * Added first, so header views added later by swapHeader are drawn above it.
     */
    private final TordezaActivityListWrapperViewList mList;
    /**
     * Null until setAdapter gets a non-null adapter; updateOrClearHeader treats null as an empty
     * list.
     */
    private AdapterWrapper mAdapter;
    /**
     * The caller's listener; the list's single scroll listener slot is taken by the constructor,
     * so a listener set directly on getList() would stop the header updates.
     */
    private AbsListView.OnScrollListener mOnScrollListenerDelegate;

    /** The pinned header, its section id and how far it is pushed up (0 or negative). */
    private View mHeader;
    /**
     * A Long so that null can mean nothing is pinned; updateHeader compares it with a primitive
     * id.
     */
    private Long mHeaderId;
    private int mHeaderOffset;

    /**
     * Registered on the caller's adapter by setAdapter, beside the wrapper's own observer.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The pinned header is fetched again with the new data on the next scroll or layout.
            clearHeader();
        }

        @Override
        public void onInvalidated() {
            clearHeader();
        }
    };

    public TordezaActivityListStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new TordezaActivityListWrapperViewList(context);
        addView(mList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Every scroll callback, including the one a list gives after layout, recomputes the
        // pinned header.
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListenerDelegate != null) {
                    mOnScrollListenerDelegate.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (mOnScrollListenerDelegate != null) {
                    mOnScrollListenerDelegate.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }
                updateOrClearHeader(mList.getFirstVisiblePosition());
            }
        });
    }

    public TordezaActivityListWrapperViewList getList() {
        return mList;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListenerDelegate = onScrollListener;
    }

    /**
     * Both observers are unregistered from the old delegate: this frame's and the one
     * AdapterWrapper's constructor registered. A null adapter leaves the list with none.
     */
    public void setAdapter(TordezaActivityListStickyListHeadersAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.mDelegate.unregisterDataSetObserver(mDataSetObserver);
            mAdapter.mDelegate.unregisterDataSetObserver(mAdapter.mDelegateObserver);
            mAdapter = null;
        }
        if (adapter != null) {
            mAdapter = new AdapterWrapper(getContext(), adapter);
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        // The old adapter's pinned header is dropped before the list sees the new adapter.
        clearHeader();
        mList.setAdapter(mAdapter);
    }

    /**
     * Maps a list position to an adapter row. Example: one list header row and
     * firstVisiblePosition 3 give row 2; if child 0's bottom is at or above the top edge, row 3. A
     * negative row (list header rows on top) or one past the last item (footers) clears the pin.
     */
    private void updateOrClearHeader(int firstVisiblePosition) {
        int adapterCount = mAdapter == null ? 0 : mAdapter.getCount();
        if (adapterCount == 0 || mList.getChildCount() == 0) {
            clearHeader();
            return;
        }
        int adapterPosition = firstVisiblePosition - mList.getHeaderViewsCount();
        if (mList.getChildAt(0).getBottom() <= 0) {
            // The first child is scrolled out completely; the next one is the top row.
            adapterPosition++;
        }
        if (adapterPosition < 0 || adapterPosition > adapterCount - 1) {
            clearHeader();
            return;
        }
        updateHeader(adapterPosition);
    }

    /**
     * Needs a non-null mAdapter and a row within 0..getCount()-1, as updateOrClearHeader checks.
     */
    private void updateHeader(int adapterPosition) {
        long headerId = mAdapter.mDelegate.getHeaderId(adapterPosition);
        if (mHeaderId == null || mHeaderId != headerId) {
            mHeaderId = headerId;
            // The current pinned view is passed as convertView; when the adapter returns it again,
            // only a remeasure is needed.
            View header = mAdapter.mDelegate.getHeaderView(adapterPosition, mHeader, this);
            if (mHeader != header) {
                swapHeader(header);
            }
            measureHeader();
        }

        // The first section start (or footer) below the top pushes the pinned header up.
        int headerBottom = mHeader.getMeasuredHeight();
        // Example: a 40px header and the next section start at top 30 give min(30 - 40, 0) = -10,
        // moving the header up 10px; at top 60, min(20, 0) keeps it at 0.
        int headerOffset = 0;
        for (int i = 0; i < mList.getChildCount(); i++) {
            View child = mList.getChildAt(i);
            boolean childHasHeader = child instanceof WrapperView && ((WrapperView) child).hasHeader();
            // AdapterWrapper only returns WrapperView rows, so a plain view past the list's header
            // rows is a footer.
            boolean childIsFooter = !(child instanceof WrapperView)
                    && mList.getFirstVisiblePosition() + i >= mList.getHeaderViewsCount();
            // Rows at or above the top edge are skipped; they are the ones the pinned header
            // covers.
            if (child.getTop() > 0 && (childHasHeader || childIsFooter)) {
                headerOffset = Math.min(child.getTop() - headerBottom, 0);
                break;
            }
        }
        if (mHeaderOffset != headerOffset) {
            mHeaderOffset = headerOffset;
            mHeader.setTranslationY(headerOffset);
        }
        // The height of the header's part still on screen, e.g. 40 + (-10) = 30; never negative.
        mList.setTopClippingLength(Math.max(0, headerBottom + mHeaderOffset));
        updateHeaderVisibilities();
    }

    /**
     * A view can have only one parent, so the new header is taken out of wherever it hangs, such
     * as a row, before being added here.
     */
    private void swapHeader(View newHeader) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        ViewParent parent = newHeader.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(newHeader);
        }
        mHeader = newHeader;
        // A fresh header starts unshifted; updateHeader sets the real offset right after.
        mHeaderOffset = 0;
        mHeader.setTranslationY(0);
        // Touches on the pinned header stay with it and do not reach the rows below.
        mHeader.setClickable(true);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Full content width exactly and unbounded height, so the header takes its natural height;
     * before the first layout the width is 0.
     */
    private void measureHeader() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Does nothing when no header is pinned, so it is cheap to call on every scroll.
     */
    private void clearHeader() {
        if (mHeader != null) {
            removeView(mHeader);
            mHeader = null;
            mHeaderId = null;
            mHeaderOffset = 0;
            mList.setTopClippingLength(0);
            updateHeaderVisibilities();
        }
    }

    /** Hides the in-row header of a section start that is under the pinned header. */
    private void updateHeaderVisibilities() {
        // Bottom edge of the pinned header's visible part, or 0 when nothing is pinned.
        int top = mHeader != null ? Math.max(0, mHeader.getMeasuredHeight() + mHeaderOffset) : 0;
        for (int i = 0; i < mList.getChildCount(); i++) {
            View child = mList.getChildAt(i);
            if (!(child instanceof WrapperView) || !((WrapperView) child).hasHeader()) {
                continue;
            }
            View childHeader = ((WrapperView) child).mHeader;
            // In-row headers whose row starts above that edge are hidden, so the pinned copy is
            // not drawn twice; INVISIBLE keeps the row's height.
            int visibility = mHeader != null && child.getTop() < top ? View.INVISIBLE : View.VISIBLE;
            if (childHeader.getVisibility() != visibility) {
                childHeader.setVisibility(visibility);
            }
        }
    }

    /**
     * Hands the rows to the list, each wrapped in a WrapperView; the first row of a section gets
     * the section header above it. Spare header views are kept for reuse.
     */
    private static class AdapterWrapper extends BaseAdapter {
        /**
         * Read directly by the outer class for header ids, header views and observer removal.
         */
        final TordezaActivityListStickyListHeadersAdapter mDelegate;
        private final Context mContext;
        /**
         * Headers taken from rows that no longer start a section, handed to the next section start
         * that lacks one.
         */
        private final List<View> mHeaderCache = new LinkedList<View>();
        final DataSetObserver mDelegateObserver;

        AdapterWrapper(Context context, TordezaActivityListStickyListHeadersAdapter delegate) {
            mContext = context;
            mDelegate = delegate;
            mDelegateObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    // Cached headers belong to the old data and are dropped.
                    mHeaderCache.clear();
                    notifyDataSetInvalidated();
                }
            };
            delegate.registerDataSetObserver(mDelegateObserver);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mDelegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mDelegate.isEnabled(position);
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegate.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mDelegate.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mDelegate.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mDelegate.isEmpty();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows this adapter returns are always WrapperViews, so a recycled convertView can be
            // cast; its item view is offered back to the delegate.
            WrapperView wv = convertView == null ? new WrapperView(mContext) : (WrapperView) convertView;
            View item = mDelegate.getView(position, wv.mItem, parent);
            View header = null;
            // Row 0 always starts a section; otherwise a row starts one when its header id differs
            // from the row above. Example: ids A, A, B give headers on rows 0 and 2 only.
            if (position != 0 && mDelegate.getHeaderId(position) == mDelegate.getHeaderId(position - 1)) {
                if (wv.mHeader != null) {
                    // The recycled row's header is saved before update(item, null) removes it from
                    // the row.
                    mHeaderCache.add(wv.mHeader);
                }
            } else {
                View convertHeader = wv.mHeader;
                if (convertHeader == null && !mHeaderCache.isEmpty()) {
                    convertHeader = mHeaderCache.remove(0);
                }
                // Reuses the row's own header, else a cached one, else null so the delegate builds
                // one.
                header = mDelegate.getHeaderView(position, convertHeader, wv);
                // Touches on a section header do not click the row under it.
                header.setClickable(true);
            }
            wv.update(item, header);
            return wv;
        }
    }

    /** A row: the section header (if it starts a section) above the adapter's item view. */
    private static class WrapperView extends ViewGroup {
        View mItem;
        View mHeader;

        WrapperView(Context context) {
            super(context);
        }

        boolean hasHeader() {
            return mHeader != null;
        }

        /**
         * Views are only swapped when they differ; each is detached from a former parent before
         * addView.
         */
        void update(View item, View header) {
            if (mItem != item) {
                if (mItem != null) {
                    removeView(mItem);
                }
                detach(item);
                mItem = item;
                addView(item);
            }
            if (mHeader != header) {
                if (mHeader != null) {
                    removeView(mHeader);
                }
                mHeader = header;
                if (header != null) {
                    detach(header);
                    addView(header);
                }
            }
            // Only the row's current header is reset; a removed one keeps its visibility until
            // reused.
            if (header != null) {
                // A reused header may have been hidden under the pinned one; the next scroll
                // update hides it again if it still is.
                header.setVisibility(View.VISIBLE);
            }
        }

        private static void detach(View view) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        /**
         * A positive fixed height is measured exactly; wrap_content, match_parent or no params
         * give the view its natural height.
         */
        private static int heightSpec(View child) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.height > 0) {
                return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        /**
         * The row is as wide as offered and exactly as tall as header plus item.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int height = 0;
            if (mHeader != null) {
                mHeader.measure(childWidthSpec, heightSpec(mHeader));
                height += mHeader.getMeasuredHeight();
            }
            mItem.measure(childWidthSpec, heightSpec(mItem));
            height += mItem.getMeasuredHeight();
            setMeasuredDimension(width, height);
        }

        /**
         * The header sits at the top and the item directly below it, both at full width.
         */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getWidth();
            int top = 0;
            if (mHeader != null) {
                mHeader.layout(0, 0, width, mHeader.getMeasuredHeight());
                top = mHeader.getMeasuredHeight();
            }
            mItem.layout(0, top, width, top + mItem.getMeasuredHeight());
        }
    }
}
