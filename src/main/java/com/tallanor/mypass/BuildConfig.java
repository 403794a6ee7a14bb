package com.tallanor.mypass;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
