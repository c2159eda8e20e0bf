package com.vellafen.bravepiglet.um;

import android.content.Context;

/**
 * The charge plug-in that the game calls: one subclass a store channel.
 */
public abstract class DataCalculate {
    /** The game's current activity, handed in by onResume. */
    protected Context mContext;
    protected JoyCallback callback;

    public void setCallback(JoyCallback callback) {
        this.callback = callback;
    }

    public void onResume(Context context) {
        mContext = context;
    }

    public abstract void gameMore();

    public abstract void gameExit();

    public abstract void gamePause();

    public abstract void pay(String name, String no, String smid,
                             String price, String extra, String productId);
}
