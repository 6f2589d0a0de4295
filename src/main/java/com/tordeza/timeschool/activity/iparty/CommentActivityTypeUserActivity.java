/*
 * Screen where the current user writes a comment about another user, whose id comes in the
 * TO_USER_ID extra. Sending posts a request event on EventBus and shows a progress modal. The
 * matching response event dismisses the modal and, on success, records commentSuccess. On leaving,
 * finish passes that flag back in the result intent and, after a success, asks for the comment
 * list to be reloaded.
 */
package com.tordeza.timeschool.activity.iparty;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.EventActivity;
import com.tordeza.timeschool.activity.view.ProgressModal;
import com.tordeza.timeschool.manager.party.event.HttpActivityTypeUserCommentListEvent;
import com.tordeza.timeschool.manager.party.event.RequestHttpActivityTypeUserCommentPostEvent;
import com.tordeza.timeschool.manager.party.event.ResponseActivityTypeUserCommentPostEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivityTypeUserActivity extends EventActivity {

    @Bind(R.id.comment_editText)
    EditText commentEditText;

    /**
     * Starts false in init and becomes true only in the success branch of the post response, so it
     * tells finish whether at least one comment went through.
     */
    private boolean commentSuccess;

    private int toUserId;

    public static final String TO_USER_ID = "toUserId";
    public static final String COMMENT_SUCCESS = "COMMENT_SUCCESS";

    @OnClick(R.id.right_btn)
    void onRightBtn(){
        // Empty text sends nothing and shows no modal, so no response is awaited.
        if(commentEditText.getText().length()>0){
            // The response handler dismisses this modal whether or not the post succeeded.
            ProgressModal.getInstance().showSendRequsting(getWindow());
            EventBus.getDefault().post(new RequestHttpActivityTypeUserCommentPostEvent(
                    MainApplication.getUser_2().getUid(),
                    toUserId,
                    commentEditText.getText().toString()
            ));
        }
    }

    @OnClick(R.id.head_back_btn)
    void onBackBtn(){
        finish();
    }

    @Override
    public void finish() {
        // The result is set before finishing: finish() hands the result set so far to the caller.
        getIntent().putExtra(COMMENT_SUCCESS,commentSuccess);
        // The result code is RESULT_OK even when nothing was posted, so callers must read the
        // COMMENT_SUCCESS extra to tell the two apart.
        setResult(android.app.Activity.RESULT_OK, getIntent());
        super.finish();
        // The reload request is posted after super.finish, so the screen is already closing when
        // the list request for toUserId goes out.
        if(commentSuccess){
            EventBus.getDefault().post(new HttpActivityTypeUserCommentListEvent.RequestEvent(toUserId,1));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_comment_activity_type_user;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        commentSuccess = false;
        // A missing extra leaves toUserId at 0, and that value is then sent with the post.
        toUserId = getIntent().getIntExtra(TO_USER_ID,0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResponseActivityTypeUserCommentPostEvent event){
        ProgressModal.getInstance().dismiss();
        // On failure the typed text stays, so the user can retry without retyping.
        if(event.isSuccess()){
            commentEditText.setText("");
            Toast.makeText(this,"评论成功",Toast.LENGTH_SHORT).show();
            commentSuccess = true;
        }
    }
}
