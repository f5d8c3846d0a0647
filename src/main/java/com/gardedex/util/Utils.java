/*
 * Static helpers for heap headroom, package version strings, the app label, hit-testing a touch
 * against a view and styling AlertDialogs. setDialogText scales title, message and button text
 * between min and max sp values read from dimen resources. The scale follows the screen's width in
 * dp, or its height in landscape, with 360 and 800 dp as breakpoints. setDialogButtonColor defers
 * its work to a show listener, because getButton yields nothing until the dialog is created.
 */
package com.gardedex.util;

import math.Interpolation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gardedex.R;

public class Utils
{
  private static final String LOG_TAG = "Utils";

  public static long availHeapSizeInMB()
  {
    Runtime rt = Runtime.getRuntime();
    // Dividing by 1048576 converts bytes to MiB, truncating each term separately.
    long maxHeapSizeInMB=rt.maxMemory() / 1048576L;
    // Headroom is the max heap minus the bytes in use; for example, max 256, total 100 and free 40
    // give 256 - 60 = 196.
    long availHeapSizeInMB = maxHeapSizeInMB - ((rt.totalMemory() - rt.freeMemory()) /  1048576L);
    return availHeapSizeInMB;
  }

  public static String getAppVersion(Context ctx)
  {
    PackageManager manager = ctx.getPackageManager();
    PackageInfo info;
    try {
      info = manager.getPackageInfo(ctx.getPackageName(), 0);
    } catch (NameNotFoundException e) {
      // A failed lookup of the app's own package returns the placeholder "V?" instead of throwing.
      return "V?";
    }
    return info.versionName;
  }

  public static String getApplicationName(Context ctx) {
      ApplicationInfo applicationInfo = ctx.getApplicationInfo();
      int stringId = applicationInfo.labelRes;
      // labelRes 0 means the manifest label is a literal string, so the non-localized label is
      // used instead of a resource.
      return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : ctx.getString(stringId);
  }

  public static String getVersionCode(Context ctx)
  {
    PackageManager manager = ctx.getPackageManager();
    PackageInfo info;
    try {
      info = manager.getPackageInfo(ctx.getPackageName(), 0);
    } catch (NameNotFoundException e) {
      // A failed lookup returns the placeholder "C?".
      return "C?";
    }
    return Integer.toString(info.versionCode);
  }

  public static boolean isMotionEventInsideView(View view, MotionEvent ev)
  {
      Rect outRect = new Rect(view.getLeft(), view.getTop(),
                              view.getRight(), view.getBottom());
      // The event coordinates are taken as relative to the view, and adding left and top moves
      // them into the frame of the rect. For a view at left 100 with width 50, x from 0 to 49
      // counts as inside, since the right edge is excluded.
      return outRect.contains(view.getLeft() + (int)ev.getX(),
                              view.getTop() + (int)ev.getY());
  }

  public static void setDialogButtonColor(final AlertDialog dialog)
  {
    // Setting this listener replaces any show listener set earlier on the dialog.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface)
        {
          dialog.getButton(AlertDialog.BUTTON_POSITIVE).
                       setTextColor(Color.parseColor("#074488")); //blue
          dialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                       setTextColor(Color.parseColor("#074488")); //blue
          dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
          dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        }
    });
  }

  public static void setDialogText(final AlertDialog dialog, final Context ctx)
  {
    // The dialog must already be created or shown, because the title, message and three buttons
    // are looked up from its views and used directly.
    TextView titleText = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
    TextView message = dialog.findViewById(android.R.id.message);
    TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    TextView neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
    titleText.setSingleLine(false);
    float titleSPMin, messageSPMin, buttonSPMin, titleSPMax, messageSPMax, buttonSPMax;
    Resources res = ctx.getApplicationContext().getResources();
    // One TypedValue is reused for every read; getFloat takes each dimen as a plain sp number, not
    // as a converted pixel size.
    TypedValue valueFloat = new TypedValue();
    res.getValue(R.dimen.dialog_title_sp_min, valueFloat, true);
    titleSPMin = valueFloat.getFloat();
    res.getValue(R.dimen.dialog_message_sp_min, valueFloat, true);
    messageSPMin = valueFloat.getFloat();
    res.getValue(R.dimen.dialog_button_sp_min, valueFloat, true);
    buttonSPMin = valueFloat.getFloat();
    res.getValue(R.dimen.dialog_title_sp_max, valueFloat, true);
    titleSPMax = valueFloat.getFloat();
    res.getValue(R.dimen.dialog_message_sp_max, valueFloat, true);
    messageSPMax = valueFloat.getFloat();
    res.getValue(R.dimen.dialog_button_sp_max, valueFloat, true);
    buttonSPMax = valueFloat.getFloat();

    DisplayMetrics dm = res.getDisplayMetrics();
    // Dividing pixels by density gives the width in dp.
    float screenWidth  = dm.widthPixels / dm.density;
    float screenHeight = dm.heightPixels / dm.density;
    // in landscape, size the dialog text by the screen height instead of the width
    if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      screenWidth = screenHeight;
    }
    // At or below 360 dp every element gets its minimum size.
    if (screenWidth <= 360.0F)
    {
      titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSPMin);
      message.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSPMin);
      positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSPMin);
      negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSPMin);
      neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSPMin);
    }
    else  
    {
      float titleSPNew, messageSPNew, buttonSPNew;
      // At or above 800 dp every element gets its maximum size.
      if (screenWidth >= 800.0F)
      {
        titleSPNew = titleSPMax;
        messageSPNew = messageSPMax;
        buttonSPNew = buttonSPMax;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSPNew);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSPNew);
      }
      else
      {
        // interpolate the sizes linearly between the min and max widths
        float rangeWidth = 800.0F - 360.0F;
        // The ratio runs from 0 at 360 dp to 1 at 800 dp; for example, 580 dp gives 220 / 440 =
        // 0.5.
        float widthRatio = (screenWidth - 360.0F)
            / rangeWidth;
        titleSPNew = Interpolation.lerp(titleSPMax, titleSPMin, widthRatio, titleSPMin);
        messageSPNew = Interpolation.lerp(messageSPMax, messageSPMin, widthRatio, messageSPMin);
        buttonSPNew = Interpolation.lerp(buttonSPMax, buttonSPMin, widthRatio, buttonSPMin);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSPNew);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSPNew);
      }
      // Buttons share one size, set from whichever branch ran above.
      positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSPNew);
      negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSPNew);
      neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSPNew);
    }
  }
}
