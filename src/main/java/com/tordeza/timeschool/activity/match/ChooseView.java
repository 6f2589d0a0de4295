/*
 * Shows a stack of user cards where the top card is dragged by touch and, on release, either flies
 * out as a like or nope or springs back to the centre. setListDate supplies the pending users and,
 * after a short delay, measures the view and builds the first cards. showNextView moves a user
 * from listDate into list and adds that user's card at the bottom of the child order, so
 * list.get(0) is the user of the top (last) child. Touches pass from onTouch through the gesture
 * detector to mvFilter while moving, and to upFilter or onFling on release. The end of each
 * animation reports to the MatchChooseListener and pulls in the next card.
 */
package com.tordeza.timeschool.activity.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.entity.db.user.UserInfoEntity;
import com.tordeza.timeschool.entity.http.MatchUserEntity;
import com.tordeza.timeschool.utils.LogUtil;
import com.tordeza.timeschool.utils.OSSImageDisplayUtil;
import com.tordeza.timeschool.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已废弃
 */
@Deprecated
@SuppressLint({"ClickableViewAccessibility", "NewApi", "InflateParams"})
public class ChooseView extends RelativeLayout implements View.OnTouchListener
{
    // Used twice in onFling: as the multiplier that turns the truncated px-per-ms ratio into a
    // speed, and as the speed a fling must exceed to fly out.
    int outOneSecondsWidth = 500;
    float w, h;// w:宽 h:高
    float cX, cY;// cX,cY:中心点 X Y 坐标
    float ccX, ccY;// ccX,ccY:子视图居中时的左上角坐标
    float outWidth;// outWidth:触发划出界面的X

    // Mark alpha reached when a card is dragged half the width from centre, since pap is set to ap
    // divided by half the width.
    float ap = 1.5f;//ap:位移/背景透明度 系数
    float pap;//pap:背景透明度 系数
    float likeOrNopeAlphaNum;// likeOrNopeAlphaNum:X 的背景透明度

    // True while the card behind may be enlarged; nextViewOutScla clears it and nextViewInScla
    // sets it, so each starts its animation once per crossing of outPadding.
    boolean nextViewScla = true;//启动外层动画,内层动画取消
    boolean viewOut = true;//外层动画动作记录
    // Cleared when the shrink starts and set again by its listener when it ends, so nextViewInScla
    // does not restart a shrink that is still running.
    boolean viewIn = true;//内层动画动作记录

    // True after the last ACTION_UP reached onTouch, and false after an ACTION_DOWN that the
    // gesture detector accepted.
    public boolean isUp()
    {
        return up;
    }

    // Raw screen coordinates of the last applied touch point; each applied move shifts the card by
    // the difference from them.
    int lastX;
    int lastY;
    boolean up;

    float border;
    float bW, bH, bp;
    Long time;
    int outPadding;

    MatchChooseListener listener;

    // Users whose cards are on screen, ordered from the top card down; listDate holds the users
    // not yet shown.
    List<MatchUserEntity> list = new ArrayList<MatchUserEntity>();
    List<MatchUserEntity> listDate = new ArrayList<MatchUserEntity>();

    // The card that takes touches and is animated; it is repointed to the card behind as soon as a
    // like or nope animation is built.
    View nowChooseView;

    final static int LIKE = 1;
    final static int NOPE = 2;
    final static int AGAIN = 3;
    final static String TAG = "ChooseView";

    GestureDetectorCompat myGestureDetector = new GestureDetectorCompat(getContext(), new MyGestureDetector());
    float padding = 100;

    Handler handler;

    int likeOrDuration = 300, againDuration = 700;

    LayoutInflater inflater;

    Animation inScaleAnimation, outScaleAnimation;
    Animation.AnimationListener inScaleAnimationListener, outScaleAnimationListener;

