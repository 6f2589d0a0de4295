/*
 * Shows a header row for a group home screen, inflated from its own layout into this LinearLayout.
 * ButterKnife's generated binder wires up its fields and click handlers. setMemberCount shows a
 * number in the member text. The search click checks the search box for input and shows a short
 * toast when it is empty. The vote, invite and join handlers have empty bodies.
 */
package com.tordeza.timeschool.activity.group.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.ToastUtil;

public class GroupHomeHeadView extends LinearLayout {
    @Bind(R.id.group_member_textView)
    TextView groupMemberTextView;
    @Bind(R.id.group_search_editText)
    EditText groupSearchEditText;
    @Bind(R.id.group_join_content)
    LinearLayout groupJoin;
    @Bind(R.id.group_invite_content)
    LinearLayout groupInvite;


    public GroupHomeHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_group_home_head, this);
        // bind has to follow inflate, because it finds the required ids among the children just
        // added, and it throws if they are absent.
        ButterKnife.bind(this);
    }

    public void setMemberCount(int count) {
        // Appending "" turns the int into its decimal text, so 12 becomes "12"; setText with a
        // bare int would look it up as a string resource id.
        groupMemberTextView.setText(count + "");
    }

    @OnClick(R.id.group_vote_content)
    public void onGroupVoteContent() {
    }

    @OnClick(R.id.group_invite_content)
    public void onGroupInviteContent() {
    }

    @OnClick(R.id.group_join_content)
    public void onGroupJoinContent() {
    }

    @OnClick(R.id.group_search_btn)
    void onGroupShearchBtn() {
        // Only an empty box gives feedback; non-empty text leads to no further action in this
        // method.
        if (groupSearchEditText.getText().length()==0) {
            ToastUtil.showShort(getContext(), "请输入搜索条件！");
        }
    }

    public LinearLayout getGroupInvite() {
        return groupInvite;
    }

    /**
     * Replaces only the field reference; the bound view stays in the layout with its click
     * listener.
     */
    public void setGroupInvite(LinearLayout groupInvite) {
        this.groupInvite = groupInvite;
    }

    public LinearLayout getGroupJoin() {
        return groupJoin;
    }

    public void setGroupJoin(LinearLayout groupJoin) {
        this.groupJoin = groupJoin;
    }
}
