// Stand-in for the store service SDK, which can't be had here. It has no more-games page, and asks
// the exit question in a plain dialog.
package cn.play.dserv;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class CheckTool {
    public static void more(Context context) {
        Log.i("CheckTool", "more games: the store's page is not here (on "
                + Thread.currentThread().getName() + ")");
    }

    public static void exit(Context context, final ExitCallBack callBack) {
        new AlertDialog.Builder(context)
                .setMessage("Exit the game?")
                .setPositiveButton("Yes", (dialog, which) -> callBack.exit())
                .setNegativeButton("No", (dialog, which) -> callBack.cancel())
                .setCancelable(false)
                .show();
    }
}
