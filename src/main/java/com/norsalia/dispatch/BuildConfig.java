package com.norsalia.dispatch;

/**
 * Build settings read by the code. Kept as a plain source file: this build generates no BuildConfig.
 */
public final class BuildConfig {
    /**
     * 1 opens the code scanner (zxing.app.MainActivity) when the home screen starts; 0 never does.
     */
    public static final int SHOW_SCAN = 0;
}
