/*
 * Exercises the party room screen, ActivityHomeInfoActivity, under Robolectric against the
 * in-process backend. Each test first seeds rooms and memberships on the server through PartyPeer
 * actors: mine acts as the signed-in user and peer as another user. It then opens the screen with
 * open(id), taps views, and checks both the screen and the backend store. open returns only once
 * the room title has text, so every test starts from a loaded room. Dialogs are fetched with
 * ShadowDialog.getLatestDialog after idle(). Results of activities started for a result are handed
 * back to the screen with receiveResult.
 */
package com.tordeza.timeschool.activity.party;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.TextView;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.FileStore;
import com.tordeza.backend.User;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivityHomeInfoActivity;
import com.tordeza.timeschool.activity.chat.ActivityChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail jobs: the room screen (ActivityHomeInfoActivity, opened with the "activityId"
 * extra as the list rows, chats and notices open it) against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PartyDetailJobsTest {

    private BackendServer backend;
    private User me;
    /**
     * Actor for the signed-in user, so rooms it creates or joins belong to the same account the
     * screen shows.
     */
    private PartyPeer mine;
    /**
     * Another user who creates rooms, adds impressions and reads rooms back from the server.
     */
    private PartyPeer peer;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test; me and the peer are created on it before the app signs
        // in.
        backend = PartyPeer.freshBackend();
        me = PartyPeer.me(backend);
        peer = PartyPeer.hanMeimei(backend);
        // Wraps me with the session from restartLoggedIn, so the app is signed in as me before any
        // screen opens.
        mine = new PartyPeer(backend, me, AppTestSupport.restartLoggedIn(backend, me));
    }

    @After
    public void tearDown() throws Exception {
        // Stops the app after each test so that later tests start from a fresh launch.
        AppTestSupport.stopApp();
    }

    /** A room of another user: the screen shows it (no cover uploaded: its type's default), join puts me in it and opens its chat. */
    @Test
    public void joinOpenRoomOpensItsChat() throws Exception {
        int id = peer.creates("周末骑行", 2, false);
        ActivityHomeInfoActivity screen = open(id);
        await(() -> "周末骑行".equals(text(screen, R.id.party_room_title)) ? Boolean.TRUE : null);
        assertEquals("操场", text(screen, R.id.party_location_text));
        ImageView cover = (ImageView) screen.findViewById(R.id.party_room_background);
        await(() -> cover.getDrawable() != null ? Boolean.TRUE : null);
        // The join button becomes visible only once the screen has loaded the room, so the test
        // waits before tapping it.
        await(() -> screen.findViewById(R.id.activity_join_button).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);

        screen.findViewById(R.id.activity_join_button).performClick();
        // Each poll takes the next started activity; any start that is not the chat is consumed
        // and dropped.
        Intent chat = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && ActivityChatActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        // The membership is checked on the server, not only in the screen.
        assertTrue(backend.store().activityMembers(id).contains(me.uid));
        assertTrue(screen.isFinishing());
    }


    /** A member's card: tapping a member in the strip shows their impressions; follow makes me follow them. */
    @Test
    public void memberCardShowsImpressionsAndFollows() throws Exception {
        int id = peer.creates("周末骑行", 2, false);
        // The impression is added by the peer, so it belongs to the user whose card is opened
        // below.
        peer.call("POST", "/activity/user/impression/add", "typeId", "2", "impression", "爱骑车");
        assertEquals(200, mine.joins(id));
        ActivityHomeInfoActivity screen = open(id);
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.membersGridView);
        // Waits for two entries in the strip, the creator and me.
        await(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2 ? Boolean.TRUE : null);

        // The name check that follows shows that child 0 is the creator's cell.
        strip.getChildAt(0).performClick();
        await(() -> "Han Meimei".equals(text(screen, R.id.user_name_textview)) ? Boolean.TRUE : null);
        LinearLayout labels = (LinearLayout) screen.findViewById(R.id.roomInfoMembers_labels);
        assertEquals("爱骑车", ((TextView) labels.getChildAt(0).findViewById(R.id.label_text)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.activity_expel_room_textView).getVisibility());

        screen.findViewById(R.id.activity_following_textView).performClick();
        await(() -> backend.store().isFollowing(me.uid, peer.user.uid) ? Boolean.TRUE : null);
        // After the follow reaches the server, the follow action is hidden.
        await(() -> screen.findViewById(R.id.activity_following_textView).getVisibility() == View.GONE ? Boolean.TRUE : null);
    }

    /** The creator long-presses a member in the strip and confirms: the member is out of the room on the server, the strip and its count. */
    @Test
    public void creatorExpelsMember() throws Exception {
        int id = mine.creates("自习室", 9, false);
        assertEquals(200, peer.joins(id));
        ActivityHomeInfoActivity screen = open(id);
        RecyclerView strip = (RecyclerView) screen.findViewById(R.id.membersGridView);
        // Waits on laid-out children, not the adapter count alone, because the next step needs
        // child views to press.
        await(() -> strip.getAdapter() != null && strip.getChildCount() == 2 ? Boolean.TRUE : null);

        // Child 1 is the joined peer, so the long press targets the member and not the creator.
        strip.getChildAt(1).performLongClick();
        idle();
        // The "other" button of the cancel-or-other dialog is the confirm action here.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_cancel_and_other_other).performClick();
        // The wait is inverted: it ends with TRUE once the peer is no longer listed as a member.
        await(() -> backend.store().activityMembers(id).contains(peer.user.uid) ? null : Boolean.TRUE);
        await(() -> strip.getAdapter().getItemCount() == 1 ? Boolean.TRUE : null);
        assertEquals("成员移除成功！", ShadowToast.getTextOfLatestToast());
        // The count text is checked after the toast, once the strip already shows one member.
        assertEquals("参加成员 1/5", text(screen, R.id.roomInfoMembers_numbers_text));
    }

    /** Settings of a member: message hints off (stored, the sheet then offers "open"), then exit: out of the room, the screen closes with EXIT_ROOM_OK. */
    @Test
    public void memberTurnsHintsOffAndExits() throws Exception {
        int id = peer.creates("周末骑行", 2, false);
        assertEquals(200, mine.joins(id));
        ActivityHomeInfoActivity screen = open(id);
        View settings = screen.findViewById(R.id.settings_btn);
        // The settings button appears only after the room loads.
        await(() -> settings.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);

        settings.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.update_name_btn).getVisibility());
        sheet.findViewById(R.id.close_message_hint).performClick();
        await(() -> "消息提示关闭".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        // The assertion after the reopen reads the sheet captured earlier, so it depends on the
        // screen showing the same sheet dialog again.
        settings.performClick();
        idle();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.open_message_hint).getVisibility());

        sheet.findViewById(R.id.exit_room_btn).performClick();
        idle();
        // Confirms the exit in the dialog that the exit button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_suer_btn).performClick();
        await(() -> screen.isFinishing() ? Boolean.TRUE : null);
        assertTrue(!backend.store().activityMembers(id).contains(me.uid));
        // The screen reports the exit to its caller through the result code and the EXIT_ROOM_OK
        // extra.
        assertEquals(BaseActivityHomeInfoActivity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra(BaseActivityHomeInfoActivity.EXIT_ROOM_OK, false));
    }

    /** The creator renames the room from the settings sheet: the server holds the new name and the screen shows it when the editor returns. */
    @Test
    public void creatorRenamesRoom() throws Exception {
        int id = mine.creates("自习室", 9, false);
        ActivityHomeInfoActivity screen = open(id);
        View settings = screen.findViewById(R.id.settings_btn);
        // The title check makes sure the sheet opens with the creator's controls on a loaded room.
        await(() -> settings.getVisibility() == View.VISIBLE && "自习室".equals(text(screen, R.id.party_room_title)) ? Boolean.TRUE : null);
        settings.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.update_name_btn).performClick();
        idle();

        // The editor is started for a result, so its intent is taken from the for-result queue.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UpdateActivityNameOrNoticeActivity.class.getName(), started.intent.getComponent().getClassName());
        UpdateActivityNameOrNoticeActivity editor = Robolectric.buildActivity(UpdateActivityNameOrNoticeActivity.class, started.intent).setup().get();
        EditText content = (EditText) editor.findViewById(R.id.content_editText);
        // The editor opens filled with the current name.
        assertEquals("自习室", content.getText().toString());
        content.setText("图书馆自习");
        editor.findViewById(R.id.ok_btn).performClick();
        // Polls the room as the peer sees it on the server until the new name is stored.
        await(() -> "图书馆自习".equals(peer.call("GET", "/activity/" + id).getAsJsonObject().get("activityName").getAsString()) ? Boolean.TRUE : null);
        await(() -> "更新成功！".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        editor.findViewById(R.id.back_btn).performClick();

        // Robolectric does not deliver the editor's result to a separately built screen by itself,
        // so the test passes the editor's code and intent back by hand.
        shadowOf(screen).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        assertEquals("图书馆自习", text(screen, R.id.party_room_title));
    }

    /** The creator's exit cancels the room: the server marks it cancelled and the screen closes. */
    @Test
    public void creatorExitCancelsRoom() throws Exception {
        int id = mine.creates("自习室", 9, false);
        ActivityHomeInfoActivity screen = open(id);
        View settings = screen.findViewById(R.id.settings_btn);
        await(() -> settings.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        settings.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_room_btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_suer_btn).performClick();
        await(() -> screen.isFinishing() ? Boolean.TRUE : null);
        // Reads the room back through the other user to see the status the server stored.
        assertEquals(1, peer.call("GET", "/activity/" + id).getAsJsonObject().get("status").getAsInt());
    }

    /** Join refusals: a room that needs approval answers 202 (the "applied" dialog, the join button goes), a full one 411 (the limit toast). */
    @Test
    public void joinApplyAndFullRooms() throws Exception {
        // The final true argument makes the room need approval, so joining ends as an application
        // and not a membership.
        int apply = peer.creates("桌游局", 6, true);
        ActivityHomeInfoActivity screen = open(apply);
        View join = screen.findViewById(R.id.activity_join_button);
        await(() -> join.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        join.performClick();
        // After applying, the join button is gone.
        await(() -> join.getVisibility() == View.GONE ? Boolean.TRUE : null);
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tordeza_suer_content);
        assertEquals(screen.getString(R.string.user_apply_party_success_text), content.getText().toString());
        assertTrue(!backend.store().activityMembers(apply).contains(me.uid));

        int full = peer.creates("双人羽毛球", 4, false);
        for (int i = 0; i < 4; i++) {
            new PartyPeer(backend, "1390000000" + i, "P" + i).joins(full);
        }
        ActivityHomeInfoActivity fullScreen = open(full);
        View join2 = fullScreen.findViewById(R.id.activity_join_button);
        await(() -> join2.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        join2.performClick();
        await(() -> screen.getString(R.string.user_join_party_limit_out_text).equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertTrue(!backend.store().activityMembers(full).contains(me.uid));
    }


    /** The creator changes the cover: album, crop, then the picture goes to the file store and the room's logoUrl on the server points at it. */
    @Test
    public void creatorUploadsCover() throws Exception {
        int id = mine.creates("自习室", 9, false);
        ActivityHomeInfoActivity screen = open(id);
        screen.findViewById(R.id.party_room_background).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.onalbum_button).performClick();
        idle();
        // Answers the album pick with an 80 by 40 picture, which leads the screen to start the
        // crop.
        AppTestSupport.answerAlbum(screen, "cover-1.png", 80, 40);

        // The crop screen writes its result where the crop intent says ("output").
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra("output");
        // The parent directory of the crop output may not exist yet, so it is created before the
        // PNG is written there.
        new File(output.getPath()).getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        // The result intent is empty because the screen reads the cropped picture from the output
        // path.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // Polls the server until logoUrl is a cover path that names this room; for room 7 it must
        // start with activity/cover/ and contain /7-.
        String logo = await(() -> {
            String l = peer.call("GET", "/activity/" + id).getAsJsonObject().get("logoUrl").getAsString();
            return l.startsWith("activity/cover/" ) && l.contains("/" + id + "-") ? l : null;
        });
        await(() -> screen.getString(R.string.party_update_cover_success_text).equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        // The picture counts as stored if any of the file store's buckets holds the logo key.
        boolean stored = false;
        for (String bucket : FileStore.BUCKETS) {
            stored |= backend.files().exists(bucket, logo);
        }
        assertTrue(stored);
    }

    // ------------------------------------------------------------------ helpers

    private ActivityHomeInfoActivity open(int activityId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityHomeInfoActivity.class);
        intent.putExtra("activityId", activityId);
        // The activity is built inside PartyPeer.withRepliesHeld.
        ActivityHomeInfoActivity screen = PartyPeer.withRepliesHeld(() -> Robolectric.buildActivity(ActivityHomeInfoActivity.class, intent).setup().get());
        // An empty title means the room has not loaded, so open returns only once the title has
        // text.
        await(() -> text(screen, R.id.party_room_title).isEmpty() ? null : Boolean.TRUE);
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
