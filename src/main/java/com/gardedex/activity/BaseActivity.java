package com.gardedex.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private static final String LOG_TAG = "BaseActivity";

    // Define density values in ascending order to be used
    // in determination of the density dp that can fit a device screen
    @TargetApi(Build.VERSION_CODES.N)
    private static final int[] ORDERED_DENSITY_DP_N = {
        120,
        160,
        213,
        240,
        280,
        320,
        360,
        400,
        420,
        480,
        560,
        640,
    };
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static final int[] ORDERED_DENSITY_DP_N_MR1 = {
            120,
            160,
            213,
            240,
            260,
            280,
            320,
            340,
            360,
            400,
            420,
            480,
            560,
            640,
    };
    @TargetApi(Build.VERSION_CODES.P)
    private static final int[] ORDERED_DENSITY_DP_P = {
            120,
            160,
            213,
            240,
            260,
            280,
            320,
            340,
            360,
            400,
            420,
            440,
            480,
            560,
            640,
    };

    // adjust the screen zoom (from Settings->Display->Display Size) for this specific activity
    private Context adjustScreenZoom(Context context) {
        // Access the default configuration, make modifications, then write it back
        Resources resources = context.getResources();
        // configuration is the resources' own object. Setting densityDpi on it below changes it in
        // place before the new context is created.
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // save initial and normal (DENSITY_DEVICE_STABLE) densities
        MainActivity.initialDensityDpi = displayMetrics.densityDpi;
        int densityDpiToUse = MainActivity.initialDensityDpi;
        int densityDpiNormal = DisplayMetrics.DENSITY_DEVICE_STABLE;

        // if initialDensityDpi of the system is already
        // at the normal (default) density, then no need to check and alter anything; just return
        if (densityDpiToUse == densityDpiNormal) {
            // update the Global so the MainActivity knows the adjusted density value
            MainActivity.adjDensityDpi = configuration.densityDpi;
            return context;
        }

        // if the forced display density (Display Size) setting is absent, fall back to the normal density
        String display_density_forced_value = android.provider.Settings.Secure.
                getString(context.getContentResolver(), "display_density_forced");
        if (display_density_forced_value != null) {
            // fit the app to the screen width measured at the normal density
            float normalAdj = densityDpiNormal / (float) DisplayMetrics.DENSITY_DEFAULT;
            // Width in dp at the normal density. For example, 1080 px at 420 dpi gives 1080 /
            // 2.625 ≈ 411.
            float defaultDensityPixels = displayMetrics.widthPixels / normalAdj;
            // The float is truncated, so 411.4 becomes 411. With the P table that picks 420.
            densityDpiToUse = findDensityDpCanFitScreen((int) defaultDensityPixels);
        } else
            densityDpiToUse = densityDpiNormal;
        configuration.densityDpi = densityDpiToUse;

        // The returned context carries the altered density. The caller must use it in place of the
        // original.
        context = context.createConfigurationContext(configuration);
        // update the Global so the MainActivity knows the adjusted density value
        MainActivity.adjDensityDpi = densityDpiToUse;

        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static int findDensityDpCanFitScreen(int defaultWidthDp) {
        int[] sOrderedDensityDp;
        // Newer API levels list more densities, so the newest table that applies is chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sOrderedDensityDp = ORDERED_DENSITY_DP_P;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            sOrderedDensityDp = ORDERED_DENSITY_DP_N_MR1;
        } else {
            sOrderedDensityDp = ORDERED_DENSITY_DP_N;
        }
        // wider than every listed density: use the largest one
        int densityDp = sOrderedDensityDp[sOrderedDensityDp.length - 1];
        for (int i = 0, len = sOrderedDensityDp.length; i < len; i++) {
            // First listed value not below the width wins, for example 411 -> 420 in the P table.
            if (defaultWidthDp <= sOrderedDensityDp[i]) {
                densityDp = sOrderedDensityDp[i];
                break;
            }
        }
        return densityDp;
    }

    public void adjustFontScale(Configuration configuration) {
        configuration.fontScale = 1.0f;  // adjust as desired
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // With fontScale at 1, sp and dp resolve to the same pixel size.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getResources().updateConfiguration(configuration, metrics);
    }

    // adjust the screen zoom (from Settings->Display->Display Size) for this specific activity
    @Override
    public void attachBaseContext(Context context) {
        // Density has to be set before the base context is attached. Later changes would not reach
        // the views inflated from it.
        super.attachBaseContext(adjustScreenZoom(context));
    }

    // lock the font adjustment size to default value
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // A copy is passed so the configuration handed to super is left as it was.
        adjustFontScale(new Configuration(configuration));
    }

    // lock the font adjustment size to default value
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustFontScale(getResources().getConfiguration());
    }

}
