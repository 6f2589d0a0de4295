/*
 * A bottom-anchored dialog for picking one SchoolSubEntity from a wheel, which reports the choice
 * to a Listener. The list comes either from setList or from a successful HttpUnivSubEvent response
 * on the main thread. setList builds the adapter only once the fragment is added, and init replays
 * any list stored earlier. The initial setList and every scroll stop update schoolSubEntity and
 * the label, and ok passes that entity on.
 */
package com.tordeza.timeschool.activity.register.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.EventDialogFragment;
import com.tordeza.timeschool.activity.view.wheel.AbstractWheelTextAdapter;
import com.tordeza.timeschool.activity.view.wheel.OnWheelScrollListener;
import com.tordeza.timeschool.activity.view.wheel.WheelView;
import com.tordeza.timeschool.entity.db.setting.SchoolSubEntity;
import com.tordeza.timeschool.manager.user.event.HttpUnivSubEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大学院系选择
 * <p/>
 */
public class UnivSubSelectDialogFragment extends EventDialogFragment {

    @Bind(R.id.sub_wheelView)
    WheelView subWheelView;

    @Bind(R.id.item_text)
    TextView itemText;

    MyAdapter myAdapter;

    FragmentManager fragmentManager;
    /**
     * Used by both show overloads, so reopening reuses the same tag.
     */
    String fragmentTag = "univSubSelect";

    Listener mListener;

    List<SchoolSubEntity> list;

    public interface Listener {

        void onSuccess(SchoolSubEntity entity);

    }

    /**
     * Keeps the manager so that the no-argument show can reopen the dialog later.
     */
    public void show(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        show(fragmentManager, fragmentTag);
    }

    /**
     * Does nothing until show(FragmentManager) has been called at least once.
     */
    public void show() {
        if (fragmentManager != null) {
            show(fragmentManager, fragmentTag);
        }
    }

    @Override
    public int getTheme() {
        return R.style.dialog_no_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_univ_sub_select;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void init() {
        subWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

                // Takes the entity at the index where the wheel stopped. For example, stopping on
                // item 2 selects the adapter's third entry and shows its name.
                schoolSubEntity = myAdapter.getList().get(wheel.getCurrentItem());
                itemText.setText(schoolSubEntity.getName());

            }
        });

        // Replays a list stored by an earlier setList call, so a list set before the views existed
        // still fills the wheel.
        setList(list);
    }

    @OnClick(R.id.ok_btn)
    void onOkBtn() {

        // Without a selection, which happens for example when the list is empty, tapping ok does
        // nothing and the dialog stays open.
        if (myAdapter != null && schoolSubEntity != null) {
            if (mListener != null) {
                mListener.onSuccess(schoolSubEntity);
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        }
    }

    /**
     * The current pick: set to entry 0 by setList and to the resting entry by scroll stops, and
     * null when the list is empty.
     */
    SchoolSubEntity schoolSubEntity;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HttpUnivSubEvent.ResponseEvent event) {
        // Failed responses are ignored, which leaves any earlier list and selection in place.
        if (event.isSuccess()) {
            setList(event.getData());
        }
    }

    /**
     * Each call rebuilds the adapter, so a later list replaces the wheel contents and resets the
     * selection to index 0.
     */
    public void setList(List<SchoolSubEntity> list) {
        this.list = list;
        // When the fragment is not yet added, the list is only stored and the adapter is built
        // later from init(). Entry 0 is read right away when the list is non-empty.
        if (list != null && isAdded()) {
            myAdapter = new MyAdapter(getActivity(), list);
            myAdapter.setItemResource(R.layout.adapter_textview);
            subWheelView.setViewAdapter(myAdapter);
            subWheelView.setCurrentItem(0);

            schoolSubEntity = list.isEmpty() ? null : myAdapter.getList().get(0);
            itemText.setText(schoolSubEntity == null ? "" : schoolSubEntity.getName());
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Uses each entity's name as its wheel label. It holds the list passed in, so getList returns
     * the same list the wheel shows.
     */
    static class MyAdapter extends AbstractWheelTextAdapter {

        List<SchoolSubEntity> list = new ArrayList<>();

        protected MyAdapter(Context context, List<SchoolSubEntity> list) {

            super(context);
            this.list = list;
        }

        public List<SchoolSubEntity> getList() {
            return list;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }
    }
}
