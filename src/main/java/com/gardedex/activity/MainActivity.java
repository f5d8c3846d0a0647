/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and a frame whose content fragment
 * is chosen by navItemIndex, plus the hand-off to and from the cocos2d-x AppActivity. Startup is a
 * chain driven by HerbstService broadcasts. onCreate starts "get.mc", Receiver passes the result
 * to processMCcompleted, which starts "login". processLoginCompleted then leads to the disclaimer,
 * postDisclaimerProcessing, checkProfileData and finally processContinueToHome. Much of the state
 * is static (instance, the three context fields, CURRENT_TAG, the progress and busy flags, the
 * badge views), so static helpers, the Timer thread and the lifecycle tracker all act on the most
 * recently created instance. Work off the main thread (midnight refresh, promo refresh) posts its
 * follow-up back to the main looper before touching views.
 */
package com.gardedex.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.gardedex.R;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.Deal;
import com.gardedex.aws.lambda.LambdaManager;
import com.gardedex.fragment.DealsFragment;
import com.gardedex.fragment.HomeFragment;
import com.gardedex.fragment.LocationsFragment;
import com.gardedex.fragment.MemberIdFragment;
import com.gardedex.fragment.RegistrationFragment;
import com.gardedex.fragment.SettingsFragment;
import com.gardedex.fragment.SocialFragment;
import com.gardedex.fragment.StatusFragment;
import com.gardedex.fragment.TunesFragment;
import com.gardedex.fragment.WebViewFragment;
import com.gardedex.manager.LocalFileManager;
import com.gardedex.manager.NativeLinkManager;
import com.gardedex.other.CircularTextView;
import com.gardedex.other.Constants;
import com.gardedex.other.LocalDataManager;
import com.gardedex.other.NDKUtils;
import com.gardedex.other.PopupData;
import com.gardedex.other.Utils;
import com.gardedex.service.HerbstService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jakewharton.threetenabp.AndroidThreeTen;

import org.threeten.bp.ZonedDateTime;

import java.net.URI;
import java.util.Date;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.cpp.AppActivity;

/**
 * Single-activity shell. Each screen is a fragment swapped into R.id.frame, and popups are
 * AlertDialogs built on whichever context is current.
 */
public class MainActivity extends BaseActivity
{
    private static final String LOG_TAG = "MainActivity";
    /**
     * Created once by setMidnightTaskTimer and cancelled in foregroundEntryProc just before the
     * process restarts after dormancy.
     */
    private static Timer midnightTimer;
    /**
     * Set by launchFeatureCocos so a feature launches only once. The next onCreate sees it still
     * true, routes to the status page and clears it.
     */
    private static boolean bFeatureBusy;
    /**
     * Static, so it survives activity recreation. showProgressIndicator and hideProgressIndicator
     * use it to stay idempotent, and onBackPressed ignores Back while it is true.
     */
    private static boolean bProgressIndicator;
    /**
     * Created in onCreate on the main thread, so runnables posted to it, such as the fragment
     * transaction, run on the main looper after the current call finishes.
     */
    public static Handler mHandler;
    /**
     * Tag of the selected screen. Code below compares it with == against the TAG_ constants, so
     * assign it only from those constants or from tagStringList, which holds the same interned
     * strings.
     */
    public static String CURRENT_TAG = "home";
    public static String pushTitle;
    public static String pushBody;
    /**
     * Indexed by the NII_ values, so its order must match them exactly: NII_HOME is 0 and maps to
     * TAG_HOME, through NII_REGISTRATION at 9, which maps to TAG_REGISTRATION.
     */
    String[] tagStringList =
            {
                    TAG_HOME,
                    TAG_CASINO,
                    TAG_STATUS,
                    TAG_T2U,
                    TAG_DEALS,
                    TAG_TUNES,
                    TAG_LOCATIONS,
                    TAG_SETTINGS,
                    TAG_MEMBER_ID,
                    TAG_REGISTRATION

            };
    // toolbar titles respected to selected nav menu item
    private String[] activityTitles;
    /**
     * Set to this activity in onCreate. Used as the Context for utilities and for dialogs that
     * must not depend on currentContext.
     */
    public static Context context;
    /**
     * Compared with currentContext to decide whether the cocos scene must be paused or resumed
     * around a popup.
     */
    public static Context appActivityContext;
    /**
     * The activity that dialogs attach to. Reset to this in onCreate and onResume, and set to the
     * AppActivity instance when onCreate finishes early in favour of cocos.
     */
    public static Context currentContext;
    public static Class<?> featureClass = YourRewardsActivity.class;
    public static String sFeature;
    /**
     * One-shot hint for the status page, set just before navigating there. Values used here are
     * "TT_POPUP", "NEW_PROMO", a feature result string, or "FAILED".
     */
    public static String sAutoNavigationKey = "";
    public static String sFeatureTokenSK;
    /**
     * Set only after initCocosEnvironment has initialised the local file and native link managers.
     */
    public static boolean bManagerInitsCompleted;
    /**
     * Latest created instance. Static listeners and static methods such as TTPopupControlPost and
     * newRewardsBadgeControl act through it.
     */
    private static MainActivity instance;
    public static MainActivity getInstance() { return instance; }

    private static boolean bReturningFromSocialCasino;
    /**
     * When true, leaving the settings screen saves the unsubscribe choice in a background task.
     */
    public static boolean bUnsubChanged;
    /**
     * Set when the start-up popup offers to go to the promos, so newRewardsBadgeControl and
     * newRewardsBadgeDialog do not open the rewards dialog over that navigation.
     */
    public static boolean bNavigatingToPromos;
    /**
     * Reset on each first start in a process and set only when login returns 0.
     * newRewardsBadgeControl does nothing until it is set.
     */
    public static boolean bLoginComplete;
    /**
     * Set just before the profile data activity is started from the startup chain.
     */
    public static boolean bStartupProfileData;
    /**
     * Set when a push popup could not be shown, either during registration or because both dialog
     * contexts failed, so it can be shown later.
     */
    public static boolean bFirebasePopupQueued;

    // index to identify current nav menu item
    private static final int NII_NONE = -1;
    /**
     * Each NII_ value indexes tagStringList, activityTitles and the navigation menu items. The
     * values 0 to 9 must stay contiguous and in this order.
     */
    private static final int NII_HOME = 0;
    private static final int NII_CASINO = 1;
    public static final int NII_STATUS = 2;
    private static final int NII_T2U = 3;
    private static final int NII_DEALS = 4;
    private static final int NII_TUNES = 5;
    private static final int NII_LOCATIONS = 6;
    private static final int NII_SETTINGS = 7;
    private static final int NII_MEMBER_ID = 8;
    private static final int NII_REGISTRATION = 9;

    // tags used to attach the fragments
    private static final String TAG_HOME = "home";
    private static final String TAG_CASINO = "casino";
    private static final String TAG_STATUS = "status";
    private static final String TAG_T2U = "t2u";
    private static final String TAG_DEALS = "deals";
    private static final String TAG_TUNES = "tunes";
    private static final String TAG_LOCATIONS = "locations";
    private static final String TAG_SETTINGS = "settings";
    private static final String TAG_MEMBER_ID = "memberid";
    private static final String TAG_REGISTRATION = "registration";

    /**
     * Static so the static badge methods can reach them. They point at the views of the most
     * recently created activity.
     */
    static RelativeLayout rlNewRewardsBadge;
    static RelativeLayout rlNewRewardsBadgeIcon;
    static CircularTextView ctvNewRewardsCount;
    /**
     * Read from a color resource as a string and handed to the CircularTextView stroke and fill
     * setters.
     */
    private static String BADGE_COLOR;
    /**
     * The ratio initialDensityDpi / adjDensityDpi scales text sizes in setToolbar and
     * newRewardsBadgeDialog. With float division, adjDensityDpi at 0 gives an infinite or NaN
     * factor.
     */
    public static int initialDensityDpi;
    public static int adjDensityDpi;

    /**
     * Both start at NII_NONE, so the first navigate always differs from prevNavItemIndex and loads
     * a fragment.
     */
    private int navItemIndex = NII_NONE;
    private int prevNavItemIndex = NII_NONE;
    public boolean isCocosLoaded = false;
    /**
     * True between onCreate and the first onResume, so that first resume does not call
     * launchFeatureCocos.
     */
    private boolean bOnCreate;
    LayoutInflater inflater;
    RelativeLayout progressIndicator;
    /**
     * Container the progress overlay is added to. It falls back to thisRootView, the window's
     * decor view, whenever it is null or after the overlay is hidden.
     */
    ViewGroup rootView;
    public ViewGroup thisRootView;
    DrawerLayout drawer;
    ActionBarDrawerToggle actionBarDrawerToggle;
    FrameLayout frame;
    NavigationView navigationView;
    Receiver receiver;
    LocalDataManager localData;

    /**
     * Assigned inside the posted runnable, so right after navigate() it still holds the previous
     * screen's fragment.
     */
    private Fragment fragment;
    /**
     * Screen to return to when Back is pressed on the member ID screen, recorded by scanPressed.
     */
    private int savedNII = NII_NONE;

    Toolbar toolbar;
    TextView toolbarTitle;
    /**
     * Toolbar title's right margin as laid out. disableActionBarDrawer zeroes it and
     * enableActionBarDrawer restores it from here.
     */
    private int rMargin;
    public static long appstart;

    RelativeLayout toolbarMask;
    ImageButton imgRefresh;
    ImageButton imgHamburger;
    RelativeLayout rlToolbarBanner;
    ImageButton imgBannerRefresh;
    ImageView imgToolbarBanner;

    /**
     * Set while the new-rewards overlay is shown, so Back cannot leave the screen with the overlay
     * and the toolbar mask still up.
     */
    private boolean bBackButtonDisabled;

    /**
     * Loads the native cocos2d-x library when the class is initialised. If it cannot be loaded, an
     * UnsatisfiedLinkError is thrown and the activity cannot start.
     */
    static
    {
        System.loadLibrary("cocos2dcpp");
    }

