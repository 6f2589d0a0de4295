package com.tordeza.timeschool.activity.register;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.tordeza.backend.BackendServer;
import com.tordeza.backend.Sms;
import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.manager.vcode.event.HttpValidateVCodeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import static com.tordeza.timeschool.AppTestSupport.await;
import static com.tordeza.timeschool.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invite-code entry: super invite code, number, SMS code, then the school screen,
 * against the backend replacement (stubs/server). The only opener of the invite-code screen is
 * the Back key of the number screen, which that chain itself opens; the test starts it as that key
 * does (no extras).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InviteCodeJobsTest {

    private static final String MOBILE = "13900005678";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /** The super invite code, then the number and the SMS code: the school screen opens with the number and code kept for the register. */
    @Test
    public void inviteCodeThenNumberAndSmsCodeReachTheSchoolScreen() throws Exception {
        InputTimeSchoolInviteCodeActivity invite = inviteScreen();
        ((EditText) invite.findViewById(R.id.code_editText)).setText(backend.store().inviteCodes().iterator().next());
        assertTrue(invite.findViewById(R.id.next).isEnabled());
        invite.findViewById(R.id.next).performClick();
        Intent telIntent = awaitStarted(invite, InputTelNumberActivity.class);
        assertTrue(invite.isFinishing());

        InputTelNumberActivity tel = Robolectric.buildActivity(InputTelNumberActivity.class, telIntent).setup().get();
        ((EditText) tel.findViewById(R.id.phone_number_editText)).setText(MOBILE);
        tel.findViewById(R.id.get_code).performClick();
        Intent smsIntent = awaitStarted(tel, InputSMSVerificationCodeActivity.class);

        InputSMSVerificationCodeActivity sms = Robolectric.buildActivity(InputSMSVerificationCodeActivity.class, smsIntent).setup().get();
        String code = backend.sms().lastCode(Sms.REGISTER, MOBILE);
        ((EditText) sms.findViewById(R.id.code_editText)).setText(code);
        assertTrue(sms.findViewById(R.id.next).isEnabled());
        sms.findViewById(R.id.next).performClick();
        awaitStarted(sms, InputUniversityActivity.class);

        assertEquals(MOBILE, MainApplication.getUser_2().getMobile());
        assertEquals(code, MainApplication.getUser_2().getCode());
        // The code stays live for the register itself, which uses it up.
        assertEquals(code, backend.sms().lastCode(Sms.REGISTER, MOBILE));
    }

    /** A wrong invite code is refused with the screen's toast for 444, and the number screen does not open. */
    @Test
    public void wrongInviteCodeIsRefused() throws Exception {
        InputTimeSchoolInviteCodeActivity invite = inviteScreen();
        String wrong = backend.store().isInviteCode("0000") ? "1111" : "0000";
        ((EditText) invite.findViewById(R.id.code_editText)).setText(wrong);
        invite.findViewById(R.id.next).performClick();

        String refused = invite.getString(R.string.hint_limit_verification_super_code_error);
        // MainApplication adds the code's own toast for 444 (the reply is a ResponseServerErrorEvent).
        await(() -> ShadowToast.showedToast(refused) ? Boolean.TRUE : null);
        assertNull(shadowOf(invite).peekNextStartedActivity());
        assertFalse(invite.isFinishing());
    }

    /** A wrong SMS code on the code screen keeps the user there with the code's toast (MainApplication's, for 443); nothing opens. */
    @Test
    public void wrongSmsCodeStaysOnTheCodeScreen() throws Exception {
        InputTelNumberActivity tel = Robolectric.buildActivity(InputTelNumberActivity.class, new Intent()).setup().get();
        ((EditText) tel.findViewById(R.id.phone_number_editText)).setText(MOBILE);
        tel.findViewById(R.id.get_code).performClick();
        Intent smsIntent = awaitStarted(tel, InputSMSVerificationCodeActivity.class);
        InputSMSVerificationCodeActivity sms = Robolectric.buildActivity(InputSMSVerificationCodeActivity.class, smsIntent).setup().get();
        String live = backend.sms().lastCode(Sms.REGISTER, MOBILE);
        ((EditText) sms.findViewById(R.id.code_editText)).setText(live.equals("0000") ? "1111" : "0000");
        ValidateReplies replies = new ValidateReplies();
        EventBus.getDefault().register(replies);
        sms.findViewById(R.id.next).performClick();

        assertEquals(443, await(() -> replies.reply).getCode());
        AppTestSupport.idle();
        assertTrue(ShadowToast.showedToast(sms.getString(R.string.hint_verification_code_error)));
        assertNull(shadowOf(sms).peekNextStartedActivity());
        assertFalse(sms.isFinishing());
    }

    /** Back on the number screen (not opened from login) goes to the invite-code screen. */
    @Test
    public void backFromTheNumberScreenOpensTheInviteCodeScreen() throws Exception {
        InputTelNumberActivity tel = Robolectric.buildActivity(InputTelNumberActivity.class, new Intent()).setup().get();
        tel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(tel).getNextStartedActivity();
        assertEquals(InputTimeSchoolInviteCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** Catches the code check's reply that the screen gets. */
    public static class ValidateReplies {
        volatile HttpValidateVCodeEvent.ResponseEvent reply;

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onReply(HttpValidateVCodeEvent.ResponseEvent event) {
            reply = event;
        }
    }

    private InputTimeSchoolInviteCodeActivity inviteScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputTimeSchoolInviteCodeActivity.class);
        InputTimeSchoolInviteCodeActivity invite = Robolectric.buildActivity(InputTimeSchoolInviteCodeActivity.class, intent).setup().get();
        assertFalse(invite.findViewById(R.id.next).isEnabled());
        return invite;
    }
}
