/*
 * Tests the listing details screen JyDetailsActivity for listing ids on the test server. It covers
 * what the screen shows, how an unknown id is handled, and how the buy and pay buttons depend on
 * login, certification and balance. open builds the screen and waits until the price is filled,
 * and text reads a TextView. tap clicks a view and returns the class name of the started screen,
 * or null if nothing was started.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class JyDetailsActivityTest extends AppTestSupport {
    @Before
    public void initApp() {
        AppSdk.init(RuntimeEnvironment.getApplication());
    }

    /** The details of a listing, once shown. */
    private static JyDetailsActivity open(String gid) throws InterruptedException {
        JyDetailsActivity details = Robolectric.buildActivity(JyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JyDetailsActivity.class).putExtra("gid", gid)).setup().get();
        waitFor(() -> text(details, R.id.tv_goods_price).length() > 0);
        return details;
    }

    private static String text(JyDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static String tap(JyDetailsActivity details, int id) {
        details.findViewById(id).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheListing() throws Exception {
        // Listing 213 is one of the sold ids.
        JyDetailsActivity details = open("213");

        assertEquals("梦幻西域全套神装号", text(details, R.id.tv_goods_title));
        assertEquals("￥660", text(details, R.id.tv_goods_price));
        assertEquals("总价值：3300", text(details, R.id.tv_xh_pay_total));
        assertEquals("区服：双线1区", text(details, R.id.tv_server_info));
        assertEquals("已创建114天", text(details, R.id.tv_cdays));
        // The expected time is built from the served millisecond value with the same pattern,
        // using the JVM's default zone rather than a fixed one.
        assertEquals("上架时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1765777600000L)),
                text(details, R.id.tv_verify_time));
        // iv_state is shown for 213 and must stay hidden for 201.
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_state).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, open("201").findViewById(R.id.iv_state).getVisibility());
    }

    @Test
    public void anUnknownListingShowsTheServersMessageAndHasNothingToBuy() throws Exception {
        // For id 999 the server's message arrives as a toast. Even after logging in, buy starts
        // nothing and repeats that message.
        JyDetailsActivity details = Robolectric.buildActivity(JyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JyDetailsActivity.class).putExtra("gid", "999")).setup().get();

        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        logIn(0);
        assertEquals(null, tap(details, R.id.tv_buy));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyAsksToLogInThenWeighsTheBalanceAgainstThePrice() throws Exception {
        // Logged out, buy leads to LoginActivity. As user 0, listing 201 gives the low-balance
        // toast. Listing 202, cheaper than 201 in the CHEAPEST order of JyActivityTest, gives the
        // customer-service toast instead.
        assertEquals(LoginActivity.class.getName(), tap(open("201"), R.id.tv_buy));

        logIn(0);
        assertEquals(null, tap(open("201"), R.id.tv_buy));
        assertEquals("平台币不足，请充值", ShadowToast.getTextOfLatestToast());
        tap(open("202"), R.id.tv_buy);
        assertEquals("请到个人中心联系客服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeAsksToLogInThenForCertificationThenOpensRecharge() throws Exception {
        // The same screen is tapped three times while the logged-in user changes. Logged out, pay
        // leads to LoginActivity, and user 0 is sent to CertificationActivity with a toast. User 1
        // reaches RechargeActivity, so logIn(1) must log in a certified user.
        JyDetailsActivity details = open("201");
        assertEquals(LoginActivity.class.getName(), tap(details, R.id.tv_pay));

        logIn(0);
        assertEquals(CertificationActivity.class.getName(), tap(details, R.id.tv_pay));
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());

        logIn(1);
        assertEquals(RechargeActivity.class.getName(), tap(details, R.id.tv_pay));
    }
}