    public static boolean bProcessTTPopupControl = false;
    public static boolean bRegistrationProcessed = false;
    /**
     * Written on the main thread by the lifecycle tracker and read in a loop on the Timer thread
     * by doMidnightTask. volatile makes the main-thread writes visible to that loop.
     */
    public static volatile boolean appInBackground = false;
    /**
     * Epoch seconds at which the app last went to the background. deviceWasDormant measures from
     * this value.
     */
    private static long dormantDetectorTimeSecs = 0;

    /**
     * Static so a recreated activity can unregister the tracker registered by the earlier instance
     * before adding its own.
     */
    private static AppLifecycleTracker appLifecycleTracker;

    /**
     * Counts started activities across the whole application. A change from 0 to 1 means the app
     * came to the foreground, and from 1 to 0 that it went to the background. As an inner class,
     * it calls the entry procedures on the MainActivity that created it.
     */
    public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks
    {
        private static final String LOG_TAG = "AppLTActivity";
        /**
         * Number of activities between onStart and onStop. It is only read and written from
         * lifecycle callbacks on the main thread.
         */
        private int numberActivitiesStart = 0;

        private AppLifecycleTracker() { }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public void onActivityDestroyed(Activity activity) { }

        @Override
        public void onActivityPaused(Activity activity) { }

        @Override
        public void onActivityResumed(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

        @Override
        public void onActivityStarted(Activity activity)
        {
            activity.getClass();
            // Post-increment tests the old value. With count 0 the test is true and the count
            // becomes 1, so the foreground entry runs only for the first started activity.
            if ((numberActivitiesStart++) == 0)
                foregroundEntryProc();
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
            activity.getClass();
            // Pre-decrement tests the new value. From 1 the count becomes 0 and the background
            // entry runs. While another activity is still started, nothing happens.
            if ((--numberActivitiesStart) == 0)
                backgroundEntryProc();
        }
    }

    /**
     * Marks the app as backgrounded and records when, so the next foreground entry can measure the
     * time away.
     */
    private void backgroundEntryProc()
    {
        appInBackground = true;
        dormantDetectorTimeSecs = Utils.getEpochSeconds();
    }

    /**
     * Runs when the first activity starts again. If the app was away longer than the configured
     * dormancy period, the process is restarted instead of resumed.
     */
    private void foregroundEntryProc()
    {
        // Check for dormancy
        if (deviceWasDormant())
        {
            if (midnightTimer != null) midnightTimer.cancel();    // Stop the midnight timer (set at login)
            // restartApp ends with a process exit, so the line after it only runs when the device
            // was not dormant.
            restartApp();
        }
        appInBackground = false;
    }

    /**
     * A period of zero or less from the configuration disables the check. Otherwise
     * Utils.timeElapsedSecs decides from that period and dormantDetectorTimeSecs whether the time
     * away counts as dormant.
     */
    private boolean deviceWasDormant()
    {
        final long minimumDormantPeriod = DynamoDBManager.mcFileData.getDormantDetectTimeSecs();
        if ((minimumDormantPeriod > 0)
                && (Utils.timeElapsedSecs(minimumDormantPeriod, dormantDetectorTimeSecs)))
            return true;

        return false;
    }

    /**
     * Starts the launcher activity as a fresh task root and then exits this process, so the app
     * comes back through a new process and a full onCreate start-up.
     */
    private void restartApp()
    {
        Context c = getApplicationContext();
        PackageManager pm = c.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(c.getPackageName());
        ComponentName componentName = intent.getComponent();
        Intent restartIntent = Intent.makeRestartActivityTask(componentName);
        c.startActivity(restartIntent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Confirm-exit dialog shown from Back on the home and registration screens. YES ends the whole
     * app through killApp, and NO only dismisses the dialog.
     */
    private void doExitPopupMessage()
    {
        // Built on currentContext so the dialog attaches to whichever activity is currently in
        // front.
        AlertDialog.Builder builder = new AlertDialog.Builder(currentContext, R.style.AlertDialogStyle);

        builder.setTitle(Utils.getApplicationName(context));
        builder.setMessage("Are you sure you want to exit?");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                killApp(0);
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        Utils.setDialogButtonColor(alert);
        alert.show();
        Utils.setDialogText(alert);

    }

    /**
     * Shows the version and the last 12 characters of the player ID, so the ID must be at least 12
     * characters long or substring throws. An empty error code means no second version suffix is
     * added, and OK ends the app.
     */
    private void showDisabledPopupMessage()
    {
        final String sVersion = Utils.getAppVersion(context) + " (" + Utils.getVersionCode(context) + ") ";
        final String msg = getResources().getString(R.string.account_disabled_message) + sVersion + "  ID: " + DynamoDBManager.phone.getPlayerID().substring(DynamoDBManager.phone.getPlayerID().length()-12);
        showFatalErrorMessage("Account Disabled", msg, "", context);
    }

    /**
     * Offers contact with support. "Contact Support" hands sSupportMessage to initiateSupport,
     * while EXIT only dismisses the dialog and leaves the app running.
     */
    public void supportPopupMessage(final String title, String message, final String sSupportMessage)
    {
        AlertDialog.Builder builder =  new AlertDialog.Builder(MainActivity.currentContext,R.style.AlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setNegativeButton("Contact Support", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                initiateSupport(sSupportMessage);
            }
        });

        builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        Utils.setDialogButtonColor(alert);
        alert.show();
        Utils.setDialogText(alert);

    }

    /**
     * Returns true only when Utils built a support URI and a viewer activity was started for it. A
     * null URI or any exception returns false.
     */
    public boolean initiateSupport(final String sSupportMessage)
    {
        URI uri = null;
        try
        {
            uri = Utils.startSupportURI(sSupportMessage);
            if (uri == null)
                return false;

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())));
            return true;
        }
        catch(Exception e)
        {
            String emessage = e.getMessage();
            StackTraceElement[] el = e.getStackTrace();
        }

