/*
 * Stand-in for the app maker's emoji library (com.tordeza.emoji), which no registry serves.
 * The emoji keyboard: a grid of the emoji of Emoji's table and a delete key below it. A tap on an
 * emoji goes to the OnEmojiconClickedListener, a tap on the delete key to the
 * OnEmojiconDeleteClickedListener (its setter keeps the spelling the app calls).
 */
package com.tordeza.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class EmojiFragment extends Fragment {

    private static final int COLUMNS = 7;

    private EmojiconGridFragment.OnEmojiconClickedListener onEmojiconClickedListener;
    private EmojiconGridFragment.OnEmojiconDeleteClickedListener onEmojiconDeleteClickedListener;

    public EmojiFragment() {
    }

    public void setOnEmojiconClickedListener(EmojiconGridFragment.OnEmojiconClickedListener listener) {
        this.onEmojiconClickedListener = listener;
    }

    public void setOnEmotjiconDeleteClickedListener(EmojiconGridFragment.OnEmojiconDeleteClickedListener listener) {
        this.onEmojiconDeleteClickedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        final List<Emojicon> emojis = Emoji.all();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new EmojiAdapter(emojis));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onEmojiconClickedListener != null) {
                    onEmojiconClickedListener.onEmojiconClicked(emojis.get(position));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView delete = keyView(context, "\u232B");
        delete.setContentDescription("delete");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiconDeleteClickedListener != null) {
                    onEmojiconDeleteClickedListener.onEmojiconDeleteClicked();
                }
            }
        });
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteParams.gravity = Gravity.END;
        root.addView(delete, deleteParams);
        return root;
    }

    private static TextView keyView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static final class EmojiAdapter extends BaseAdapter {
        private final List<Emojicon> emojis;

        EmojiAdapter(List<Emojicon> emojis) {
            this.emojis = emojis;
        }

        @Override
        public int getCount() {
            return emojis.size();
        }

        @Override
        public Emojicon getItem(int position) {
            return emojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView
                    ? (TextView) convertView : keyView(parent.getContext(), "");
            view.setText(emojis.get(position).getEmoji());
            return view;
        }
    }
}
