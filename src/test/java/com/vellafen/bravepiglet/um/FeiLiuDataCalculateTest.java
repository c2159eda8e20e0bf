/*
 * Drives the channel plug-in the way the game does, under Robolectric, with the SDK classes it
 * calls replaced by dialog-based versions that never bill. joinAsTheGame wires a fresh plug-in,
 * callback and activity before each test. Each test then checks what reached the callback, on
 * which thread, and which toast or dialog followed a charge, an exit or a more-games request.
 */
package com.vellafen.bravepiglet.um;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeiLiuDataCalculateTest {
    /**
     * A blocking queue is used because reports can arrive on another thread; poll waits up to five
     * seconds and returns null if nothing came, so a missing report fails the equality check.
     */
    private final BlockingQueue<String> overs = new LinkedBlockingQueue<>();
    private Activity game;
    private FeiLiuDataCalculate plugin;

    @Before
    public void joinAsTheGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = FeiLiuDataCalculate.joygameGetInstance(game);
        // Each report is recorded as "tag,sign on thread", so one string checks result, order
        // number plus price and the reporting thread together.
        plugin.setCallback((tag, sign) ->
                overs.add(tag + "," + sign + " on " + Thread.currentThread().getName()));
        plugin.onResume(game);
    }

    /** Runs the main looper, then answers the dialog on screen and runs the looper again. */
    private AlertDialog answer(int button) {
        // The first idle lets the posted charge or exit dialog appear; the second runs the work
        // the click posts back, such as the toast.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void confirmedChargeIsReportedUnpaidThroughTheEngineThread() throws Exception {
        plugin.pay("coins", "3", "", "600", "", "1");
        AlertDialog dialog = answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("100 gold coins (5099481)", message(dialog));
        assertEquals("0,3600 on GLThread", overs.poll(5, TimeUnit.SECONDS));
        assertEquals("支付失败:-1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledChargeIsReportedAsFailed() throws Exception {
        plugin.pay("life", "7", "", "200", "", "3");
        answer(AlertDialog.BUTTON_NEGATIVE);
        // A cancelled charge is expected to be reported on the main looper's thread, not on
        // GLThread.
        assertEquals("0,7200 on " + Looper.getMainLooper().getThread().getName(), overs.poll(5, TimeUnit.SECONDS));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidChargeIsReportedPaid() throws Exception {
        plugin.pay("levels", "5", "", "800", "", "2");
        shadowOf(Looper.getMainLooper()).idle();
        EgamePayListener listener = plugin.joyPayListener;
        listener.paySuccess(new HashMap<String, String>());
        assertEquals("1,5800 on GLThread", overs.poll(5, TimeUnit.SECONDS));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownProductIsChargedUnderTheDefaultAlias() throws Exception {
        // Product "99" has no alias of its own, so the test expects alias 5099480 in the dialog.
        plugin.pay("gift", "1", "", "100", "", "99");
        AlertDialog dialog = answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(message(dialog), message(dialog).contains("(5099480)"));
        assertEquals("0,1100 on GLThread", overs.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void exitFinishesTheGameOnlyWhenConfirmed() {
        plugin.gameExit();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        plugin.gameExit();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void moreGamesReachesTheStoreOnTheUiThread() {
        plugin.gameMore();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one CheckTool log, naming the main thread, shows that the request ran once and
        // on the UI thread.
        assertEquals(1, ShadowLog.getLogsForTag("CheckTool").size());
        assertTrue(ShadowLog.getLogsForTag("CheckTool").get(0).msg
                .contains("(on " + Looper.getMainLooper().getThread().getName() + ")"));
    }
}
