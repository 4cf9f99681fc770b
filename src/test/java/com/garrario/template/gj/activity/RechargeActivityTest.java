/*
 * Tests the recharge screen's amount sheet and payment flow. `openSheet` logs in user 0, builds
 * the activity and taps the payment option, which opens the amount dialog; `pay` types an amount
 * and taps recharge. PayTask's payer decides the payment result. One test swaps it for a payer
 * that notifies the server and returns "9000", while the others run with a payer returning "6001".
 * The balance text in tv_pingtaibi is compared before and after payment.
 */
package com.garrario.template.gj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.altebex.game.AppTestSupport;
import com.altebex.game.base.AppSdk;
import com.garrario.template.R;
import com.garrario.template.gj.utils.MMkvUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest extends AppTestSupport {
    private RechargeActivity recharge;
    private Dialog sheet;

    @After
    public void unpaidAgain() {
        // Restores a payer returning "6001" so a payer set by one test does not carry into the
        // next.
        PayTask.setPayer(orderInfo -> "6001");
    }

    private void openSheet() {
        AppSdk.init(RuntimeEnvironment.getApplication());
        // User 0 is logged in before the activity is built, and the other tests expect that user's
        // balance to show as 100.00.
        logIn(0);
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.lin_wx_pay).performClick();
        // The sheet is the latest dialog, which is the one the click just opened.
        sheet = ShadowDialog.getLatestDialog();
    }

    private void pay(String amount) {
        ((EditText) sheet.findViewById(R.id.etCustomNum)).setText(amount);
        sheet.findViewById(R.id.qmuiBtnRecharge).performClick();
    }

    private String balance() {
        return ((TextView) recharge.findViewById(R.id.tv_pingtaibi)).getText().toString();
    }

    @Test
    public void amountsOutsideTenToTwoThousandAreRefused() {
        openSheet();
        // The sheet opens showing 10, yet an empty custom field is still refused below with a
        // toast asking the user to choose an amount.
        assertEquals("10", ((TextView) sheet.findViewById(R.id.tvAmount)).getText().toString());
        pay("");
        assertEquals("请选择金额", ShadowToast.getTextOfLatestToast());
        pay("9");
        assertEquals("请输入金额10-2000", ShadowToast.getTextOfLatestToast());
        pay("2001");
        assertEquals("请输入金额10-2000", ShadowToast.getTextOfLatestToast());
        // 99999999999 is beyond the int range and gets the same range toast as 9 and 2001.
        pay("99999999999");
        assertEquals("请输入金额10-2000", ShadowToast.getTextOfLatestToast());
        // None of the refused amounts sent a paydo request, and the sheet stays open.
        assertTrue(server.requests("paydo").isEmpty());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void anUnpaidOrderLeavesTheBalance() throws Exception {
        openSheet();
        pay("50");

        // The payresult log entry marks that the payment result has been handled.
        waitFor(() -> !ShadowLog.getLogsForTag("payresult").isEmpty());
        assertEquals("50", server.requests("paydo").get(0).get("amount").getAsString());
        assertFalse(sheet.isShowing());
        // No user-info refresh follows an unpaid result, so the balance stays at 100.00.
        assertTrue(server.requests("get_user_info").isEmpty());
        assertEquals("100.00", balance());
    }

    @Test
    public void aPresetTappedAfterACustomAmountIsTheOneOrdered() throws Exception {
        openSheet();
        ((EditText) sheet.findViewById(R.id.etCustomNum)).setText("50");
        RecyclerView grid = sheet.findViewById(R.id.storeAmmountDlgRlv);
        // The grid needs an exact measure and layout so the view holder at position 3 exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 400);
        // Tapping the preset at position 3 after typing 50 makes 100 the ordered amount.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        sheet.findViewById(R.id.qmuiBtnRecharge).performClick();

        waitFor(() -> !server.requests("paydo").isEmpty());
        assertEquals("100", server.requests("paydo").get(0).get("amount").getAsString());
    }

    @Test
    public void aPaidOrderRefreshesTheBalance() throws Exception {
        // The payer first tells the server the order was paid and then returns "9000", so the
        // following balance fetch sees 100.00 + 50 = 150.00.
        PayTask.setPayer(orderInfo -> {
            server.alipayNotify(orderInfo);
            return "9000";
        });
        openSheet();
        pay("50");

        waitFor(() -> "150.00".equals(balance()));
        assertEquals("150.00", MMkvUtils.getUserInfo().getPingtaibi());
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedOutUserHasNothingToRecharge() {
        // With no logged-in user, the activity finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(RechargeActivity.class).setup().get().isFinishing());
    }
}
