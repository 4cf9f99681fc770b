/*
 * Walks SplashActivity from its consent dialog through PermissionActivity to the next screen,
 * varying the consent, the permission answer and the market-init reply in the server's data.
 * launch returns the intent the splash started. Tests then check which screen it is, what
 * MMkvUtils stored, and how many market_init and init requests the server recorded.
 */
package com.altebex.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.altebex.game.AppTestSupport;
import com.altebex.game.R;
import com.garrario.library.utils.H5Url;
import com.garrario.template.gj.activity.H5Activity;
import com.garrario.template.gj.activity.MainActivity;
import com.garrario.template.gj.activity.PermissionActivity;
import com.garrario.template.gj.utils.MMkvUtils;
import com.garrario.template.gj.utils.TgidUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {
    /**
     * The results array is built with one entry per permission here, so the two arrays line up by
     * index.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Launches the splash and, if asked, answers the permission request; returns where it went. */
    private Intent launch(boolean confirmDialog, boolean allow) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (confirmDialog) {
            // Only a first launch needs this; after consent is stored, a later launch shows no
            // dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        }
        Intent request = nextStarted(splash);
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        // The test builds PermissionActivity from the splash's own intent and runs it.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // Null when the activity requested nothing, in which case there is no answer to give.
        if (shadowOf(permission).getLastRequestedPermission() != null) {
            // Left as zeros in the allow case; zero is PERMISSION_GRANTED, and grant makes the
            // platform agree.
            int[] results = new int[PERMISSIONS.length];
            if (allow) {
                grant(PERMISSIONS);
            } else {
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            // Called directly, because Robolectric raises no real system dialog to answer.
            permission.onRequestPermissionsResult(1, PERMISSIONS, results);
        }
        // PermissionActivity closes on either answer.
        assertTrue(permission.isFinishing());
        if (!allow) {
            assertTrue(splash.isFinishing());
            // After a refusal the splash finishes without starting anything, so this returns null.
            return nextStarted(splash);
        }
        // On success the next screen starts only after the market-init reply arrives, so the
        // looper runs until an intent appears.
        Intent next = waitFor(() -> nextStarted(splash));
        assertTrue(splash.isFinishing());
        return next;
    }

    /** What the server's market init answers from now on. */
    private void answerMarket(String status, String type, String url) {
        // Edits the server's data in place; reset before each test restores the seed.
        JsonObject market = server.db().getAsJsonObject("markets").getAsJsonObject("default");
        market.addProperty("status", status);
        market.addProperty("type", type);
        market.addProperty("url", url);
    }

    @Test
    public void consentAndPermissionLeadThroughMarketInitToMain() throws Exception {
        Intent next = launch(true, true);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // agreement_yes is the stored consent that lets a later launch skip the dialog.
        assertTrue(MMkvUtils.decodeBool("agreement_yes"));
        // Exactly one market_init on a fresh start.
        assertEquals(1, server.requests("market_init").size());
        // status "1": the old channel id from the market init is kept, the APK's channel is set
        assertEquals("99901", MMkvUtils.decodeString(TgidUtils.tgidMMkvKey));
        JsonObject appInit = server.requests("init").get(0);
        // The init request carries the APK's channel, not the id stored from the market init.
        assertEquals(TgidUtils.getChannelFromApk(), appInit.get("tgid").getAsString());
    }

    @Test
    public void secondLaunchSkipsTheDialogAndReusesTheCachedInit() throws Exception {
        launch(true, true);
        Intent next = launch(false, true);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Still one: the second launch reuses the market-init answer cached by the first.
        assertEquals(1, server.requests("market_init").size());
    }

    @Test
    public void cancelClosesAndStoresNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes both the dialog and the splash.
        dialog.findViewById(R.id.btn_cancel).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(splash));
        // Neither consent key is stored after a cancel.
        assertFalse(MMkvUtils.decodeBool("agreement_yes"));
        assertFalse(MMkvUtils.decodeBool("isAgreeAgreement"));
    }

    @Test
    public void refusedPermissionClosesTheSplash() throws Exception {
        // A refusal sends no market_init, because that request comes only after permissions are
        // granted.
        assertNull(launch(true, false));
        assertTrue(server.requests("market_init").isEmpty());
    }

    @Test
    public void typeThreeWithUrlOpensThatPage() throws Exception {
        // Status 0 with type 3 and a non-empty url routes the splash to that page instead of the
        // main screen.
        answerMarket("0", "3", "https://h5.gamesite.example/play");

        Intent next = launch(true, true);

        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.gamesite.example/play", next.getStringExtra("url"));
        // The page route skips app init entirely.
        assertTrue(server.requests("init").isEmpty());
    }

    @Test
    public void anyOtherAnswerGoesStraightToTheMainScreen() throws Exception {
        // The same status and type with an empty url fall back to the main screen, also without
        // init.
        answerMarket("0", "3", "");

        Intent next = launch(true, true);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests("init").isEmpty());
    }

    @Test
    public void agreementLinksCoverTheirWordsAndOpenTheirPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The loop relies on getSpans returning the user-agreement link before the privacy link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] words = {"《用户协议》", "《隐私政策》"};
        String[] urls = {H5Url.APP_REGISTRATION_PROTOCOL, H5Url.APP_PRIVACY_PROTOCOL};

        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            ClickableSpan link = links[i];
            // Each link must cover exactly its bracketed agreement name in the dialog text.
            assertEquals(words[i], text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            // Clicking a link opens H5Activity with that link's address as the url extra.
            link.onClick(content);
            Intent page = nextStarted(splash);
            assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
        // The registration protocol's address ends with the APK's channel as its tgid parameter.
        assertTrue(H5Url.APP_REGISTRATION_PROTOCOL.endsWith("&tgid=" + TgidUtils.getChannelFromApk()));
    }
}
