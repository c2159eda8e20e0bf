// Stand-in for the channel billing SDK, which can't be had here. Nothing bills: confirming the
// charge dialog answers payFailed with UNPAID, cancelling it answers payCancel.
package cn.egame.terminal.paysdk;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;

public class EgamePay {
    /** The error code that a confirmed charge gets, since nothing is billed. */
    public static final int UNPAID = -1;

    public static void init(Context context) {
    }

    public static void pay(Context context, final Map<String, String> params,
                           final EgamePayListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("Charge")
                .setMessage(params.get("toolsDesc") + " (" + params.get("toolsAlias") + ")")
                .setPositiveButton("Confirm", (dialog, which) -> listener.payFailed(params, UNPAID))
                .setNegativeButton("Cancel", (dialog, which) -> listener.payCancel(params))
                .setCancelable(false)
                .show();
    }
}
