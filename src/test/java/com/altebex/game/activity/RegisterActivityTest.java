/*
 * Drives RegisterActivity through its two forms with the agreement box ticked: by name (name,
 * password, repeat) and by phone (number, sent code, password). Each test types into fields and
 * clicks. It then runs the main looper until the screen finishes or a toast appears, and checks
 * what MMkvUtils stored and which requests the server recorded.
 */
package com.altebex.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.R;
import com.altebex.game.base.AppSdk;
import com.garrario.template.gj.utils.MMkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestSupport {
    private RegisterActivity register;

    @Before
    public void open() {
        // Joins the HTTP layer before the activity exists, so its send_code and register requests
        // reach the test's server.
        AppSdk.init(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, so the form is on screen before any typing.
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once on the test thread; only server replies need waitFor.
     */
    private void tap(int id) {
        register.findViewById(id).performClick();
    }

    /**
     * Only the newest toast is read, so an older toast with the same text would also satisfy the
     * wait.
     */
    private void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void registerByName(String name, String pass, String again) {
        // Switches to the username form first, because the phone form is the one shown after
        // setup.
        tap(R.id.tv_username_register);
        type(R.id.et_user_name, name);
        type(R.id.et_pass_word2, pass);
        type(R.id.et_pass_word3, again);
        tap(R.id.tv_register);
    }

    @Test
    public void byUsernameRegistersAndLogsIn() throws Exception {
        registerByName("newbie", "pw1234", "pw1234");

        // isFinishing gives a Boolean, and waitFor keeps looping while it is false.
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(MMkvUtils.isLogin());
        assertEquals("newbie", MMkvUtils.getUsername());
    }

    @Test
    public void byPhoneWithTheSentCodeRegistersAndLogsIn() throws Exception {
        TextView codeButton = register.findViewById(R.id.tv_code);
        type(R.id.et_phone, "13912345678");
        tap(R.id.tv_code);
        toast("验证码发送成功");
        assertFalse(codeButton.isEnabled());
        // Once the code is sent, the button is disabled and shows the countdown, starting at 60s.
        assertEquals("60s", codeButton.getText().toString());

        // The server keeps the code it sent under sms, keyed by phone number, so the test types
        // the real code.
        type(R.id.et_code, server.db().getAsJsonObject("sms").get("13912345678").getAsString());
        type(R.id.et_pass_word1, "pw1234");
        tap(R.id.tv_register);

        waitFor(register::isFinishing);
        // Registering by phone stores the phone number as the username.
        assertEquals("13912345678", MMkvUtils.getUsername());
        // Moving the looper clock on by 60 seconds runs the countdown out, which enables the
        // button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void aWrongCodeOrATakenNameIsRefused() throws Exception {
        type(R.id.et_phone, "13912345678");
        tap(R.id.tv_code);
        toast("验证码发送成功");
        type(R.id.et_code, "x");
        type(R.id.et_pass_word1, "pw1234");
        tap(R.id.tv_register);
        toast("验证码错误");

        // player1 is expected to be taken already in the server's seed users, so this registration
        // must be refused.
        registerByName("player1", "pw", "pw");
        toast("该账号已被注册");
        // Neither refusal finishes the screen or stores a login.
        assertFalse(register.isFinishing());
        assertFalse(MMkvUtils.isLogin());
    }

    @Test
    public void theFormIsCheckedBeforeAnyRequest() {
        // Five digits fail the local phone check.
        type(R.id.et_phone, "12345");
        tap(R.id.tv_code);
        assertEquals(register.getString(R.string.phone_is_illegal), ShadowToast.getTextOfLatestToast());

        // These checks run synchronously on click, so each toast is asserted right away without
        // waitFor.
        registerByName("newbie", "pw1", "pw2");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(false);
        // With the box unticked, the agreement check refuses the form after the earlier checks.
        registerByName("newbie", "pw1", "pw1");
        assertEquals("请先阅读并同意用户和隐私协议", ShadowToast.getTextOfLatestToast());
        // Neither request was sent, which shows that all three refusals happened before any
        // network call.
        assertTrue(server.requests("send_code").isEmpty());
        assertTrue(server.requests("register").isEmpty());
    }
}