    // Moves the user at index from listDate to the end of list, then inflates that user's card at
    // child index 0, beneath the others, at the centred corner ccX/ccY. The gender placeholder is
    // set first, so it stays if the avatar load throws; that exception is only logged. Does
    // nothing when listDate is empty.
    public void showNextView(int index)
    {
        if (listDate.size() > 0)
        {
            MatchUserEntity ent = listDate.get(index);
            list.add(ent);

            View view = inflater.inflate(R.layout.match_choose_user_face, null);

            addView(view, 0);

            view.setX(ccX);
            view.setY(ccY);

            ImageView headImg = (ImageView) view.findViewById(R.id.match_search_head_face_img);
            if (ent.getGender() == UserInfoEntity.Sex.MAN.code())
            {
                headImg.setImageResource(R.drawable.common_pic_boy);
            } else
            {
                headImg.setImageResource(R.drawable.common_pic_girl);
            }

            try
            {
                OSSImageDisplayUtil.displayAvatar(headImg,ent.getUid(), ent.getAvatar(), 100);
            }catch (Exception e)
            {
                LogUtil.d("心动选择人加载头像失败！\n" + e);
            }

            listDate.remove(index);
        }
    }

    public void showNextView()
    {
        showNextView(0);
    }

    // Index 1 is added before index 0, and each card goes beneath the previous one: for listDate
    // [A, B, C], list becomes [B, A], B's card is on top and listDate is left as [C].
    public void initView()
    {
        if (listDate.size() > 1)
        {
            showNextView(1);
            showNextView(0);

            nextViewOutScla();
        } else
        {
            showNextView(0);
        }
    }


    public ChooseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // Scales from 1 to 0.9 about the centre of the parent; nextViewInScla runs it on the card
        // behind the top one.
        inScaleAnimation = new ScaleAnimation((float) 1, (float) 0.9, (float) 1, (float) 0.9, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        //设置动画持续时间
        inScaleAnimation.setDuration(300);
        //设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
        inScaleAnimation.setFillAfter(true);
        //启用填充设置
        inScaleAnimation.setFillEnabled(true);
        inScaleAnimationListener = new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                viewIn = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        };
        inScaleAnimation.setAnimationListener(inScaleAnimationListener);

        // The reverse scale, 0.9 back to 1, run by nextViewOutScla.
        outScaleAnimation = new ScaleAnimation((float) 0.9, (float) 1, (float) 0.9, (float) 1, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        //设置动画持续时间
        outScaleAnimation.setDuration(300);
        //设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
        outScaleAnimation.setFillAfter(true);
        //启用填充设置
        outScaleAnimation.setFillEnabled(true);
        outScaleAnimationListener = new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                viewOut = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        };
        outScaleAnimation.setAnimationListener(outScaleAnimationListener);

