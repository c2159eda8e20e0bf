package com.vellafen.pig.feiliu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