        return false;
    }

    /**
     * The title has the app name, the version and the build code. A name of 17 or more characters,
     * counted with the added space, puts the version on a new line; an 8-character name gives
     * "name - version (code)" on one line.
     */
    private void disclaimerPopupMessage()
    {
        String sApplicationName = Utils.getApplicationName(context) + " ";
        sApplicationName += sApplicationName.length() > 17 ? "\n" : "- ";

        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogStyle);
        builder.setTitle(sApplicationName + Utils.getAppVersion(context) + " (" + Utils.getVersionCode(context) + ")");
        builder.setMessage(getResources().getString(R.string.disclaimer_message));

        builder.setCancelable(false);
        // Agreeing saves the choice through the service and continues start-up at once, while
        // declining waits for the service's broadcast before the app is closed.
        builder.setPositiveButton("  I Agree ",new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int id)
            {
                dialog.cancel();
                processDisclaimerPlayerResponse(true);
            }
        });

        builder.setNegativeButton("Exit App  ", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                processDisclaimerPlayerResponse(false);
            }
        });

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        Utils.setDialogButtonColor(alert);
        alert.show();
        Utils.setDialogText(alert);
    }

    /**
     * Shown when the configuration locks this version. Both buttons end with killApp, so the app
     * never continues past this dialog.
     */
    private void lockoutPopupMessage()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogStyle);
        builder.setTitle("APP UPDATE REQUIRED!");
        builder.setMessage("Version " + Utils.getAppVersion(context) + " will close.");

        builder.setNegativeButton("UPDATE", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity action...
                try
                {
                    // The market: scheme opens the store app. If no activity handles it, the
                    // ActivityNotFoundException falls back to the store's https page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                }
                catch (ActivityNotFoundException anfe)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                killApp(0);
            }
        });

        builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                killApp(0);
            }
        });

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        Utils.setDialogButtonColor(alert);
        alert.show();
        Utils.setDialogText(alert);
    }

    /**
     * Runs once the disclaimer is accepted. It sets up the native environment first, then starts
     * the asset download, then checks the profile fields that decide the next screen.
     */
    private void postDisclaimerProcessing()
    {
        initCocosEnvironment();
        NDKUtils.downloadAssets("ShopSpinWin");
        checkProfileData();
    }

    /**
     * Sends the player to profile entry when birthday or zip code is empty, or when the birthday
     * is "OPTED_OUT" (any case) and the birthday cycle has passed. For example, "opted_out" with
     * the cycle not yet over continues home. Both getters must return non-null strings.
     */
    private void checkProfileData()
    {
        String birthday = DynamoDBManager.userProfile.getBirthday();
        String zipCode = DynamoDBManager.userProfile.getZipCode();
        if ( (birthday.isEmpty()) || (zipCode.isEmpty())
                || ((birthday.toUpperCase().equals("OPTED_OUT")) && (isBirthdayCycleOver())) )
            launchProfileDataActivity();
        else
            processContinueToHome();
    }

    /**
     * Delegates to Utils.timeElapsedSecs with the last birthday query time and the configured
     * cycle length in seconds.
     */
    private boolean isBirthdayCycleOver()
    {
        Utils.timeElapsedSecs(DynamoDBManager.userProfile.getLastBirthdayQuery(), DynamoDBManager.mcFileData.getBirthdayCycleSecs());

        return  Utils.timeElapsedSecs(DynamoDBManager.userProfile.getLastBirthdayQuery(), DynamoDBManager.mcFileData.getBirthdayCycleSecs());
    }

    /**
     * Flags the profile screen as opened by the startup chain before starting it.
     */
    private void launchProfileDataActivity()
    {
        bStartupProfileData = true;
        startActivity(new Intent(this, ProfileDataActivity.class));
    }

    /**
     * Final step of start-up, and re-entered from the VIP popup's OK. vipEmailSent is recorded
     * right after the popup is shown, and the re-entry only continues past the first check if
     * shouldVIPEmailBeSent has become false.
     */
    public void processContinueToHome()
    {
        if (DynamoDBManager.shouldVIPEmailBeSent())
        {
            VIPWelcomePopupMessage();
            DynamoDBManager.vipEmailSent();
            return;
        }

        // Both flags are cleared on every pass. The popup flag is set again only when popup data
        // exists.
        bProcessTTPopupControl = false;
        bRegistrationProcessed = false;
        if (DynamoDBManager.TTPopupData != null)
            bProcessTTPopupControl = true;

        // Coming from registration: the drawer is unlocked and the navigation view is rebuilt
        // before going home. On this path bProcessTTPopupControl is left as computed above.
        if (navItemIndex == NII_REGISTRATION)
        {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            setUpNavigationView();
            bRegistrationProcessed = true;
            navigate(NII_HOME);
        }
        else
            if (bProcessTTPopupControl)
            {
                bProcessTTPopupControl = false;
                TTPopupControl(true);
            }
            else
                newRewardsBadgeControl();
    }

    /**
     * Tells the player a VIP verification email was sent. OK goes back into processContinueToHome
     * to finish start-up.
     */
    private void VIPWelcomePopupMessage()
    {
        final String sAppName = Utils.getApplicationName(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogStyle);
        builder.setTitle("Next step to join the " + sAppName + " VIP Club");
        builder.setMessage("A verification email was sent to you. Click on the link in the email to begin your VIP benefits!!");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                processContinueToHome();
            }
        });

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        Utils.setDialogButtonColor(alert);
        alert.show();
        Utils.setDialogText(alert);

    }

    /**
     * Shows a pending push message. While the registration screen is up it is only queued.
     * Otherwise the dialog is tried on currentContext, then on context, and if both throw the
     * message is queued again.
     */
    public static void pushNotificationPopup()
    {
        // An identity comparison is enough because CURRENT_TAG is only assigned TAG_ constants.
        if (CURRENT_TAG == TAG_REGISTRATION)
        {
            bFirebasePopupQueued = true;
            return;
        }

        bFirebasePopupQueued = false;

        // A missing or empty title means there is nothing to show, and the queued flag is already
        // cleared.
        if ((pushTitle != null) && (!pushTitle.isEmpty()))
        {
            if (pushBody == null) pushBody = "";
            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.currentContext,R.style.AlertDialogStyle);
                builder.setTitle(pushTitle);
                builder.setMessage(pushBody);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });

                builder.setCancelable(false);

                AlertDialog alert = builder.create();
                Utils.setDialogButtonColor(alert);
                alert.show();
                Utils.setDialogText(alert);
            }
            catch (Exception e)
            {
                String sMsg = e.getMessage();
                // try to show in another context
                try
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.context,R.style.AlertDialogStyle);
                    builder.setTitle(pushTitle);
                    builder.setMessage(pushBody);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });

                    builder.setCancelable(false);

                    AlertDialog alert = builder.create();
                    Utils.setDialogButtonColor(alert);
                    alert.show();
                    Utils.setDialogText(alert);
                }
                catch (Exception e2)
                {
                    sMsg = e2.getMessage();
                    // queue for display later
                    bFirebasePopupQueued = true;
                }
            }
        }
    }

    /**
     * Shows the popup from TTPopupData unless the configuration disables it or there is no data.
     * At cold or warm start the button reads "See Offer" and leads to the status page. From the
     * midnight task the configured extra text is appended, and if the cocos scene is in front it
     * is paused around the dialog.
     */
    public static void TTPopupControl(boolean atColdWarmStart)
    {
        if (DynamoDBManager.mcFileData.isTTDisabled())
            return;

        PopupData pData = DynamoDBManager.TTPopupData;
        if (pData == null) return;


        // Pause failures are ignored, so the popup still appears even if the native side cannot be
        // paused.
        if ((!atColdWarmStart)&&(currentContext == appActivityContext))
        {
            try
            {
                NativeLinkManager.quasiPauseCocos();
            }
            catch(Exception e)
            {
            }
        }

        // Set before the dialog so newRewardsBadgeControl, which may run meanwhile, does not open
        // the rewards dialog on top of this one.
        if (atColdWarmStart) bNavigatingToPromos = true;
        String sPopupMsg = pData.message;
        if (!atColdWarmStart) sPopupMsg = new StringBuilder().append(sPopupMsg).append(DynamoDBManager.mcFileData.getTTPopupMsgExtra()).toString();

        AlertDialog.Builder builder = new AlertDialog.Builder(currentContext,R.style.AlertDialogStyle);
        builder.setTitle(pData.title);
        builder.setMessage(sPopupMsg);

        String sPositiveText = "OK";
        if (atColdWarmStart)
            sPositiveText = "See Offer";

        builder.setPositiveButton(sPositiveText, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                TTPopupControlPost(atColdWarmStart);
            }
        });

        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        Utils.setDialogButtonColor(alert);
        alert.show();
        Utils.setDialogText(alert);
    }

    /**
     * The argument is the atColdWarmStart value the popup was built with. True sets the
     * auto-navigation key and opens the status page through instance, and false resumes cocos if
     * it was the current context.
     */
    private static void TTPopupControlPost(boolean showStatusPage)
    {
        if (showStatusPage)
        {
            sAutoNavigationKey = "TT_POPUP";
            instance.navigateToStatusPage();
        }
        else
            if (currentContext == appActivityContext)
            {
                try
                {
                    NativeLinkManager.quasiResumeCocos();
                }
                catch(Exception e)
                {
                }
            }
    }

    /**
     * Only the first call schedules anything. While midnightTimer is non-null, later calls return
     * without change.
     */
    public static void setMidnightTaskTimer(ZonedDateTime now)
    {
        if (midnightTimer == null)
        {
            midnightTimer = new Timer();

            final TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    doMidnightTask();
                }
            };

            // First run at 00:01:00 of the following day
            ZonedDateTime tomorrow = now.plusDays(1).withHour(0).withMinute(1).withSecond(0);

            // Seconds times 1000 gives the first run time in milliseconds. toEpochSecond drops the
            // nanoseconds that withSecond(0) leaves, so a call at 14:25:37.5 first fires at
            // 00:01:00.000 the next day in now's zone.
            long startMillis = tomorrow.toEpochSecond() * 1000;
            Date date = new Date();
            date.setTime(startMillis);
            // 86,400,000 ms, so after the first run the task repeats every 24 hours.
            long periodMillis  = 24 * 60 * 60 * 1000;


            // Timer.schedule with a start date and period runs at a fixed delay on the Timer's own
            // thread, so doMidnightTask must not touch views directly.
            midnightTimer.schedule(task, date, periodMillis);
        }
    }

    /**
     * Runs on the Timer thread. It waits while the app is backgrounded, then refreshes the
     * database data off that thread and hands the screen update to the main thread.
     */
    private static void doMidnightTask()
    {
        // Spins until the foreground entry clears the volatile flag. The wait holds the Timer
        // thread, so the next daily run waits too.
        while(appInBackground)
        {
            // wait for foregrounding
        }

        // Sets the current Pacific-time stamp as the app start. requesFeatureResult reads its
        // first 10 characters as the date to use, so the new day takes effect.
        DynamoDBManager.lastAppStartPST = Utils.getNowDateTimePT();

        // The database work runs on a fresh single-thread executor, shut down once the work is
        // done, so the Timer thread is released, and the UI follow-up is posted back to the main looper.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        executorService.execute(new Runnable()
        {
            @Override public void run()
            {
                DynamoDBManager.TTEventControl();
                DynamoDBManager.refreshData(false);
                mainThreadHandler.post(new Runnable()
                {
                    @Override  public void run()
                    {
                        doMidnightPostTask();
                    }
                });
            }
        });
        executorService.shutdown();

    }

    /**
     * On the status page both the fragment and YourRewardsActivity redraw from the refreshed data,
     * and each failure is ignored on its own. The popup with the extra text then appears on any
     * screen.
     */
    private static void doMidnightPostTask()
    {
        if (CURRENT_TAG == TAG_STATUS)
        {
            try
            {
                StatusFragment.staticRefreshViews();
            }
            catch (Exception e)
            {
                String sMsg = e.getMessage();
            }

            try
            {
                YourRewardsActivity.staticRefreshViews();
            }
            catch (Exception e)
            {
                String sMsg = e.getMessage();
            }
        }

        TTPopupControl(false);
    }

    public void navigateHome()
    {
        navigate(NII_HOME);
    }

    public void navigateToStatusPage()
    {
        navigate(NII_STATUS);
    }

    /**
     * destinationItem must be one of the NII_ values 0 to 9, because it indexes tagStringList
     * directly and any other value throws ArrayIndexOutOfBoundsException.
     */
    public void navigate(int destinationItem)
    {
        navItemIndex = destinationItem;
        CURRENT_TAG = tagStringList[destinationItem];

        selectNavMenuItem(navItemIndex);
        loadNavItemIndexFragment();
    }

    /**
     * The static context fields are set before super.onCreate so code reached during creation
     * already sees this instance. The splash hold is a sleep on the main thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        context = this;
        instance = this;
        currentContext = this;
        this.setTheme(R.style.android_theme);
        super.onCreate(savedInstanceState);

        try
        { Thread.sleep(Constants.SPLASH_SCREEN_HOLD_MS); }
        catch(InterruptedException e)
        { Thread.currentThread().interrupt(); }

        setContentView(R.layout.activity_main);

		// Revokes and logs out any Facebook session left from an earlier run.
		disconnectFromFacebook();

        localData = LocalDataManager.getInstance(context.getApplicationContext());
        // Counts as loaded when the launching intent says so or an AppActivity instance already
        // exists. In that case the one-time manager set-up below is skipped.
        isCocosLoaded = (getIntent().getBooleanExtra("cocosLoaded", false)) || (AppActivity.getInstance() != null);
        bOnCreate = true;

        AppActivity aInstance = AppActivity.getInstance();

        // First start in this process: the time library, lambda and database managers are
        // initialised and the lifecycle tracker is registered (one at a time).
        if (!isCocosLoaded)
        {
            // appstart is static, so it keeps the first start time across recreated activities in
            // the same process.
            if(appstart == 0)
                appstart = System.currentTimeMillis();

            AndroidThreeTen.init(this);

            LambdaManager.init(this);
            bLoginComplete = false;

            DynamoDBManager.init(this);
            // A recreated activity's tracker takes the place of the earlier one's.
            if (appLifecycleTracker != null)
                getApplication().unregisterActivityLifecycleCallbacks(appLifecycleTracker);
            appLifecycleTracker = new AppLifecycleTracker();
            getApplication().registerActivityLifecycleCallbacks(appLifecycleTracker);
        }
        else
            if (AppActivity.getInstance() != null)
            {
	            // When cocos may close this activity, it finishes at once and hands currentContext
	            // to the AppActivity. The rest of onCreate, including the receiver registration
	            // and view binding, does not run.
	            if (AppActivity.bAllowCocosClose)
                {
                    finish();		//assigning current cocos2d-x context
                    currentContext = AppActivity.getInstance();
                    System.gc();
                    return;
                }
                else
                    System.gc();
            }

        // The receiver listens for completion broadcasts from HerbstService; the app's own
        // permission keeps out other apps' broadcasts, and on API 26 and above it is also not exported.
        if (receiver == null)
        {
            // Receivers
            receiver = new Receiver();

            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    this.registerReceiver(receiver, new IntentFilter("com.gardedex.herbst"), HerbstService.PERMISSION, null, RECEIVER_NOT_EXPORTED);
                else
                    this.registerReceiver(receiver, new IntentFilter("com.gardedex.herbst"), HerbstService.PERMISSION, null);
            }
            catch (SecurityException security)
            {
                security.printStackTrace();
            }
        }

        Utils.getAvailableMemory();

        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        toolbarMask = (RelativeLayout) toolbar.findViewById(R.id.toolbarMask);
        imgRefresh = (ImageButton) toolbar.findViewById(R.id.imgRefresh);

        // Drawers
        drawer = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.navigationView);

        imgRefresh.setOnClickListener(refreshButtonPressed);

        rlNewRewardsBadge = (RelativeLayout) findViewById(R.id.rlNewRewardsBadge);
        rlNewRewardsBadgeIcon = (RelativeLayout) findViewById(R.id.rlNewRewardsBadgeIcon);
        ctvNewRewardsCount = (CircularTextView) findViewById(R.id.ctvNewRewardsCount);
        BADGE_COLOR = getResources().getString(R.color.new_reward_badge);

        // Toolbar Banner
        rlToolbarBanner = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarBanner);
        imgHamburger = (ImageButton) toolbar.findViewById(R.id.imgHamburger);
        imgHamburger.setImageResource(R.drawable.hamburger_icon);
        imgHamburger.setTag("hamburger");
        imgHamburger.setOnClickListener(hamburgerButtonPressed);
        imgBannerRefresh = (ImageButton) toolbar.findViewById(R.id.imgBannerRefresh);
        imgBannerRefresh.setOnClickListener(refreshButtonPressed);
        imgToolbarBanner = (ImageView) toolbar.findViewById(R.id.imgToolbarBanner);

        // Save the initial right margin position of the toolbar title
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbarTitle.getLayoutParams();
        // Saved before anything changes it, because enableActionBarDrawer restores the title
        // margin from this value.
        rMargin = params.rightMargin;
        verticallyCenterHamburger();

        // materialize the inflater and progress indicator
        inflater = LayoutInflater.from(this);
        // Inflated without a parent. showProgressIndicator attaches it to rootView only when
        // needed.
        progressIndicator = (RelativeLayout) inflater.inflate(R.layout.progress_indicator,null,false);
        thisRootView = (ViewGroup) getWindow().getDecorView().getRootView();

        if (rootView == null)
            rootView = thisRootView;

        // Clears a busy flag that may be left set from an earlier instance, since
        // bProgressIndicator is static.
        hideProgressIndicator();

        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        mHandler = new Handler();

        // Must run before navigate: it creates actionBarDrawerToggle and the menu listener that
        // setToolbar and selectNavMenuItem rely on.
        setUpNavigationView();

        // An unregistered player gets the registration screen with the drawer locked.
        // processContinueToHome unlocks it after registration.
        if (localData.isPlayerRegistered() == false)
        {
            disableActionBarDrawer();
            navigate(NII_REGISTRATION);
        }
        else if (bFeatureBusy)
        {
            navigate(NII_STATUS);
            bFeatureBusy = false;
            hideProgressIndicator();
            // Set after navigate(), which only posts the fragment transaction, so the key is in
            // place before the status fragment is created. A result status other than 200 gives
            // "FAILED".
            sAutoNavigationKey = NativeLinkManager.getFeatureResultStatus() == 200 ? NativeLinkManager.getFeatureResult() : "FAILED";

        }
        else
            navigate(NII_HOME);

        // Brought to the front so the fragment frame draws above its siblings.
        frame = (FrameLayout) findViewById(R.id.frame);
        frame.bringToFront();

        // Without a network a fatal dialog is shown and the start-up chain is never started.
        if (isNetworkAvailable() == false)
            return;

        // The full service start-up runs when cocos is not loaded, login has not completed, or any
        // stored ID is empty. Otherwise only the home screen's promo data is refreshed.
        if ((!isCocosLoaded) || (!bLoginComplete) || ("".equals(DynamoDBManager.phone.getPlayerPhoneID()))
                || ("".equals(DynamoDBManager.userProfile.getUUID())) || ("".equals(DynamoDBManager.userCounter.getUUID())))
        {
            addFirebaseListener();
            showProgressIndicator();
            startOperationService("get.mc");
        }
        else
        {
            if (navItemIndex == NII_HOME)
                refreshPromoData();
        }
    }

    /**
     * Also shows the fatal network dialog, whose OK ends the app, when there is no network.
     */
    private boolean isNetworkAvailable()
    {
        if (Utils.isNetworkAvailable(context) == false)
        {
            showFatalNetworkErrorMessage("no.net", context);
            return false;
        }

        return true;
    }

    /**
     * Requests the Firebase messaging token and prints it to standard output on success. A failed
     * task is dropped without retry.
     */
    public static void addFirebaseListener()
    {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
        {
            @Override
            public void onComplete(@NonNull Task<String> task)
            {
                if (!task.isSuccessful())
                {
                    task.getException();
                    return;
                }
                String token = task.getResult();
                Object[] objs = {token};
                System.out.printf("fb_tok %s\n",objs);
            }
        });
    }

    /**
     * Prepares the local directory and native link manager for the cocos side, then marks manager
     * set-up as done.
     */
    private void initCocosEnvironment()
    {
        LocalFileManager.initApplicationDir(context);
        NativeLinkManager.initForAndroid(context);
        NativeLinkManager.getAWSClientConfig();
        bManagerInitsCompleted = true;
    }

    /**
     * Called from onResume with the pending feature name. Null or empty does nothing, and a busy
     * flag already set blocks a second launch. Only "GoldenWheel" and "ShopSpinWin" start the spin
     * feature; for any other name the flag stays set and nothing launches.
     */
    private void launchFeatureCocos(String sFeatureName)
    {
        if ((sFeatureName == null) || (sFeatureName.isEmpty()))
            return;

        if (bFeatureBusy)
            return;
        else
            bFeatureBusy = true;

        if ((sFeatureName.equals("GoldenWheel")) || (sFeatureName.equals("ShopSpinWin")))
            launchSpinFeature();
    }

    /**
     * The asset download status picks the step. With 200 the result status becomes 1 and a result
     * is requested. With 1 the result status becomes 0. Any other value starts the download again.
     * The activity then hands over to AppActivity and finishes.
     */
    private void launchSpinFeature()
    {
        long milliSecs_1 = System.currentTimeMillis();

        int downloadStatus = NativeLinkManager.getFrontEndAssetDownloadStatus();
        switch (downloadStatus)
        {
            case 200:
                NativeLinkManager.setFeatureResultStatus(1);
                requesFeatureResult();
                break;

            case 1:
                NativeLinkManager.setFeatureResultStatus(0);
                break;

            default:
                NDKUtils.downloadAssets("ShopSpinWin");
        }


        // Without a loaded cocos activity a new AppActivity is started with the feature extras.
        // Otherwise the extras become this activity's result, read by the activity that started
        // it.
        if (!isCocosLoaded)
        {
            Intent i = new Intent(this, AppActivity.class);
            i.putExtra("sFeature", sFeature);
            i.putExtra("bIsLegalAge", DynamoDBManager.userProfile.isLegalAge());
            i.putExtra("sPlayerId", DynamoDBManager.userProfile.getUUID());
            startActivity(i);
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("sFeature", sFeature);
            intent.putExtra("bIsLegalAge", DynamoDBManager.userProfile.isLegalAge());
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    /**
     * Sends the feature request to native code. The date is the test override when it is set, else
     * the first 10 characters of lastAppStartPST. The forced item ID follows sFeature, which must
     * be non-null, and the legal-age flag is passed inverted.
     */
    public static void requesFeatureResult()
    {
            // Package up player data
        final String overrideDate = DynamoDBManager.userProfile.getTestOverrideDate();
        String sTest = overrideDate.isEmpty() ? DynamoDBManager.lastAppStartPST.substring(0,10) : overrideDate;

        final String forcedItemId = sFeature.equals("ShopSpinWin") ? DynamoDBManager.userProfile.getSSWForcedItemID() : DynamoDBManager.userProfile.getGWForcedItemID();
        NDKUtils.requestFeatureResult(sFeature, !DynamoDBManager.userProfile.isLegalAge(),sFeatureTokenSK, sTest, forcedItemId);
    }

    /**
     * pos indexes DynamoDBManager.deals, and fragment must currently be a DealsFragment or the
     * cast throws.
     */
    public void dealsScreenItemSelected(int pos)
    {
        Deal deal = DynamoDBManager.deals.get(pos);
        String sAction = deal.getAppPromoType();
        DealsFragment dFrag = (DealsFragment) fragment;
        dFrag.processAppAction(sAction, pos);
    }

    /**
     * pos is zero-based and mapped through pos+1. For example, pos 0 opens the casino screen and
     * pos 6 opens settings. Any other value shows the fatal error dialog.
     */
    public void homeScreenItemSelected(int pos)
    {
        String tagVal;

        switch(pos+1)
        {
            case 1: // Social
                navItemIndex = NII_CASINO;
                tagVal = TAG_CASINO;
                break;

            case 2:
                navItemIndex = NII_STATUS;
                tagVal = TAG_STATUS;
                break;

            case 3:
                navItemIndex = NII_T2U;
                tagVal = TAG_T2U;
                break;

            case 4: // Deals
                navItemIndex = NII_DEALS;
                tagVal = TAG_DEALS;
                break;

            case 5: // Tunes
                navItemIndex = NII_TUNES;
                tagVal = TAG_TUNES;
                break;

            case 6: // Locations
                navItemIndex = NII_LOCATIONS;
                tagVal = TAG_LOCATIONS;
                break;

            case 7: // Settings
                navItemIndex = NII_SETTINGS;
                tagVal = TAG_SETTINGS;
                break;

            default:
                showFatalNetworkErrorMessage(CURRENT_TAG + ".?.hsis", context);
                return;
        }

        CURRENT_TAG = tagVal;

        selectNavMenuItem(navItemIndex);
        loadNavItemIndexFragment();
    }

    /**
     * Swaps in the fragment for navItemIndex. Reselecting the current screen does nothing, and
     * leaving settings may save the unsubscribe choice first.
     */
    private void loadNavItemIndexFragment()
    {
        // if user selects the current navigation menu again, don't do anything
        if (prevNavItemIndex == navItemIndex)
            return;

        if (prevNavItemIndex == NII_SETTINGS)
            processSettingsExit();  // Save Settings

        // Set Toolbar title and state
        setToolbar();

        // perform the fragment transaction
        Runnable mPendingRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                String strFeature = sFeature;
                fragment = navItemIndexFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // CURRENT_TAG is read when the runnable runs, so a later tag change before then
                // would label this fragment with it.
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                // Allowing state loss keeps the commit from throwing if it runs after the
                // activity's state has been saved.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        // prevNavItemIndex is updated straight after posting, not when the runnable runs, so a
        // second request for the same screen in between is ignored.
        mHandler.post(mPendingRunnable);
        invalidateOptionsMenu();

        // Update previous navigation item index
        prevNavItemIndex = navItemIndex;
    }

    /**
     * Runs only when the settings screen flagged a change. The save goes to the shared thread pool
     * and does not block navigation.
     */
    private void processSettingsExit()
    {
        if (bUnsubChanged)
        {
            SaveUnsubToProfileAsyncTask saveAsyncTask = new SaveUnsubToProfileAsyncTask();
            saveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds a new fragment for navItemIndex. Status and locations show the progress overlay
     * before returning. An index with no case shows the fatal dialog and returns null.
     */
    private Fragment navItemIndexFragment()
    {
        switch (navItemIndex)
        {
            case NII_HOME:
                return new HomeFragment();

            case NII_CASINO:
                return new SocialFragment();

            case NII_STATUS:
                showProgressIndicator();
                return new StatusFragment();

            case NII_T2U:
                return WebViewFragment.newInstance(DynamoDBManager.mcFileData.getT2ULink());

            case NII_DEALS:
                return new DealsFragment();

            case NII_TUNES:
                return TunesFragment.newInstance(DynamoDBManager.mcFileData.getTunesLink());

            case NII_LOCATIONS:
                showProgressIndicator();
                return new LocationsFragment();

            case NII_SETTINGS:
                return new SettingsFragment();

            case NII_MEMBER_ID:
                    return new MemberIdFragment();

            case NII_REGISTRATION:
                    return new RegistrationFragment();

            default:
                showFatalNetworkErrorMessage(CURRENT_TAG + ".?.hsis", context);
                return null;
        }
    }

    // Show loader view before loading the fragment
    public void showProgressIndicator(ViewGroup rootViewContainer)
    {
        rootView = rootViewContainer;
        showProgressIndicator();
    }

    /**
     * Does nothing while the overlay is already up. The view is detached from any earlier parent
     * before adding, because a view can have only one parent. FLAG_NOT_TOUCHABLE keeps touches
     * from reaching the window while it shows.
     */
    public void showProgressIndicator()
    {
        if (bProgressIndicator)
            return;

        if (progressIndicator == null)
            try
            {
                progressIndicator = (RelativeLayout) inflater.inflate(R.layout.progress_indicator,null,false);
            }
            catch(Exception e)
            {
                String smsg = e.getMessage();
                return;
            }

        if (progressIndicator != null)
        {
            if (rootView == null)
                rootView = thisRootView;

            if (progressIndicator.getParent() != null)
            {
                ((ViewGroup) (progressIndicator.getParent())).removeView(progressIndicator);
            }

            rootView.addView(progressIndicator);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            progressIndicator.bringToFront();
            rootView.requestLayout();
            rootView.invalidate();
            bProgressIndicator = true;
        }
    }

    public static boolean isProgressIndicatorBusy()
    {
        return bProgressIndicator;
    }

    /**
     * Reverse of showProgressIndicator. It removes the overlay, restores touch input and resets
     * rootView. When rootView is null, only the flag and root are reset.
     */
    public void hideProgressIndicator()
    {
        if (bProgressIndicator == false)
            return;

        if (progressIndicator == null)
            try
            {
                progressIndicator = (RelativeLayout) inflater.inflate(R.layout.progress_indicator,null,false);
            }
            catch(Exception e)
            {
                String smsg = e.getMessage();
                return;
            }

        if (progressIndicator != null)
        {
            if (rootView != null)
            {
                rootView.removeView(progressIndicator);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

            rootView = thisRootView;
            bProgressIndicator = false;
        }
    }

    /**
     * Handles the result of the configuration fetch. A non-zero code becomes a fatal error tagged
     * "mc." plus a short code, so 13 gives "mc.no.fil" and an unlisted code gives "mc.?". A
     * version lock shows the update dialog. A registered player moves on to login.
     */
    private void processMCcompleted(int iReturn)
    {
    	if (iReturn != 0)
        {
            String sCode;
            switch (iReturn)
            {
                case 32:
                    sCode = "ssw.list";
                    break;

                case 10:
                    sCode = "fil.load";
                    break;

                case 13:
                    sCode = "no.fil";
                    break;

                case 14:
                    sCode = "fil.dat";
                    break;

                default:
                    sCode = "?";
            }

            showFatalNetworkErrorMessage("mc." + sCode, context);
            return;
        }

        if (DynamoDBManager.mcFileData.isVersionLocked())
    	{
            lockoutPopupMessage();
    		return;
    	}

        if (! localData.isPlayerRegistered())
        {
            // Unavoidable we will end up here for first run registration
            return;
        }

        showProgressIndicator();
        startOperationService("login");
    }


    /**
     * Zero marks login complete and continues to the disclaimer. 4 logs the disabled state through
     * the service, whose completion broadcast shows the disabled popup. Every other code becomes a
     * fatal error prefixed with the current tag, so 21 on home shows "home.p.sav".
     */
    private void processLoginCompleted(int iReturn)
    {
        String sCode;

        if (iReturn == 0)
        {
            bLoginComplete = true;
            processCheckDisclaimer();
            return;
        }

        switch (iReturn)
        {
            case 33:
                sCode = "no.ssw";
                break;

            case 4:
                startPlayerDisabledLogService(DynamoDBManager.userProfile.getDisabled());
                return;

            case 20:
                sCode = "p.load";
            break;

            case 21:
                sCode = "p.sav";
                break;

            case 24:
                sCode = "pr.sav";
                break;

            case 23:
                sCode = "pr.load";
                break;

            case 25:
                sCode = "pr.exists";
                break;

            case 29:
                sCode = "c.exists";
                break;

            case 28:
                sCode = "c.sav";
                break;

            case 27:
                sCode = "c.load";
                break;

            default:
                sCode = "?";
        }

        showFatalNetworkErrorMessage(CURRENT_TAG + "." + sCode, context);
    }

    /**
     * Only the exact text "Accepted" skips the disclaimer dialog, and the comparison is
     * case-sensitive.
     */
    private void processCheckDisclaimer()
    {
        final String sDisclaimerText = DynamoDBManager.userProfile.getDisclaimer();
        if (sDisclaimerText.equals("Accepted"))
            postDisclaimerProcessing();
        else
            disclaimerPopupMessage();    // Popup message - yes/no

    }

    /**
     * The stored result code is not checked. Only a declined disclaimer matters here, and it ends
     * the app once the service has recorded it.
     */
    private void processDisclaimerDBCompleted(boolean bAccepted, int iReturn)
    {
        if (bAccepted == false)
            killApp(0);
    }

    /**
     * Acceptance is saved in the background while start-up carries on. A decline shows the overlay
     * and waits for the service's broadcast, which then closes the app.
     */
    private void processDisclaimerPlayerResponse(boolean bAccept)
    {
        if (bAccept)
        {
            startPlayerDisclaimerResponseService(bAccept);
            postDisclaimerProcessing();
        }
        else
        {
            showProgressIndicator();
            startPlayerDisclaimerResponseService(bAccept);
        }
    }

    private void showFatalNetworkErrorMessage(String sSupplementalErrorCode, Context context)
    {
        String sTitle = "Network Error";
        String sMessage = "No internet found. Please check your internet connection and try again.";

        showFatalErrorMessage(sTitle, sMessage, sSupplementalErrorCode, context);
    }

    /**
     * A non-empty code appends two blank lines, the version, the build code and "E:" plus the code
     * to the message. The dialog cannot be cancelled, and OK ends the app through killApp.
     */
    private void showFatalErrorMessage(final String title,final String message, final String sSupplementalErrorCode, Context context)
    {
        final String sVersion = sSupplementalErrorCode.isEmpty() ? "" : "\n\n" + Utils.getAppVersion(context) + " (" + Utils.getVersionCode(context) + ")  E:" + sSupplementalErrorCode;

        AlertDialog.Builder errBuilder = new AlertDialog.Builder(context,R.style.AlertDialogStyle);
        errBuilder.setTitle(title);
        errBuilder.setMessage(message + sVersion);

        errBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                killApp(-1);
            }
        });

        errBuilder.setCancelable(false);

        AlertDialog err = errBuilder.create();
        Utils.setDialogButtonColor(err);
        err.show();
        Utils.setDialogText(err);
    }

    /**
     * Resets the banner, mask, refresh buttons and badge, then styles the toolbar for
     * navItemIndex. An empty entry in activityTitles means a banner image with no title; otherwise
     * the title is shown with a scaled size. activityTitles needs an entry for every index used.
     */
    private void setToolbar()
    {
        // Set unconditional states for banner and title
        if (actionBarDrawerToggle != null) actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        rlToolbarBanner.setVisibility(View.GONE);
        toolbarMask.setVisibility(View.GONE);
        hideRefreshButton();
        rlNewRewardsBadge.setVisibility(View.GONE);

        if (activityTitles[navItemIndex].equals(""))
        {
            // Set banner image and turn off title
            if (navItemIndex == NII_T2U)
                setT2UtoolbarBanner();
            else
                setStatusToolbarBanner();

            if (actionBarDrawerToggle != null) actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            rlToolbarBanner.setVisibility(View.VISIBLE);
            imgBannerRefresh.setVisibility(View.GONE);

            toolbarTitle.setVisibility(View.GONE);
        }
        else
        {
            // Get Ratio of normalized dps to intended dps
            Resources res = currentContext.getResources();

            // Temp value holder
            TypedValue tv = new TypedValue();

            float fScreenWidth = Utils.getNormalizedScreenWidthDensityPixels();

            final float fAdjFactor = initialDensityDpi / (float) adjDensityDpi;

            // Get design target value
            res.getValue(R.dimen.design_screenWidthDensityPixels, tv, true);
            // Scale is screen width over design width times the density ratio. For example 411 dp
            // over 360 with equal densities gives about 1.142, so a 20 dp header becomes about
            // 22.8 dp.
            float fScreenWidthFactor = fScreenWidth / tv.getFloat() * fAdjFactor;

            res.getValue(R.dimen.title_header_size, tv, true);
            float fHeaderSize = tv.getFloat();

            // Set title
            toolbarTitle.setText(activityTitles[navItemIndex]);
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fHeaderSize * fScreenWidthFactor);
            toolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes setToolbarForNewRewardsNotification. It removes the mask, restores the normal toolbar
     * color and turns the drawer back on.
     */
    private void recoverToolbar()
    {
        toolbarMask.setVisibility(View.GONE);

        int bgcolor = context.getResources().getColor(R.color.toolbar, null);

        toolbar.setBackgroundColor(bgcolor);
        enableActionBarDrawer();
    }

    /**
     * Shows the badge with a 1-pixel stroke, and fills and outlines the counter with the same
     * badge color.
     */
    private static void showNewPromosBadge()
    {
        rlNewRewardsBadge.setVisibility(View.VISIBLE);
        ctvNewRewardsCount.setStrokeWidth(1);
        ctvNewRewardsCount.setStrokeColor(BADGE_COLOR);
        ctvNewRewardsCount.setSolidColor(BADGE_COLOR);
    }

    private static void hideNewPromosBadge()
    {
        rlNewRewardsBadge.setVisibility(View.GONE);
    }

    /**
     * On T2U the refresh reloads the web page. Elsewhere, with a network, it hides the button,
     * asks the status fragment to refresh (refreshData acts only there) and shows the overlay.
     * Without a network it shows a message that does not close the app.
     */
    View.OnClickListener refreshButtonPressed = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Check for WebView Fragment instance
            if (CURRENT_TAG == TAG_T2U)
            {
                hideRefreshButton();
                WebViewFragment currentFrag = (WebViewFragment) fragment;
                currentFrag.restartURL();
                return;
            }

            if (Utils.isNetworkAvailable(context))
            {
                hideRefreshButton();
                refreshData();
                showProgressIndicator();
            }
            else
            {
                String sMessage = context.getResources().getString(R.string.network_error);
                Utils.showGenericMessage("Network Error", sMessage, context);
            }
        }
    };

    View.OnClickListener hamburgerButtonPressed = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            String s =  Objects.toString(imgHamburger.getTag());
            // Identity comparison works because the tag is only ever set from the same string
            // literals, which Java interns. The tag records whether the next tap opens or closes
            // the drawer.
            if (imgHamburger.getTag() == "hamburger")
            {
                drawer.openDrawer(Gravity.LEFT);
                imgHamburger.setImageResource(R.drawable.left_arrow);
                imgHamburger.setTag("back");
            }
            else
            {
                drawer.closeDrawers();
                imgHamburger.setImageResource(R.drawable.hamburger_icon);
                imgHamburger.setTag("hamburger");
            }

        }
    };

    /**
     * On status and T2U the banner refresh button is hidden too. The toolbar refresh button is
     * hidden on every screen.
     */
    public void hideRefreshButton()
    {
        if ((CURRENT_TAG == TAG_STATUS) || (CURRENT_TAG == TAG_T2U))
            imgBannerRefresh.setVisibility(View.GONE);

        imgRefresh.setVisibility(View.GONE);
    }

    /**
     * Shows exactly one refresh button: the banner one on status and T2U, the toolbar one
     * elsewhere.
     */
    public void showRefreshButton()
    {
        if ((CURRENT_TAG == TAG_STATUS)  || (CURRENT_TAG == TAG_T2U))
            imgBannerRefresh.setVisibility(View.VISIBLE);
        else
            imgRefresh.setVisibility(View.VISIBLE);
    }

    private void setStatusToolbarBanner()
    {
        imgToolbarBanner.setImageResource(R.drawable.tb_status);
        hideRefreshButton();
    }

    private void setT2UtoolbarBanner()
    {
        imgToolbarBanner.setImageResource(R.drawable.tb_t2u);
        hideRefreshButton();
    }

    /**
     * The menu listener only records the chosen screen and closes the drawer. The fragment is then
     * loaded by the toggle's onDrawerClosed once the index differs from prevNavItemIndex. Unlisted
     * items, including home, map to NII_HOME.
     */
    private void setUpNavigationView()
    {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem)
            {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId())
                {
                    case R.id.nav_social_casino:
                        navItemIndex = NII_CASINO;
                        break;

                    case R.id.nav_status:
                        navItemIndex = NII_STATUS;
                        break;

                    case R.id.nav_t2u:
                        navItemIndex = NII_T2U;
                        break;

                    case R.id.nav_deals:
                        navItemIndex = NII_DEALS;
                        break;

                    case R.id.nav_tunes:
                        navItemIndex = NII_TUNES;
                        break;

                    case R.id.nav_locations:
                        navItemIndex = NII_LOCATIONS;
                        break;

                    case R.id.nav_settings:
                        navItemIndex = NII_SETTINGS;
                        break;

                    default:
                        navItemIndex = NII_HOME;
                }

                CURRENT_TAG = tagStringList[navItemIndex];

                //Checking if the item is in checked state or not, if not make it in checked state
                selectNavMenuItem(navItemIndex);

                //Closing drawer on item click
                drawer.closeDrawers();

                return true;
            }
        });

        enableActionBarDrawer();

        // Manage display and adjust padding of Navigation Bar
        final NavigationView navSideBar = (NavigationView) findViewById(R.id.sidebarNavigation);
        // Runs once, after the sidebar first has a measured height, and then removes itself. It
        // sizes the sidebar's top padding and possibly its height, and records the screen size
        // class for DynamoDBManager.
        navSideBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (navSideBar.getMeasuredHeight() > 0)
                {
                    Utils utils = new Utils(context);
                    int navHeight = utils.getNavBarHeight();

                    int screenSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
                    DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

                    int screenHeight = displayMetrics.heightPixels;

                    // On screens above normal size, or taller than 1920 px, the nav height is
                    // scaled by 1.63 (large) or 0.88. Example on a normal 2340 px screen: nav 126
                    // becomes 110, status bar 63 gives shim 173, and a measured 2200 leaves 1917
                    // over 1020, so the height becomes 2027.
                    if ((screenSize > Configuration.SCREENLAYOUT_SIZE_NORMAL) || (screenHeight > 1920))
                    {
                        int shim = utils.getStatusBarHeight();
                        float dm = (screenSize > Configuration.SCREENLAYOUT_SIZE_NORMAL) ? 1.63f : 0.88f;

                        navHeight = (int) (navHeight * dm);
                        shim = (shim + navHeight);

                        // Add bottom padding for keypad margin diff
                        ViewGroup.MarginLayoutParams linParams = (DrawerLayout.LayoutParams) navSideBar.getLayoutParams();
                        if ((navSideBar.getMeasuredHeight() - navHeight - shim) > 1020)
                        {
                            linParams.height = navSideBar.getMeasuredHeight() - shim;
                        }

                        navSideBar.setLayoutParams(linParams);
                    }

                    DynamoDBManager.screenLayout = screenSize;
                    navSideBar.setPadding(0, navHeight, 0, 0);
                    navSideBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Unchecks every menu item, then checks the one at startItem if the menu has that many items.
     * Menu order must follow the NII_ values, and an index past the end leaves none checked.
     */
    private void selectNavMenuItem(int startItem)
    {
        int i = 0;
        int menuItems = navigationView.getMenu().size();

        for (i=0; i < menuItems; i++)
            navigationView.getMenu().getItem(i).setChecked(false);

        if (startItem < menuItems)
            navigationView.getMenu().getItem(startItem).setChecked(true);
    }

    /**
     * Does nothing when the drawer is already disabled, since the toggle is then null. Otherwise
     * it locks the drawer closed, removes the toggle listener and zeroes the title's right margin.
     * Nulling the toggle makes enableActionBarDrawer build a new one.
     */
    public void disableActionBarDrawer()
    {
        if (actionBarDrawerToggle == null) return;

        //disable sliding drawer
        Resources res = context.getResources();
        int screenSize = (res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        if (screenSize > Configuration.SCREENLAYOUT_SIZE_NORMAL)
        {
            final int toolbar_content_inset = res.getInteger(R.integer.toolbar_content_inset_absolute);
            toolbar.setContentInsetsAbsolute(0, toolbar_content_inset);
        }

        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggle.syncState();
        drawer.closeDrawers();
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.removeDrawerListener(actionBarDrawerToggle);

        // Adjust the margin for the toolbar title
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbarTitle.getLayoutParams();
        params.rightMargin = 0;
        toolbarTitle.setLayoutParams(params);

        actionBarDrawerToggle = null;
    }

    /**
     * Builds and attaches the toggle only when none exists, then unlocks the drawer and restores
     * the title's saved right margin. verticallyCenterHamburger runs after syncState so it also
     * catches the toggle's navigation button.
     */
    public void enableActionBarDrawer()
    {
        if (actionBarDrawerToggle == null)
        {
            actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer)
            {
                @Override
                public void onDrawerClosed(View drawerView)
                {
                    super.onDrawerClosed(drawerView);

                    // On T2U and status the toolbar shows the banner with its own hamburger
                    // button, whose icon and tag are kept in step with the drawer here.
                    if ((navItemIndex == NII_T2U) || (navItemIndex == NII_STATUS))
                    {
                        imgHamburger.setImageResource(R.drawable.hamburger_icon);
                        imgHamburger.setTag("hamburger");
                    }

                    // This is where a screen chosen in the drawer menu is actually loaded.
                    if (prevNavItemIndex != navItemIndex)
                        loadNavItemIndexFragment();
                }

                @Override
                public void onDrawerOpened(View drawerView)
                {
                    super.onDrawerOpened(drawerView);
                    View view = getCurrentFocus();
                    // Hides the soft keyboard when the drawer opens over a focused view.
                    if (view != null)
                        ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);

                    if ((navItemIndex == NII_T2U) || (navItemIndex == NII_STATUS))
                    {
                        imgHamburger.setImageResource(R.drawable.left_arrow);
                        imgHamburger.setTag("back");
                    }
                }
            };

            drawer.addDrawerListener(actionBarDrawerToggle);
        }

        actionBarDrawerToggle.syncState();
        verticallyCenterHamburger();

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        toolbar.setContentInsetsAbsolute(0, 0);

        // Adjust the margin for the toolbar title
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbarTitle.getLayoutParams();
        params.rightMargin = rMargin;
        toolbarTitle.setLayoutParams(params);
    }

    /**
     * Opens the deal's main or alternate link in DealDetailActivity with a slide animation. A null
     * or empty link does nothing.
     */
    public void goToDealsTargetURL(boolean asAlt, int pos)
    {
        Deal deal = DynamoDBManager.deals.get(pos);
        Intent intent = new Intent(this, DealDetailActivity.class);
        String checkUrl;
        if (asAlt)
            checkUrl = deal.getDealTargetURLalt();
        else
            checkUrl = deal.getDealTargetURL();

        if ((checkUrl == null) || checkUrl.isEmpty()) return;

        intent.putExtra("url", checkUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.move_up,R.anim.move_down);
    }

    /**
     * Follow-up to refreshPromoData, posted to the main thread. It removes the overlay and updates
     * the rewards badge.
     */
    private void processPostRefreshPromo()
    {
        hideProgressIndicator();
        newRewardsBadgeControl();
    }

    /**
     * After login, shows the badge with the number of new promo rewards when it is above zero. The
     * explanatory dialog opens automatically only until its tooltip has been marked shown, and
     * never while navigating to promos.
     */
    public static void newRewardsBadgeControl()
    {
        if (!bLoginComplete) return;

        rlNewRewardsBadge.setVisibility(View.GONE);
        int ntotal = DynamoDBManager.totalNewPromoRewards();
        if (ntotal > 0)
        {
            showNewPromosBadge();
            String strCount = String.valueOf(ntotal);
            ctvNewRewardsCount.setText(strCount);
            rlNewRewardsBadgeIcon.setOnClickListener(newPromosBadgePressed);
            rlNewRewardsBadgeIcon.setOnLongClickListener(newPromosBadgeLongPressed);
            if ((instance.localData.getNewPromosTooltipShown()) || (bNavigatingToPromos))
                return;

            instance.newRewardsBadgeDialog();
        }
    }

    /**
     * Detaches both badge listeners before navigating so repeated taps cannot queue another
     * navigation.
     */
    static View.OnClickListener newPromosBadgePressed = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            hideNewPromosBadge();
            rlNewRewardsBadgeIcon.setOnClickListener(null);
            rlNewRewardsBadgeIcon.setOnLongClickListener(null);
            sAutoNavigationKey = "NEW_PROMO";
            instance.navigateToStatusPage();
        }
    };

    /**
     * A long press reopens the explanation dialog even after it has been marked shown.
     */
    static View.OnLongClickListener newPromosBadgeLongPressed = new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View view)
        {
            instance.newRewardsBadgeDialog();
            return true;
        }
    };

    /**
     * Adds the rewards explanation as an overlay in the frame. It disables Back, the badge
     * listeners and the drawer, and darkens the toolbar. Fonts use the same width scale as the
     * toolbar title.
     */
    private void newRewardsBadgeDialog()
    {
        if (bNavigatingToPromos)
            return;

        bBackButtonDisabled = true;
        rlNewRewardsBadgeIcon.setOnClickListener(null);
        rlNewRewardsBadgeIcon.setOnLongClickListener(null);
        setToolbarForNewRewardsNotification();
        final View newRewardsDialogView = inflater.inflate(R.layout.new_rewards_dialog,null);
        frame.addView(newRewardsDialogView);

        Resources res = context.getResources();

        // Temp value holder
        TypedValue tv = new TypedValue();

        float fScreenWidth = Utils.getNormalizedScreenWidthDensityPixels();

        final float fAdjFactor = initialDensityDpi/(float)adjDensityDpi;

        // Get design target value
        res.getValue(R.dimen.design_screenWidthDensityPixels, tv, true);
        float fScreenWidthFactor = fScreenWidth / tv.getFloat() * fAdjFactor ;

        TextView npdTitle = (TextView) newRewardsDialogView.findViewById(R.id.tvNewRewardsDialogTitle);
        TextView npdMessage = (TextView) newRewardsDialogView.findViewById(R.id.tvNewRewardsDialogMessage);
        Button npdButton = (Button) newRewardsDialogView.findViewById(R.id.btnNewRewardsDialogClose);

        npdTitle.setTypeface(ResourcesCompat.getFont(context, R.font.gotham_ultra),Typeface.NORMAL);
        res.getValue(R.dimen.newRewardsDialogTitle_fontSize, tv, true);
        npdTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tv.getFloat() * fScreenWidthFactor);
        npdTitle.setSingleLine(false);

        npdMessage.setTypeface(ResourcesCompat.getFont(context, R.font.gotham_book),Typeface.NORMAL);
        res.getValue(R.dimen.newRewardsDialogMessage_fontSize, tv, true);
        npdMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tv.getFloat() * fScreenWidthFactor);

        res.getValue(R.dimen.newRewardsDialogButton_fontSize, tv, true);
        npdButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tv.getFloat() * fScreenWidthFactor);

        final ScrollView newRewardsScrollView = (ScrollView) newRewardsDialogView.findViewById(R.id.scvNewRewardsDialogMessage);
        final ViewGroup.LayoutParams newRewardsScrollViewLParams = newRewardsScrollView.getLayoutParams();

        // Sizes are read after the first layout, because measured heights are zero before it. The
        // listener removes itself after one pass.
        newRewardsScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Measured values only generated after first layout
                final LinearLayout llpd = (LinearLayout) newRewardsDialogView.findViewById(R.id.llNewRewardsDialogParent);
                final int pdHeight = llpd.getMeasuredHeight();

                res.getValue(R.dimen.newRewardDialogMaxHeightAdj, tv, true);
                // Example: an adjustment of 0.6 and a parent 1500 px tall give a 900 px cap. A
                // 1100 px message is then capped at 900, or at round(0.6 × 1500 × 0.93) = 837 when
                // the message block reaches the parent's bottom.
                final int maxPopHeight = Math.round(tv.getFloat() * pdHeight);
                final int pdhmax = npdMessage.getMeasuredHeight();

                if (pdhmax > maxPopHeight)
                {
                    final LinearLayout llmd = (LinearLayout) newRewardsDialogView.findViewById(R.id.llNewRewardsDialogMessageScroll);
                    final int mdTop = llmd.getTop();
                    final int lower_padding = 0;
                    final int maxScrollableHeight;

                    if ((pdHeight - mdTop - llmd.getMeasuredHeight() - lower_padding) > 0)
                        maxScrollableHeight = maxPopHeight;
                    else
                        maxScrollableHeight = Math.round(tv.getFloat() * pdHeight * 0.93f);

                    newRewardsScrollViewLParams.height = maxScrollableHeight;

                    // Insert superscript symbol
                    res.getValue(R.dimen.new_rewards_euro_size, tv, true);
                    // Divides the density ratio back out of the scale before converting to pixels,
                    // so the superscript's size depends on screen width only.
                    int euroSize = Utils.dpToPx(tv.getFloat() * fScreenWidthFactor / fAdjFactor);
                    String strWithEuro = res.getString(R.string.new_rewards_euro_sup);
                    SpannableStringBuilder strWithDimension = Utils.setEndSubstringFontSize(npdTitle.getText().toString(), strWithEuro, euroSize);
                    npdTitle.setText(strWithDimension);
                }
                else
                    newRewardsScrollViewLParams.height = pdhmax;

                newRewardsScrollView.setLayoutParams(newRewardsScrollViewLParams);
                newRewardsScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

        // Closing removes the overlay, marks the tooltip shown, re-enables Back and the badge
        // listeners, and restores the toolbar and drawer.
        npdButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                frame.removeView(newRewardsDialogView);
                instance.localData.setNewPromosTooltipShown(true);
                bBackButtonDisabled = false;
                rlNewRewardsBadgeIcon.setOnClickListener(newPromosBadgePressed);
                rlNewRewardsBadgeIcon.setOnLongClickListener(newPromosBadgeLongPressed);
                recoverToolbar();
            }
        });
    }

    /**
     * Large and bigger screens get a black toolbar under the overlay. Every screen gets the mask
     * and a disabled drawer.
     */
    private void setToolbarForNewRewardsNotification()
    {
        // if tablet
        Configuration config = context.getResources().getConfiguration();
        if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
            toolbar.setBackgroundColor(Color.BLACK);             // Use black for the new rewards drop down

        toolbarMask.setVisibility(View.VISIBLE);
        disableActionBarDrawer();
    }

    /**
     * Gives every direct ImageButton child of the toolbar centre-vertical gravity.
     */
    private void verticallyCenterHamburger()
    {
        for (int idx = 0; idx < toolbar.getChildCount(); idx++)
        {
            final View child = toolbar.getChildAt(idx);
            if (child instanceof ImageButton)
            {
                final int gravity = Gravity.CENTER_VERTICAL;
                final Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) child.getLayoutParams();
                layoutParams.gravity = gravity;
                child.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Remembers the current screen so Back on the member ID screen returns to it.
     */
    public void scanPressed()
    {
        savedNII = navItemIndex;
        navigate(NII_MEMBER_ID);
    }

    public void bannerPressed(View view)
    {
        navigate(NII_CASINO);
    }

    /**
     * Maps the tapped widget's ID to a lobby index: slots gives 1, keno gives 2, anything else
     * gives 0. The drawer is then closed after the hand-off.
     */
    public void onCasinoPress(int widget)
    {
        int nLobbyIndex = 0;

        switch (widget)
        {
            default:
                nLobbyIndex = 0;
                break;

            case R.id.rlSlots:
                nLobbyIndex = 1;
                break;

            case R.id.rlKeno:
                nLobbyIndex = 2;
                break;
        }

        launchCocos(nLobbyIndex);
        if (drawer != null)
            drawer.closeDrawers();
    }

    /**
     * Same hand-off as launchSpinFeature, carrying lobby and player extras. This activity always
     * finishes afterwards.
     */
    private void launchCocos(int lobbyIndex)
    {
        if (!isCocosLoaded)
        {
            Intent i = new Intent(this, AppActivity.class);
            i.putExtra("iLobbyIndex", lobbyIndex);
            i.putExtra("sPlayerId", localData.getPlayerUUID());
            i.putExtra("sUserPhone", localData.getPhoneNumber());
            i.putExtra("sNickname", localData.getNickname());
            startActivity(i);
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("iLobbyIndex", lobbyIndex);
            intent.putExtra("sPlayerId", localData.getPlayerUUID());
            intent.putExtra("sUserPhone", localData.getPhoneNumber());
            intent.putExtra("sNickname", localData.getNickname());
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    /**
     * Back is handled in this order: ignored during the overlay or the rewards dialog, closes an
     * open drawer, asks before exiting registration, lets locations and the web view go back
     * internally, returns from member ID to the saved screen, goes home from any other screen, and
     * asks before exiting from home.
     */
    @Override
    public void onBackPressed()
    {
        if (bProgressIndicator)
            return;

        if (bBackButtonDisabled)
            return;

        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawers();
            return;
        }

        if ((CURRENT_TAG == TAG_REGISTRATION))
        {
            doExitPopupMessage();
            return;
        }

        if (CURRENT_TAG == TAG_LOCATIONS)
        {
            LocationsFragment lFrag = (LocationsFragment) fragment;
            if (lFrag.returnFromSettingsOrDetail())
                return;
        }

        if (CURRENT_TAG == TAG_T2U)
        {
            WebViewFragment currentFrag = (WebViewFragment) fragment;
            if (currentFrag.goBack())
                return;
        }

        if (CURRENT_TAG == TAG_MEMBER_ID)
        {
            navigate(savedNII);
            return;
        }

        if (navItemIndex != NII_HOME)
        {
            navigate(NII_HOME);
            return;
        }

        doExitPopupMessage();
    }

    /**
     * The first resume after onCreate only refreshes currentContext. Later resumes launch any
     * pending feature.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        currentContext  = this;

        if (bOnCreate)
        {
            bOnCreate = false;
            return;
        }

        launchFeatureCocos(sFeature);
    }

    @Override public void onStop() { super.onStop(); }

    /**
     * The receiver is null when onCreate returned before registering it, so the check avoids
     * unregistering something never registered.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * Receives HerbstService completion broadcasts. Every broadcast must carry a "message" extra,
     * and a missing "result" counts as 0, which the completion handlers take as success.
     */
    public class Receiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String operation = intent.getStringExtra("message");
            int iResult = intent.getIntExtra("result",0);
            String strFeature = sFeature;

            // These three operations return before hideProgressIndicator, so they leave the
            // progress overlay as it is.
            if (operation.equals("get.locations.completed")||operation.equals("exchange.ai.completed")||operation.equals("exchange.ci.completed"))
                return;

            hideProgressIndicator();

            switch (operation)
            {
                case "get.mc.completed":
                    processMCcompleted(iResult);
                    break;

                case "login.completed":
                    processLoginCompleted(iResult);
                    break;

                case "disclaimer.response.completed":
                    boolean bAccept = intent.getBooleanExtra("accepted",false);
                    processDisclaimerDBCompleted(bAccept,iResult);
                    return;

                case  "disabled.log.completed":
                    showDisabledPopupMessage();
                    return;

                default:
                    break;
            }
        }
    }

    /**
     * Starts HerbstService with an operation name. Receiver handles the matching ".completed"
     * broadcasts, such as "get.mc.completed" and "login.completed".
     */
    private void startOperationService(String type)
    {
        Intent Oper = new Intent(this, HerbstService.class);
        Oper.putExtra("operation", type);
        startService(Oper);
    }

    private void startPlayerDisabledLogService(String sReason)
    {
        Intent Oper = new Intent(this, HerbstService.class);
        Oper.putExtra("operation", "disabled.log");
        Oper.putExtra("disabledReason",sReason);
        startService(Oper);
    }

    private void startPlayerDisclaimerResponseService(boolean bAccepted)
    {
        Intent i = new Intent(this, HerbstService.class);
        i.putExtra("operation", "disclaimer.response");
        i.putExtra("accepted",bAccepted);
        startService(i);
    }

    /**
     * With a current access token, it deletes the app's granted permissions through the Graph API
     * and logs out when that call completes. Without a token it does nothing.
     */
    public void disconnectFromFacebook()
    {
        if (AccessToken.getCurrentAccessToken() == null)
            return;

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback()
        {
            @Override
            public void onCompleted(GraphResponse graphResponse)
            {
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }

    /**
     * Only the status fragment supports refreshing, and any other screen ignores the call.
     */
    public void refreshData()
    {
        if (CURRENT_TAG == TAG_STATUS)
            ((StatusFragment) fragment).refreshData();
    }

    /**
     * Shows the overlay, refreshes the data on a one-off background thread, then hides the overlay
     * and updates the badge on the main thread. The executor is shut down once its single task
     * finishes.
     */
    public void refreshPromoData()
    {
        showProgressIndicator();

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        executorService.execute(new Runnable()
        {
            @Override public void run()
            {
                DynamoDBManager.refreshData(true);
                mainThreadHandler.post(new Runnable()
                {
                    @Override  public void run()
                    {
                        processPostRefreshPromo();
                    }
                });
            }
        });
        executorService.shutdown();
    }

    /**
     * Passes permission results to the locations fragment so it can build its map. Other screens
     * ignore them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (fragment instanceof LocationsFragment)
        {
            LocationsFragment lFrag = (LocationsFragment) fragment;
            lFrag.inflateMap(requestCode, grantResults);
        }
    }

    /**
     * A RESULT_OK return whose "result" extra is "registered" starts login. With RESULT_OK, data
     * and that extra must be present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        String dResultString = Objects.toString(data);
        if (resultCode == RESULT_OK)
        {
            if (data.getStringExtra("result").equals("registered"))
            {
                showProgressIndicator();
                startOperationService("login");
            }
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, with failures
     * ignored. The process then exits with status 0.
     */
    private void killApp(int iExit)
    {
        try
        {
            finishAffinity();
        }
        catch (Exception except)
        {
            String smsg = except.getMessage();
            except.getStackTrace();
        }

        Runtime.getRuntime().exit(0);
    }


    /**
     * Static so the task holds no reference to the activity. doInBackground runs the profile save
     * on a pool thread and replaces the starting value 31 with the save's result.
     */
    public static class SaveUnsubToProfileAsyncTask extends AsyncTask<String,Void,Integer>
    {
        int returnVal = 31;

        @Override
        public Integer doInBackground(String... params)
        {
            returnVal = DynamoDBManager.saveUnsubToProfile();
            return returnVal;
        }

        @Override
        public void onPostExecute(Integer integer)
        {
            super.onPostExecute(integer);
            int inRetVal = integer;
        }
    }

}
