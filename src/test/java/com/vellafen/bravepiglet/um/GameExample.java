/*
 * Runs one whole session against the plug-in and prints each step instead of asserting. The
 * product, order number, price and the answers to the charge and exit dialogs come from system
 * properties, with defaults matching the sample command. The charge is answered first, then more
 * games and exit are asked in turn, and the exit answer decides whether the activity ends up
 * finishing.
 */
package com.vellafen.bravepiglet.um;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game's part: sells one item, shows more games and leaves. Run it with
 * mvn -q test -Dtest=GameExample -Dproduct=1 -Dno=3 -Dprice=600 -Dpay=confirm -Dexit=yes
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Sends Android log output to the console, so the CheckTool more-games line is printed
        // too.
        ShadowLog.stream = System.out;
        FeiLiuDataCalculate plugin = FeiLiuDataCalculate.joygameGetInstance(game);
        CountDownLatch over = new CountDownLatch(1);
        plugin.setCallback((tag, sign) -> {
            System.out.println("callback.over: tag " + tag + ", sign " + sign);
            over.countDown();
        });
        plugin.onResume(game);

        plugin.pay("item", System.getProperty("no", "3"), "", System.getProperty("price", "600"),
                "", System.getProperty("product", "1"));
        answer("confirm".equals(System.getProperty("pay", "confirm")));
        // The await result is ignored: after five seconds without a report the session simply goes
        // on.
        over.await(5, TimeUnit.SECONDS);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        plugin.gameMore();
        plugin.gameExit();
        // The idle inside answer also runs the more-games request, before the exit dialog is
        // answered.
        answer("yes".equals(System.getProperty("exit", "yes")));
        System.out.println("game finishing: " + game.isFinishing());
    }

    /**
     * Shows the dialog's message and the chosen answer before clicking, then idles again so the
     * answer's effects run.
     */
    private static void answer(boolean yes) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getMessage() + " -> " + (yes ? "yes" : "no"));
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
