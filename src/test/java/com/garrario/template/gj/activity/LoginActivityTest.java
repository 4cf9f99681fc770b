/*
 * Drives the login screen under Robolectric against the `server` from AppTestSupport. The `login`
 * helper fills the account and password fields and taps the login button. Tests then wait for the
 * asynchronous outcome and check what MMkvUtils stored, which toast appeared and whether the
 * activity finished. One test instead follows the register link and returns RESULT_OK from it to
 * see the login screen close.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.altebex.game.AppTestSupport;
import com.altebex.game.activity.RegisterActivity;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;
import com.garrario.template.gj.utils.MMkvUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {
    private LoginActivity login(String account, String pass) {
        // AppSdk.init runs before the activity is built, so the activity's startup sees an
        // initialised SDK.
        AppSdk.init(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_pass)).setText(pass);
        // The click only starts the login request, so callers must wait for its result before
        // asserting.
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void logsInKeepsTheUserAndCloses() throws Exception {
        LoginActivity login = login("player1", "123456");

        // Login completes asynchronously, so the stored user is checked only once the activity has
        // begun finishing.
        waitFor(login::isFinishing);
        assertTrue(MMkvUtils.isLogin());
        assertEquals("player1", MMkvUtils.getUsername());
        // The expected token is read from the first user record in the server's data, so this
        // check follows whatever token that record holds.
        assertEquals(server.db().getAsJsonArray("users").get(0).getAsJsonObject().get("token").getAsString(), MMkvUtils.getToken());
    }

    @Test
    public void itsLinkOpensTheRegistrationAndClosesWhenThatLoggedIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();

        Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // A RESULT_OK from the registration screen is enough to close the login screen; no login
        // request is made.
        shadowOf(login).receiveResult(register, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsWhyAndStays() throws Exception {
        LoginActivity login = login("player1", "bad");
        // Waiting for the server's refusal toast ensures the first request has finished before the
        // empty-password tap below.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.et_pass)).setText("");
        login.findViewById(R.id.tv_login).performClick();

        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Exactly one loginv2 request is recorded, because the empty-password tap is refused
        // locally with a toast and never reaches the server.
        assertEquals(1, server.requests("loginv2").size());
        assertFalse(login.isFinishing());
        assertFalse(MMkvUtils.isLogin());
    }
}
