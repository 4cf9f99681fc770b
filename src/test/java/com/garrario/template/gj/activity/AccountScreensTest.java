/*
 * Drives the account screens through Robolectric against the test server from AppTestSupport, with
 * a user logged in before every test. Each test opens a screen with open, fills fields with type
 * and clicks a view. It then checks one or more of these: what the screen shows, what it started
 * through nextStarted, what MMkvUtils holds, or which requests reached the server.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.library.qiyu.QiYuUtils;
import com.garrario.library.utils.H5Url;
import com.garrario.template.R;
import com.garrario.template.gj.utils.MMkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTestSupport {
    /**
     * AppSdk has to be initialised with the Robolectric application before any screen is built.
     * logIn(0) starts every test as the first test user, whom the user center test expects to see
     * as player1.
     */
    @Before
    public void logIn() {
        AppSdk.init(RuntimeEnvironment.getApplication());
        logIn(0);
    }

    /**
     * setup drives the activity through create, start and resume, so its views are laid out and
     * clickable when it is returned.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * The id must name an EditText or the cast throws. setText fills the field directly, without
     * key events.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * rows and screens are parallel arrays: clicking rows[i] must start screens[i], so the two
     * have to be edited together. The last two rows both open H5Activity, which is why the privacy
     * row is clicked once more and told apart by its url extra.
     */
    @Test
    public void userCenterShowsTheUserAndOpensEachOfItsScreens() {
        UserCenterActivity center = open(UserCenterActivity.class);
        assertEquals("player1", text(center, R.id.tv_username));
        assertEquals("玩家一", text(center, R.id.tv_nickname));

        int[] rows = {R.id.lin_chane_pass, R.id.lin_certification, R.id.lin_cancellation, R.id.lin_kefu,
                R.id.lin_user_agreement, R.id.lin_privacy_agreement};
        Class<?>[] screens = {ChangePassActivity.class, CertificationActivity.class, AccountCancellationActivity.class,
                KefuActivity.class, H5Activity.class, H5Activity.class};
        for (int i = 0; i < rows.length; i++) {
            center.findViewById(rows[i]).performClick();
            Intent next = nextStarted(center);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        center.findViewById(R.id.lin_privacy_agreement).performClick();
        assertEquals(H5Url.APP_PRIVACY_PROTOCOL, nextStarted(center).getStringExtra("url"));
    }

    @Test
    public void theTemplateRegisterScreenNeedsTheAgreementThenRegisters() throws Exception {
        // The setup logged a user in, so registration is exercised from a logged-out state.
        MMkvUtils.logout();
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_account, "newbie");
        type(register, R.id.et_pass, "pw1234");
        type(register, R.id.et_pass_again, "pw1234");
        // This first click happens before rl_agree is ticked, so the error line must show the
        // agreement prompt.
        register.findViewById(R.id.tv_register).performClick();
        assertEquals("请阅读并且同意隐私权限", text(register, R.id.tv_err_info));

        // Once rl_agree is ticked, the second click registers. The screen finishing marks success,
        // after which the toast and the username of the first register request are checked.
        register.findViewById(R.id.rl_agree).performClick();
        register.findViewById(R.id.tv_register).performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("newbie", server.requests("register").get(0).get("username").getAsString());
    }

    /**
     * Logging out must clear both the login flag and the token (to an empty string, not null) and
     * must close the user center within the click, with no wait.
     */
    @Test
    public void logoutForgetsTheUserAndCloses() {
        UserCenterActivity center = open(UserCenterActivity.class);
        center.findViewById(R.id.tv_logout).performClick();

        assertFalse(MMkvUtils.isLogin());
        assertEquals("", MMkvUtils.getToken());
        assertTrue(center.isFinishing());
    }

    /**
     * Submits without waiting, so each caller chooses what to wait for: the screen finishing or a
     * tip.
     */
    private ChangePassActivity changePass(String old, String pass, String again) {
        ChangePassActivity change = open(ChangePassActivity.class);
        type(change, R.id.et_old_pass, old);
        type(change, R.id.et_new_pass, pass);
        type(change, R.id.et_new_pass_again, again);
        change.findViewById(R.id.tv_change_pass).performClick();
        return change;
    }

    /**
     * The logged-in user's old password here is 123456. After the change finishes and the user is
     * logged out, logging in as player1 with abcdef must close the login screen, which is the only
     * check made.
     */
    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        waitFor(changePass("123456", "abcdef", "abcdef")::isFinishing);
        MMkvUtils.logout();

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "player1");
        type(login, R.id.et_pass, "abcdef");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void aWrongOldPasswordOrAnEmptyFieldShowsTheTip() throws Exception {
        // A wrong old password is only known after the server answers, hence the wait for the tip.
        // The empty confirmation field is checked right after the click with no wait, so the
        // screen must catch it during the click itself.
        ChangePassActivity change = changePass("bad", "abcdef", "abcdef");
        waitFor(() -> "原密码错误".equals(text(change, R.id.tv_tip)));
        assertEquals(View.VISIBLE, change.findViewById(R.id.lin_tip).getVisibility());

        type(change, R.id.et_new_pass_again, "");
        change.findViewById(R.id.tv_change_pass).performClick();
        assertEquals("请输入确认密码", text(change, R.id.tv_tip));
        assertFalse(change.isFinishing());
    }

    /**
     * A successful commit finishes the screen and stores the id number in the user info kept by
     * MMkvUtils. Opening the screen again must show the saved name and hide the commit button.
     */
    @Test
    public void certificationIsKeptAndThenShownReadOnly() throws Exception {
        CertificationActivity cert = open(CertificationActivity.class);
        type(cert, R.id.edit_real_name, "李四");
        type(cert, R.id.edit_id_card_number, "11010119900101123X");
        cert.findViewById(R.id.btn_commit).performClick();
        waitFor(cert::isFinishing);
        assertEquals("11010119900101123X", MMkvUtils.getUserInfo().getSfzid());

        CertificationActivity again = open(CertificationActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.btn_commit).getVisibility());
        assertEquals("李四", text(again, R.id.edit_real_name));
    }

    /**
     * Empty fields are refused at once with the real_name_hint toast. A short number such as 123
     * brings the error toast after a wait and keeps the screen open, and it must not lead to any
     * get_user_info request.
     */
    @Test
    public void certificationNeedsBothFieldsAndAValidNumber() throws Exception {
        CertificationActivity cert = open(CertificationActivity.class);
        cert.findViewById(R.id.btn_commit).performClick();
        assertEquals(cert.getString(R.string.real_name_hint), ShadowToast.getTextOfLatestToast());

        type(cert, R.id.edit_real_name, "李四");
        type(cert, R.id.edit_id_card_number, "123");
        cert.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "姓名或身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cert.isFinishing());
        assertTrue(server.requests("get_user_info").isEmpty());
    }

    /**
     * Both buttons must open the chat, seen as the QiYuUtils.OPENED toast. The toast record is
     * reset between them so the second check cannot pass on the first toast.
     */
    @Test
    public void customerServiceAndCancellationOpenTheChat() {
        open(KefuActivity.class).findViewById(R.id.tv_online_kefu).performClick();
        assertEquals(QiYuUtils.OPENED, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        open(AccountCancellationActivity.class).findViewById(R.id.tv_account_cancellation).performClick();
        assertEquals(QiYuUtils.OPENED, ShadowToast.getTextOfLatestToast());
    }
}
