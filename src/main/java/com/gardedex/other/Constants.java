package com.gardedex.other;

import com.amazonaws.regions.Regions;

/**
 * App-wide constants.
 */
public class Constants {
    /** How long MainActivity holds the splash; it sleeps on the main thread, so keep it short. */
    public static final long SPLASH_SCREEN_HOLD_MS = 300;

    /** Text colours of the image buttons: released, and pressed or disabled. */
    public static final int BTN_NORMAL_TEXT_COLOR = 0xFF1B5E20;
    public static final int BTN_PRESSED_TEXT_COLOR = 0xFFD32F2F;

    /** The Cognito identity pool's region; the Lambda functions are invoked in the same region. */
    public static final Regions COGNITO_REGION = Regions.US_EAST_1;
    public static final Regions DYNAMODB_REGION = Regions.US_WEST_2;
}
