package com.weldetec.seaempire;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
