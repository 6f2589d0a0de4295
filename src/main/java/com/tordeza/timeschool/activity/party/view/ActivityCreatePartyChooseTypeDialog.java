/*
 * Shows a bottom-anchored dialog whose wheel lists party category names loaded from
 * PartyCategoryDaoImpl, and reports the chosen category's name and id to a Listener. The
 * constructor runs initView, which calls initLabels, before it looks up views, so the wheel
 * adapter is built over the filled types array. types and listLabel are parallel, so index i on
 * the wheel names listLabel.get(i). Scrolling updates label and the preview text, and the confirm
 * button dismisses the dialog and then passes label to the listener.
 */
package com.tordeza.timeschool.activity.party.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.view.wheel.ArrayWheelAdapter;
import com.tordeza.timeschool.activity.view.wheel.OnWheelScrollListener;
import com.tordeza.timeschool.activity.view.wheel.WheelView;
import com.tordeza.timeschool.db.dao.impl.PartyCategoryDaoImpl;
import com.tordeza.timeschool.entity.db.party.PartyCategoryEntity;
import com.tordeza.timeschool.utils.TordezaDeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择类别
 */

public class ActivityCreatePartyChooseTypeDialog extends Dialog {

    private Context mContext;
    WheelView numberPicker;
    /**
     * Wheel item texts. It starts as an empty array, and initLabels replaces it only when the DAO
     * returns at least one category.
     */
    String types[] = new String[]{};
    TextView chooseDoneText;
    private Listener listener;
    /**
     * Category currently shown as chosen. initLabels sets it to the first loaded category and each
     * finished scroll replaces it, so it is what the confirm button reports.
     */
    PartyCategoryEntity label;
    List<PartyCategoryEntity> listLabel = new ArrayList<>();

    public ActivityCreatePartyChooseTypeDialog(Context context) {
        super(context, R.style.dialog_no_title);
        this.mContext = context;
        // Must come first: findViewById below only finds these views after initView calls
        // setContentView, and the adapter must see the types array that initLabels has filled.
        initView();
        numberPicker = (WheelView) this.findViewById(R.id.wheel_str);
        chooseDoneText = (TextView) this.findViewById(R.id.choose_done_text);
        chooseDoneBtn = (TextView) this.findViewById(R.id.choose_done_btn);
        chooseDoneBtn.setOnClickListener(new View.OnClickListener() {
            // 确定按钮
            @Override
            public void onClick(View v) {
                ActivityCreatePartyChooseTypeDialog.this.dismiss();
                // The dialog is dismissed even when nothing is reported; the callback fires only
                // when a listener was given and a category was loaded.
                if (listener != null && label != null) {
                    listener.onSelected(label.getName(), label.getId());
                }
            }
        });
        // Reads types after initLabels has run, so with three categories the wheel shows those
        // three names; if loading failed, the adapter is built over the empty array.
        ArrayWheelAdapter<String> adapterHours =
                new ArrayWheelAdapter<String>(mContext, types);
        adapterHours.setItemResource(R.layout.adapter_wheel_thin_textview);
        numberPicker.setViewAdapter(adapterHours);
        numberPicker.setCurrentItem(0);
        numberPicker.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Bounds check against types, which matches listLabel's length when loading
                // succeeded. For example, stopping at index 2 of three items picks
                // listLabel.get(2).
                if (types != null && types.length > wheel.getCurrentItem()) {
                    label = listLabel.get(wheel.getCurrentItem());
                    chooseDoneText.setText(label.getName());
                }
            }
        });
        // Shows the first category's name before any scroll, since initLabels already picked it.
        if (label != null) {
            chooseDoneText.setText(label.getName());
        }
    }


    TextView chooseDoneBtn;

    public interface Listener {
        //选择完成的事件
        void onSelected(String name, int id);
    }

    public void initView() {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View view = inflater
                .inflate(R.layout.dialog_create_party_choose_str, null);
        setContentView(view);

        Window window = this.getWindow();

        window.setGravity(Gravity.BOTTOM);
        /* 设置宽度 */
        WindowManager.LayoutParams p = window.getAttributes();
        // Width comes from TordezaDeviceUtil.getDeviceDISWhite, so the bottom-anchored dialog spans
        // that width.
        p.width = TordezaDeviceUtil.getDeviceDISWhite(mContext);
        window.setAttributes(p);
        initLabels();
    }

    public void initLabels() {
        try {
            listLabel = PartyCategoryDaoImpl.getInstance().findListCategory();

            // Names are copied only for a non-empty result, which keeps types aligned by index
            // with listLabel.
            if (listLabel != null && listLabel.size() > 0) {
                types = new String[listLabel.size()];
                for (int i = 0; i < listLabel.size(); i++) {
                    types[i] = listLabel.get(i).getName();
                }
            }
            // Exceptions raised while loading or picking the first item are caught below and only
            // printed, leaving types and label with whatever they held.
            label = listLabel.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ActivityCreatePartyChooseTypeDialog(Context context, Listener listener) {
        this(context);
        // Assigned after construction finishes, which works because listener is read only when the
        // confirm button is clicked.
        this.listener = listener;
    }

}