        // Bound to the thread that builds the view; setListDate uses it to defer measuring.
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean b;
        // On release the detector sees the event first. onFling and onSingleTapUp both return true
        // and handle the release themselves, so upFilter runs only for a release that is neither,
        // such as a slow drag.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (!myGestureDetector.onTouchEvent(event))
            {
                upFilter();
            }
            up = true;
            b = false;
        } else
        {
            // Other events are acted on only when the detector reports them handled. Moves inside
            // the touch slop are not reported, and lastX/lastY are not updated for them, so the
            // first applied move carries the whole distance.
            if (myGestureDetector.onTouchEvent(event))
            {
                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        up = false;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Shifts the card's layout bounds by the raw delta since the last applied
                        // move, then refreshes the marks and the scale of the card behind.
                        int dx = ((int) event.getRawX()) - lastX;
                        int dy = ((int) event.getRawY()) - lastY;

                        int left = v.getLeft() + dx;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;
                        int b2 = v.getBottom() + dy;


                        v.layout(left, t, r, b2);

                        lastY = (int) event.getRawY();
                        lastX = (int) event.getRawX();
                        mvFilter(v);
                        break;
                    case MotionEvent.ACTION_UP:
                        upFilter();
                        break;
                }
            }
            b = true;
        }
        return b;
    }

    // Starts the 0.9-to-1 scale on the card just below the top (index count - 2), only when there
    // are two or more cards and it has not already started since the last shrink.
    public void nextViewOutScla()
    {
        if (getChildCount() > 1 && nextViewScla)
        {
            Log.d(TAG, "启动放大动画");
            if (viewOut)
            {
                viewIn = true;
                getChildAt(getChildCount() - 2).startAnimation(outScaleAnimation);
            }
            nextViewScla = false;
        }
    }

    // Scales the card below the top from 1 to 0.9 once after an enlarge, and skips the start while
    // an earlier shrink is still running.
    public void nextViewInScla()
    {
        if (getChildCount() > 1 && !nextViewScla)
        {
            Log.d(TAG, "启动缩小动画");
            if (viewIn)
            {
                viewIn = false;
                getChildAt(getChildCount() - 2).startAnimation(inScaleAnimation);
            }
            nextViewScla = true;
        }
    }

    // Removes any scale animation, and its filled end state, from the card below the top.
    public void nextViewCleanScla()
    {
        if (getChildCount() > 1)
        {
            getChildAt(getChildCount() - 2).clearAnimation();
        }
    }

    // The receiver nowChooseView is evaluated before the argument, so the animation runs on the
    // current card even though the OnLikeOrNope constructor repoints nowChooseView to the card
    // behind. The like mark shows at full alpha and the card slides w to the right.
    public void onLike()
    {
        if (nowChooseView != null)
        {
            nowChooseView.findViewById(R.id.like).setAlpha(1);
            nowChooseView.startAnimation(new OnLikeOrNope(getContext(), nowChooseView, w, 0, LIKE).getTa());
        }
    }

    // Like onLike, but it shows the nope mark and slides the card w to the left (w - 2w).
    public void onNope()
    {
        if (nowChooseView != null)
        {
            nowChooseView.findViewById(R.id.nope).setAlpha(1);
            nowChooseView.startAnimation(new OnLikeOrNope(getContext(), nowChooseView, w - w * 2, 0, NOPE).getTa());
        }
    }

    // x and y measure how far the card's left and top edges sit before the centred position, so a
    // positive x means it was dragged left. Alpha is |x| * pap; with w = 1080, pap = 1.5 / 540, so
    // 270 px gives 0.75 and 360 px gives 1. Past outPadding on either axis the card behind is
    // enlarged, otherwise it is shrunk back.
    public void mvFilter(View view)
    {
        float x = cX - (view.getWidth() / 2) - view.getX();
        float y = cY - (view.getHeight() / 2) - view.getY();

        likeOrNopeAlphaNum = ((x < 0) ? Math.abs(x) : x) * pap;

        if (Math.abs(x) > outPadding || Math.abs(y) > outPadding)
        {
            nextViewOutScla();
        } else
        {
            nextViewInScla();
        }

        if (x > 0)
        {
            view.findViewById(R.id.like).setAlpha(0);
            View nopeView = view.findViewById(R.id.nope);
            nopeView.setVisibility(VISIBLE);
            nopeView.setAlpha(likeOrNopeAlphaNum);
        } else if (x < 0)
        {
            view.findViewById(R.id.nope).setAlpha(0);
            View likeView = view.findViewById(R.id.like);
            likeView.setAlpha(likeOrNopeAlphaNum);
        } else
        {
            view.findViewById(R.id.like).setAlpha(0);
            view.findViewById(R.id.nope).setAlpha(0);
        }
    }

    // When a spring-back starts, the card behind is shrunk. When it ends, the top user is
    // reported, and the filled translation is swapped for a real position at ccX/ccY so the card
    // stays centred once the animation is cleared.
    class OnAgainAnimationListener implements Animation.AnimationListener
    {
        View v;
        float x;
        float y;

        public OnAgainAnimationListener(View view, float xn, float yn)
        {
            v = view;
            x = xn;
            y = yn;
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            nextViewInScla();
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {

            if (listener != null)
            {
                listener.onAgain(list.get(0));
            }
            nowChooseView.clearAnimation();
            nowChooseView.setX(ccX);
            nowChooseView.setY(ccY);
            nowChooseView.invalidate();
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
    }

    // Spring-back that translates by the card's offset from centre, as computed in onAgain, over
    // againDuration with an overshoot interpolator.
    class OnAgain extends TranslateAnimation
    {
        public OnAgain(Context context, View vi, float xn, float yn)
        {
            super(0,
                    xn, 0,
                    yn);

            float cx = cX - (vi.getWidth() / 2), cy = cY - (vi.getHeight() / 2);

            super.setInterpolator(getContext(), android.R.anim.overshoot_interpolator);
            super.setDuration(againDuration);
            super.setFillAfter(true);
            super.setFillEnabled(true);
            super.setAnimationListener(new OnAgainAnimationListener(vi, cx, cy));
        }
    }

    // Holds the leaving card given at construction, not nowChooseView, which by this time points
    // at the next card.
    class OnLikeOrNopeAnimationListener implements Animation.AnimationListener
    {
        View view;
        int CHOOSE;

        public OnLikeOrNopeAnimationListener(View v, int choose)
        {
            CHOOSE = choose;
            view = v;
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // Reports list.get(0) before it is removed. The scale on the card behind is cleared
            // while the leaving card is still a child, because count - 2 would point elsewhere
            // after the removal.
            if (CHOOSE == NOPE)
            {
                if (listener != null)
                {
                    listener.nopeSuccess(list.get(0));
                }
            } else if (CHOOSE == LIKE)
            {
                if (listener != null)
                {
                    listener.likeSuccess(list.get(0));
                }
            }

            nextViewCleanScla();

            view.clearAnimation();
            list.remove(0);
            removeView(view);
            initOnTouchListener();
            // Adds the next pending user beneath the new top card, then reports either that top
            // user or onOver once list is empty.
            showNextView();
            if (listener != null)
            {
                if (list.size() > 0)
                {
                    listener.showUser(list.get(0));
                } else
                {
                    listener.onOver();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
    }

    // Building one hands touch to the card behind at once, then prepares a translation by (xn, yn)
    // over likeOrDuration whose end OnLikeOrNopeAnimationListener handles.
    class OnLikeOrNope
    {
        TranslateAnimation ta;

        public OnLikeOrNope(Context context, View vi, float xn, float yn, int choose)
        {
            initNextViewOnTouchListener();

            ta = new TranslateAnimation(

                    0, xn,
                    0, yn
            );

            ta.setDuration(likeOrDuration);
            ta.setFillAfter(true);
            ta.setFillEnabled(true);
            ta.setAnimationListener(new OnLikeOrNopeAnimationListener(vi, choose));
        }

        public TranslateAnimation getTa()
        {
            return ta;
        }
    }

    // Flies the card out when its offset from centre reaches outWidth, a quarter of the width, in
    // either direction and the listener, if any, agrees; the result tells whether it did.
    // Otherwise it returns false and the caller decides what happens next.
    public boolean onChoose()
    {
        boolean re = false;

        float x = cX - (nowChooseView.getWidth() / 2) - nowChooseView.getX();

        boolean choose = true;

        if (x > 0)
        {

            if (x >= outWidth)
            {
                if (listener != null)
                {
                    choose = listener.wantToNope();
                }
                if (choose)
                {
                    // Keeps moving along the drag line until the card clears the left edge. aw is
                    // the x travel from the centred spot until the right edge reaches 0, bw is the
                    // matching y travel at the drag slope, and ca/cb are what is left after the
                    // current offset. E.g. ccX = 225, width 630, card at x = -100 and 65 px below
                    // ccY: aw = 855, bw = 0.2 * 855 = 171, ca = 530, cb = 106, so it moves by
                    // (-530, +106).
                    int aw = (int) (ccX + nowChooseView.getWidth());
                    int bw = (int) Math.abs(((nowChooseView.getY() - ccY) / (nowChooseView.getX() - ccX)) * aw);
                    int ca = (int) (aw - Math.abs(ccX - nowChooseView.getX()));
                    int cb = (int) (bw - Math.abs(nowChooseView.getY() - ccY));
                    if (nowChooseView.getY() >= ccY)
                    {
                        nowChooseView.startAnimation(new OnLikeOrNope(getContext(), nowChooseView, -ca, cb, NOPE).getTa());
                    } else
                    {
                        nowChooseView.startAnimation(new OnLikeOrNope(getContext(), nowChooseView, -ca, -cb, NOPE).getTa());
                    }
                    re = true;
                }
            }
        } else if (x < 0)
        {

            if ((0 - x) >= outWidth)
            {
                if (listener != null)
                {
                    choose = listener.wantToLike();
                }
                if (choose)
                {
                    // The same for the right edge: aw = w - ccX is the x travel until the card's
                    // left edge reaches w.
                    int aw = (int) (w - ccX);
                    int bw = (int) Math.abs(((nowChooseView.getY() - ccY) / (nowChooseView.getX() - ccX)) * aw);
                    int ca = (int) ((aw) - Math.abs(ccX - nowChooseView.getX()));
                    int cb = (int) ((bw) - Math.abs(nowChooseView.getY() - ccY));
                    if (nowChooseView.getY() >= ccY)
                    {
                        nowChooseView.startAnimation(new OnLikeOrNope(getContext(), nowChooseView, ca, cb, LIKE).getTa());
                    } else
                    {
                        nowChooseView.startAnimation(new OnLikeOrNope(getContext(), nowChooseView, ca, -cb, LIKE).getTa());
                    }
                    re = true;
                }
            }
        }

        return re;

    }

    // A card dragged below the view's bottom is first pulled to h - 1; both marks are then cleared
    // and its offset is animated back to the centre.
    public void onAgain()
    {
        if (nowChooseView.getY() > h)
        {
            nowChooseView.setY(h - 1);
        }

        float x = cX - (nowChooseView.getWidth() / 2) - nowChooseView.getX();
        float y = cY - (nowChooseView.getHeight() / 2) - nowChooseView.getY();

        nowChooseView.findViewById(R.id.like).setAlpha(0);
        nowChooseView.findViewById(R.id.nope).setAlpha(0);

        LogUtil.d("ChooseView onAgain" + " -----> " + "X:" + x + " Y:" + y);
        nowChooseView.startAnimation(new OnAgain(getContext(), nowChooseView, x, y));
    }

    // A release without a fling: the card flies out if it is far enough, else it springs back.
    // Returns true in every case.
    public boolean upFilter()
    {
        if (!onChoose())
        {
            onAgain();
        }
        return true;
    }

    // Makes the last child, the top card, the current one and routes its touches here; with no
    // children, nowChooseView keeps its value.
    public void initOnTouchListener()
    {

        if (getChildCount() > 0)
        {
            if (getChildCount() > 0)
            {
                nowChooseView = getChildAt(getChildCount() - 1);
                nowChooseView.setOnTouchListener(this);
            } else
            {
                nowChooseView = null;
                if (listener != null)
                {
                    listener.onOver();
                }
            }
        }
    }

    // Detaches touch from the top card and, when a second card exists, makes that card current and
    // touchable, so it can be dragged while the top card animates away.
    public void initNextViewOnTouchListener()
    {
        if (getChildCount() > 0)
        {
            getChildAt(getChildCount() - 1).setOnTouchListener(null);
            if (getChildCount() > 1)
            {
                nowChooseView = getChildAt(getChildCount() - 2);
                nowChooseView.setOnTouchListener(this);
            }
        }
    }

    class MyGestureDetector implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
    {

        /**
         * Returning true lets the detector go on to report the rest of the gesture.
         */
        @Override
        public boolean onDown(MotionEvent e)
        {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            // A tap reports the top card's user, so list must not be empty here.
            if (listener != null)
            {
                listener.onClick(list.get(0));
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // A fast release is first checked by position, as a slow one is; only when the card is
            // not far enough out does the speed decide.
            if (!onChoose())
            {
                LogUtil.d("手势-->dowTime:" + e1.getEventTime() + " upTime:" + e2.getEventTime());
                LogUtil.d("手势-->velocityX:" + velocityX + " velocityY:" + velocityY);

                float dw = ((int) e2.getRawX()) - e1.getRawX();
                // hs is the down time minus the up time, so it is negative and flips the sign: a
                // rightward fling gives sd < 0 and a like, a leftward one gives sd > 0 and a nope.
                // dw / hs is truncated to an int before the multiply, so 300 px in 200 ms gives
                // (int)(-1.5) * 500 = -500, which ViewUtil.px2dip converts before the compare.
                Long hs = e1.getEventTime() - e2.getEventTime();

                LogUtil.d("手势-->耗时:" + hs);
                int sd = (int) (dw / hs) * outOneSecondsWidth;
                sd = ViewUtil.px2dip(getContext(), sd);
                LogUtil.d("手势-->每秒速度:" + sd);

                if (sd > 0)
                {
                    if (sd > outOneSecondsWidth)
                    {
                        // Moves the card by cX - w, that is half the width to the left.
                        nowChooseView.startAnimation(new OnLikeOrNope(getContext(), nowChooseView, cX - w, 0, NOPE).getTa());
                        // Returning true keeps onTouch from also running upFilter for this ACTION_UP.
                        return true;
                    }
                } else if (sd < 0)
                {
                    if (0 - sd > outOneSecondsWidth)
                    {
                        nowChooseView.startAnimation(new OnLikeOrNope(getContext(), nowChooseView, w, 0, LIKE).getTa());
                        return true;
                    }
                }

                // A fling that is too slow, including any under 1 px per ms, which truncates to 0,
                // springs the card back.
                onAgain();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e)
        {
            return true;
        }
    }


    public List<MatchUserEntity> getListDate()
    {
        return listDate;
    }

    // Stores the caller's list itself, so later removals by showNextView change that list.
    // Measuring and card creation run 200 ms later on the handler, because getWidth and getHeight
    // are 0 before layout. When a listener is set, list must then hold a user or list.get(0)
    // throws.
    public void setListDate(List<MatchUserEntity> listDated)
    {
        this.listDate = listDated;
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                outPadding = ViewUtil.dip2px(getContext(), 16);
                w = getWidth();
                h = getHeight();
                cX = w / 2;
                cY = h / 2;
                // E.g. w = 1080: outWidth = 270 and pap = 1.5 / 540. ccX/ccY assume a 210 dp
                // square card; at 3 px per dp that is 630 px, so ccX = 540 - 315 = 225.
                outWidth = w / 4;
                pap = ap / (w / 2);
                ccX = cX - ViewUtil.dip2px(getContext(), 210) / 2;
                ccY = cY - ViewUtil.dip2px(getContext(), 210) / 2;
                initView();
                if (listener != null)
                {
                    listener.showUser(list.get(0));
                }
                initOnTouchListener();
                // getChildAt returns null when there are no children, and onCreated is then
                // skipped.
                nowChooseView = getChildAt(getChildCount() - 1);
                if (nowChooseView != null)
                {
                    if (listener != null)
                    {
                        listener.onCreated(ChooseView.this);
                        listener.showUser(list.get(0));
                    }
                }
            }
        }, 200);
    }

    // Only appends to the pending users; their cards are created as earlier cards leave.
    public void listDataPush(List<MatchUserEntity> list)
    {
        if (listDate != null)
        {
            listDate.addAll(list);
        }
    }

    public MatchChooseListener getListener()
    {
        return listener;
    }

    public void setListener(MatchChooseListener listener)
    {
        this.listener = listener;
    }
}
