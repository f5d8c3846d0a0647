/*
 * Shows the stored store locations as a filterable list sorted by distance, next to a map, with a
 * settings pane for three amenity filters and a detail pane. Records come from
 * DynamoDBManager.locations, and createFilteredLocationsList copies those that pass the active
 * filters into the shared DynamoDBManager.filteredLocations. refreshListView binds that list to
 * the ListView, addLocationMarkers draws it on the map and sortLocations orders it by distance
 * from the device. getSavedSettings reads the filter flags from LocalDataManager, the touch
 * listeners and processButtonStates change them in memory, and only processSaveSettings writes
 * them back. The device position comes first from getDeviceLocation once the map is ready, then
 * from the callback registered in requestLocationUpdates, which a busy flag keeps from registering
 * twice. When no locations are cached, onCreate starts HerbstService, and the Receiver rebuilds
 * the list when the service broadcasts completion.
 */
package com.gardedex.fragment;

import app.map.delegate.CameraUpdate;
import app.map.delegate.MapDelegate;
import app.map.delegate.MapUtils;
import app.map.delegate.OnMapReadyCallback;

import model.MarkerOptionsWrapper;
import model.MapRuntimeException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import updates.UpdateRegistration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import api.Api;
import api.ApiClient;
import api.ApiClientBase;
import api.ClientBuilder;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.adapter.LocationAdapter;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.other.LocalDataManager;
import com.gardedex.other.Utils;
import com.gardedex.service.HerbstService;
import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import apiimpl.ApiCallMessage;
import apiimpl.ApiManager;
import apiimpl.ClientImpl;
import apiimpl.ListenerHolder;
import apiimpl.ListenerKey;
import apiimpl.RegisterCall;
import apiimpl.RegistrationPair;
import apiimpl.RemoteCall;

import com.google.android.gms.common.internal.Preconditions;

import listeners.RegisterListenerMethod;
import listeners.UnregisterCall;

import dynamic.IObjectWrapper;
import dynamic.IObjectWrapperStub;

import remote.ProviderHandle;

import binder.ParcelUtils;

import locationimpl.LocationRequestInfo;

import location.FusedLocationClient;
import location.LocationCallback;
import location.LocationServices;

import places.GeoDataClient;
import places.PlaceDetectionClient;
import places.PlaceOptions;
import places.Places;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api.ApiOptions;
import com.google.android.gms.common.api.GoogleApi.Settings;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;

import holders.RequestHolder;

import builders.RequestBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the map-ready callback so that getMapAsync in getLocationPermission and inflateMap
 * can hand the map to onMapReady. Implements the connection callbacks so that buildGoogleApiClient
 * can register this fragment with its ClientBuilder; onConnected then starts location updates.
 */
public class LocationsFragment extends Fragment
        implements OnMapReadyCallback, ConnectionCallbacks, OnConnectionFailedListener {

    //The entry point to the Places API.
    private GeoDataClient mGeoDataClient;
    //The entry point to the Fused Location Provider.
    private FusedLocationClient mFusedLocationProviderClient;
    //The entry point to the Places API.
    private PlaceDetectionClient mPlaceDetectionClient;

    /**
     * Root view inflated in onCreateView. refreshListView finds the list through it, so that
     * method needs onCreateView to have run.
     */
    View view;

    private static final String LOG_TAG = "LocationsFragment";
    /**
     * Request code passed to ActivityCompat.requestPermissions; onRequestPermissionsResult and
     * inflateMap act only when the returned code equals it.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * Both intervals are 10000 ms, so requestLocationUpdates asks for a new position every 10
     * seconds and accepts none faster.
     */
    private static final long MAPS_UPDATE_INTERVAL_MS = 10000;
    private static final long MAPS_UPDATE_FASTEST_INTERVAL_MS = 10000;
    // Used when calling Fused Location Provider Client.
    private LocationRequest mLocationRequest;

    /**
     * Activity captured in onCreate; onResume writes it back to MainActivity.currentContext each
     * time the fragment returns to the foreground.
     */
    Context context;
    /**
     * Static, so the pane flags and the selected detail record are shared by every instance and
     * can be read without a fragment reference, as returnFromSettingsOrDetail does.
     */
    public static boolean bInSettings;
    public static boolean bInDetail;
    public static com.gardedex.aws.dynamodb.model.Location locationDetail;
    /**
     * Set by the constructor to the most recently constructed instance.
     */
    public static LocationsFragment _instance;
    /**
     * Each TouchWithinBounds flag is set on ACTION_DOWN and cleared when the finger leaves the
     * view or the gesture is cancelled. ACTION_UP acts only if the flag is still set, so sliding
     * off a button aborts the press.
     */
    private boolean bAllLocationsTouchWithinBounds;
    private boolean bAmenity1TouchWithinBounds;
    private boolean bAmenity2TouchWithinBounds;
    private boolean bAmenity3TouchWithinBounds;
    private boolean bSaveSettingsTouchWithinBounds;
    private boolean bSettingsTouchWithinBounds;
    /**
     * True while onCreate waits for the service to fetch locations. refreshListView leaves the
     * progress indicator showing while it is set, and the Receiver clears it.
     */
    boolean bWaitForDataUpdate;
    /**
     * The four Active flags hold the filter choice in memory, and getSavedSettings overwrites them
     * from LocalDataManager. After processButtonStates runs, bAllLocationsActive is true exactly
     * when no amenity flag is set. bSettingsChanged tracks whether the save button is currently
     * enabled.
     */
    boolean bAllLocationsActive, bAmenity1Active, bAmenity2Active, bAmenity3Active, bSettingsChanged, bNarrowScreen;

    // Buttons
    ImageButton btnAllLocations, btnSaveSettings, btnSettings, btnHideLocationDetails, btnHideSettings, btnLocationDirections;
    /**
     * The amenity touch listeners sit on the enclosing LinearLayouts, so icon and label form one
     * touch target. These ImageViews only show the pressed, on and off images.
     */
    ImageView btnAmenity1, btnAmenity2, btnAmenity3;
    LinearLayout llAmenity1, llAmenity2, llAmenity3;
    RelativeLayout rlNoTouchOverlay, rlTouchMask;
    ScrollView svLocDetailScrollView;
    TextView tvLocationFilterAndDetailHdr, tvAllLocations, tvAmenity1, tvAmenity2, tvAmenity3,
             tvDetailStoreType, tvSaveSettings;
    ImageView imgBannerButton;
    /**
     * Taken from DynamoDBManager.localData when the fragment is constructed. getSavedSettings and
     * hasSettingsChanged read the stored filter flags through it, and processSaveSettings commits
     * writes with its apply().
     */
    LocalDataManager localData = DynamoDBManager.localData;
    /**
     * INITIAL_ZOOM frames the default location when permission is not granted. DEFAULT_ZOOM is
     * used whenever a location lookup centres the camera on a device or fallback position.
     */
    private static final float INITIAL_ZOOM = 6.0f;
    private static final float DEFAULT_ZOOM = 14.2f;
    /**
     * Alpha for an unselected filter icon; the save button uses the fainter 0.2 when there is
     * nothing to save.
     */
    private static final float INACTIVE_BTN_IMAGE_ALPHA = 0.72f;
    private static final float INACTIVE_SAVE_BTN_IMAGE_ALPHA = 0.2f;
    /**
     * Zoom for the next list-item click. getDeviceLocation sets it to DEFAULT_ZOOM, the click
     * handler uses it once and resets it to -1, and any negative value means the camera moves
     * without an explicit zoom. It is static, so every instance shares it.
     */
    private static float fChangeZoomLevel = -1;
    /**
     * Filled from color and dimension resources in onCreateView and 0 until then, so the graphics
     * setters and setLocationFilterText depend on onCreateView having run.
     */
    private static int ACTIVE_BTN_TEXT_COLOR;
    private static int INACTIVE_BTN_TEXT_COLOR;
    private static int INACTIVE_SAVE_BTN_TEXT_COLOR;
    public static float LOCATION_FILTER_SIZE_NORMAL;
    private static float LOCATION_FILTER_SIZE_SMALL, LOCATION_FILTER_SIZE_NARROW_SMALL;
    /**
     * Screen width in density-independent pixels, rounded; setLocationFilterText wraps and shrinks
     * long headers when it is below 800.
     */
    private int deviceWidth = 0;

    /**
     * Latest device position, from getDeviceLocation or the update callback. Null means no
     * position is known, and sortLocations is called only when it is non-null. updateLocationUI
     * sets it back to null when permission is not granted.
     */
    private Location mLastKnownLocation;
    /**
     * Registered by requestLocationUpdates on the calling thread's looper, and removed in onPause
     * and before each new registration.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A delivered result ends the busy period, so a later requestLocationUpdates call from
            // onResume or onConnected may register again.
            bLocationUpdatesBusy = false;
            // A result can carry several positions. Each one becomes the last known location and
            // re-sorts the list, so the final order follows the last position in the batch.
            for (Location location : locationResult.getLocations()) {
                // Update UI with location data
                mLastKnownLocation = location; // update the current location
                if(mLastKnownLocation != null) {
                    sortLocations();
                }
            }
        }
    };

    // A default location to use when the device location is not available.
    private final LatLng mDefaultLocation = new LatLng(36.114647, -115.172813);
    private boolean mLocationPermissionGranted;
    /**
     * Null until onMapReady; updateLocationUI, refreshListView and the camera moves in
     * getDeviceLocation check it before use.
     */
    private MapDelegate mMap;
    /**
     * The map layout sits in a ViewStub that is inflated only during permission handling. After
     * inflation the stub has no parent, and getLocationPermission and inflateMap test that to
     * avoid inflating twice.
     */
    ViewStub vsMapView;

    private LocationListener myLocationListener;
    private LocationManager myLocationManager;
    private String myLatitude, myLongitude;

    //Locations Adapater and broadcaster
    private LocationAdapter locationsAdapter;
    /**
     * Created and registered once in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    /**
     * Built by buildGoogleApiClient on the first onResume. Once it exists, onResume re-requests
     * updates instead of building a new client. Disconnected in onDestroy.
     */
    private ApiClient mGoogleApiClient;
    /**
     * Stops requestLocationUpdates from registering the callback again before a result arrives.
     * Set after a registration is posted; cleared by a location result and by onConnected,
     * onResume and onPause.
     */
    boolean bLocationUpdatesBusy;

    //****************BUTTON LISTENERS****************
    View.OnTouchListener btnSettingsListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The press pattern shared by all buttons here: DOWN shows the pressed image, MOVE
            // outside or CANCEL restores it, and UP acts only if the press never left the button.
            // Returning true on DOWN is what lets the view receive the later MOVE and UP events.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnSettings.setImageResource(R.drawable.loc_settings_pressed);
                    bSettingsTouchWithinBounds = true;
                    return true; // if you want to handle the touch event
                case MotionEvent.ACTION_UP:
                    // reset button
                    if(bSettingsTouchWithinBounds) {
                        // The normal image and the flag are restored before the settings pane
                        // opens, so the button is not left pressed behind the pane.
                        btnSettings.playSoundEffect(SoundEffectConstants.CLICK);
                        onCancelSettingsBtnTouchAction();
                        enterSettings();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // if move outside of button, reset button
                    if (bSettingsTouchWithinBounds && !Utils.isMotionEventInsideView(v, event)) {
                        onCancelSettingsBtnTouchAction();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onCancelSettingsBtnTouchAction();
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Attached only while the in-memory filters differ from the stored ones (see
     * processButtonStates); otherwise the save button has no listener and ignores touches.
     */
    View.OnTouchListener btnSaveSettingsListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnSaveSettings.setImageResource(R.drawable.loc_save_pressed);
                    bSaveSettingsTouchWithinBounds = true;
                    return true; // if you want to handle the touch event
                case MotionEvent.ACTION_UP:
                    // button pressed
                    if(bSaveSettingsTouchWithinBounds) {
                        btnSaveSettings.playSoundEffect(SoundEffectConstants.CLICK);
                        processSaveSettings();
                        // The flag is cleared directly rather than through the cancel helper, so
                        // the disabled image that processSaveSettings sets is not replaced with
                        // the normal one.
                        bSaveSettingsTouchWithinBounds = false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // if move outside of button, reset button
                    if(bSaveSettingsTouchWithinBounds && !Utils.isMotionEventInsideView(v, event)) {
                        onCancelSaveSettingsBtnTouchAction();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onCancelSaveSettingsBtnTouchAction();
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Attached only while All Locations is off. Pressing it clears every amenity, after which
     * processButtonStates turns All Locations on and removes this listener again.
     */
    View.OnTouchListener btnAllLocationsListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnAllLocations.setImageResource(R.drawable.loc_all_pressed);
                    // The label is highlighted as soon as the finger goes down;
                    // onCancelAllLocationsBtnTouchAction dims it again if the press is abandoned
                    // while All Locations is still off.
                    setAllLocationGraphicsOn();
                    bAllLocationsTouchWithinBounds = true;
                    return true; // if you want to handle the touch event
                case MotionEvent.ACTION_UP:
                    // button pressed
                    if (bAllLocationsTouchWithinBounds) {
                        // The click sound is played inside processAllLocationsBtn rather than
                        // here.
                        processAllLocationsBtn();
                        bAllLocationsTouchWithinBounds = false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // if move outside of button, reset button
                    if (bAllLocationsTouchWithinBounds && !Utils.isMotionEventInsideView(v, event)) {
                        onCancelAllLocationsBtnTouchAction();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onCancelAllLocationsBtnTouchAction();
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Handles the first amenity filter; the second and third listeners below repeat this pattern
     * with their own images and flags, each toggling its filter on release.
     */
    View.OnTouchListener amenity1Listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnAmenity1.setImageResource(R.drawable.loc_cstore_pressed);
                    // Highlighted on DOWN whatever the current state; if the press is abandoned,
                    // onCancelAmenity1TouchAction restores the graphics to match bAmenity1Active.
                    setAmenity1GraphicsOn();
                    bAmenity1TouchWithinBounds = true;
                    return true; // if you want to handle the touch event
                case MotionEvent.ACTION_UP:
                    // button pressed
                    if (bAmenity1TouchWithinBounds) {
                        btnAmenity1.playSoundEffect(SoundEffectConstants.CLICK);
                        processAmenity1Btn();
                        bAmenity1TouchWithinBounds = false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // if move outside of button, reset button
                    if (bAmenity1TouchWithinBounds && !Utils.isMotionEventInsideView(v, event)) {
                        onCancelAmenity1TouchAction();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onCancelAmenity1TouchAction();
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Same press pattern as amenity1Listener, toggling the second filter.
     */
    View.OnTouchListener amenity2Listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnAmenity2.setImageResource(R.drawable.loc_fuel_pressed);
                    setAmenity2GraphicsOn();
                    bAmenity2TouchWithinBounds = true;
                    return true; // if you want to handle the touch event
                case MotionEvent.ACTION_UP:
                    // button pressed
                    if (bAmenity2TouchWithinBounds) {
                        btnAmenity2.playSoundEffect(SoundEffectConstants.CLICK);
                        processAmenity2Btn();
                        bAmenity2TouchWithinBounds = false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // if move outside of button, reset button
                    if(bAmenity2TouchWithinBounds && !Utils.isMotionEventInsideView(v, event)) {
                        onCancelAmenity2TouchAction();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onCancelAmenity2TouchAction();
                    return true;
                default:
                    return false;
            }
        }
    };

    /**
     * Same press pattern as amenity1Listener, toggling the third filter.
     */
    View.OnTouchListener amenity3Listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnAmenity3.setImageResource(R.drawable.loc_carwash_pressed);
                    setAmenity3GraphicsOn();
                    bAmenity3TouchWithinBounds = true;
                    return true; // if you want to handle the touch event
                case MotionEvent.ACTION_UP:
                    // button pressed
                    if (bAmenity3TouchWithinBounds) {
                        btnAmenity3.playSoundEffect(SoundEffectConstants.CLICK);
                        processAmenity3Btn();
                        bAmenity3TouchWithinBounds = false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // if move outside of button, reset button
                    if(bAmenity3TouchWithinBounds && !Utils.isMotionEventInsideView(v, event)) {
                        onCancelAmenity3TouchAction();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onCancelAmenity3TouchAction();
                    return true;
                default:
                    return false;
            }
        }
    };
    //***************HELPER METHODS*********************

    public LocationsFragment() {
        super();
        // Set in the constructor, so _instance points at this fragment before any lifecycle method
        // runs.
        LocationsFragment._instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so that onResume can reassign MainActivity.currentContext each time the fragment
        // resumes.
        context = getActivity();
        MainActivity.currentContext = context;

        //Initialize receiver
        if (receiver == null) {
            // The null check keeps a second onCreate call on the same object from registering
            // another receiver.
            receiver = new Receiver();
            try {
                // The app's own permission keeps out other apps' broadcasts; from API level O the
                // receiver is also registered as not exported. A SecurityException only prints a
                // stack trace, and the fragment continues without the receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requireContext().registerReceiver(receiver, new IntentFilter("com.gardedex.herbst"),
                            HerbstService.PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    requireContext().registerReceiver(receiver, new IntentFilter("com.gardedex.herbst"), HerbstService.PERMISSION, null);
                }
            } catch(SecurityException se) {
                se.printStackTrace();
            }
        }

        // The pane flags are static and may keep values from an earlier instance, so they are
        // reset here.
        bWaitForDataUpdate = false;
        bInDetail = false; // init to false just in case
        bInSettings = false;
        // A fetch starts only when the cache is empty; otherwise the existing
        // DynamoDBManager.locations is used as it is.
        if(DynamoDBManager.locations.isEmpty()) {
            if(Utils.isNetworkAvailable(getContext())) {
                // The flag is set before the service starts, so refreshListView in onCreateView
                // keeps the progress indicator up until the Receiver handles the completion
                // broadcast.
                bWaitForDataUpdate = true;
                Intent i = new Intent(getContext(), HerbstService.class);
                i.putExtra("operation", "get.locations");
                getContext().startService(i);
                // Returns early, so the progress indicator stays up while the fetch runs.
                return;
            } else {
                ((MainActivity)getActivity()).hideProgressIndicator();
                AlertDialog.Builder adb = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                adb.setTitle("Network Error");
                adb.setMessage("No internet found. Please check your internet connection and try again.");
                adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                // Not cancelable, so neither back nor a tap outside closes it; OK is the only way
                // out.
                adb.setCancelable(false);
                AlertDialog alert = adb.create();
                Utils.setDialogButtonColor(alert);
                alert.show();
                // Called after show(), when the dialog's views exist.
                Utils.setDialogText(alert);
            }
        }
        ((MainActivity) getActivity()).hideProgressIndicator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver != null) {
            getContext().unregisterReceiver(receiver);
        }
        // The client exists only if onResume has built it.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    /**
     * An inner class, so onReceive updates this fragment's fields and list directly; onCreate
     * registers it with the permission HerbstService.PERMISSION.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strMessage = intent.getStringExtra("message");

            // Only the completion message is handled and any other message string is ignored. The
            // list is rebuilt with the current filter flags and bound to the list view again.
            if(strMessage.equals("get.locations.completed")) {
                bWaitForDataUpdate = false;
                createFilteredLocationsList();
                refreshListView();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_locations, container, false);

        // The filter flags must be loaded before the list is built, because
        // createFilteredLocationsList reads them.
        getSavedSettings();
        createFilteredLocationsList();
        // Runs before the map exists, so no markers are drawn yet; onMapReady adds them later. It
        // also hides the progress indicator unless onCreate is waiting for the service.
        refreshListView();

        btnHideSettings = view.findViewById(R.id.buttonHideSettings);
        btnHideSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                returnFromSettings(v);
            }
        });
        btnHideLocationDetails = view.findViewById(R.id.buttonHideLocationDetails);
        btnHideLocationDetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                returnFromDetail(v);
            }
        });
        btnLocationDirections = view.findViewById(R.id.buttonLocationDirections);
        btnLocationDirections.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The store the detail pane shows. It must be set before the detail pane offers
                // this button.
                com.gardedex.aws.dynamodb.model.Location loc = locationDetail;

                // Opens a maps URI whose destination is the store's latitude and longitude, joined
                // as the stored strings; the platform picks the activity that handles the view
                // intent.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://maps.google.com/maps?daddr=" + loc.getStoreLatitude() + "," + loc.getStoreLongitude()));
                startActivity(intent);
            }
        });

        btnSettings = view.findViewById(R.id.buttonLocSettings);
        btnSettings.setOnTouchListener(btnSettingsListener);
        btnSaveSettings = view.findViewById(R.id.buttonSaveSettings);
        // The save and All Locations buttons start with no listener; enterSettings and
        // processButtonStates attach them only when a press would change something.
        btnSaveSettings.setOnTouchListener(null);
        tvSaveSettings = view.findViewById(R.id.tvSaveSettings);
        btnAllLocations = view.findViewById(R.id.buttonAllLocations);
        btnAllLocations.setOnTouchListener(null);
        tvAllLocations = view.findViewById(R.id.tvAllLocations);
        llAmenity1 = view.findViewById(R.id.llAmenity1);
        llAmenity1.setOnTouchListener(amenity1Listener);
        btnAmenity1 = view.findViewById(R.id.buttonAmenity1);
        tvAmenity1 = view.findViewById(R.id.tvFilterAmenity1);
        llAmenity2 = view.findViewById(R.id.llAmenity2);
        llAmenity2.setOnTouchListener(amenity2Listener);
        btnAmenity2 = view.findViewById(R.id.buttonAmenity2);
        tvAmenity2 = view.findViewById(R.id.tvFilterAmenity2);
        llAmenity3 = view.findViewById(R.id.llAmenity3);
        llAmenity3.setOnTouchListener(amenity3Listener);
        btnAmenity3 = view.findViewById(R.id.buttonAmenity3);
        tvAmenity3 = view.findViewById(R.id.tvFilterAmenity3);

        // Construct a GeoDataClient.
        mGeoDataClient = new GeoDataClient(getActivity(), Places.geoDataApi, new PlaceOptions(), new ApiExceptionMapper());

        // Construct a PlaceDetectionClient.
        mPlaceDetectionClient = new PlaceDetectionClient(getActivity(), Places.placeDetectionApi, new PlaceOptions(),
                Settings.DEFAULT_SETTINGS);

        // Construct a FusedLocationProviderClient.
        mFusedLocationProviderClient = new FusedLocationClient(getActivity(), LocationServices.api, ApiOptions.NO_OPTIONS,
                new ApiExceptionMapper());

        // Create ImageView and start animating it
        imgBannerButton = view.findViewById(R.id.imgBannerButton);
        Animation shortAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.banner_pulse);
        imgBannerButton.startAnimation(shortAnim);

        // Must be found before getLocationPermission below, which inflates it.
        vsMapView = view.findViewById(R.id.viewStubMapView);

        svLocDetailScrollView = view.findViewById(R.id.scrollViewLocDetail);
        tvDetailStoreType = view.findViewById(R.id.tvDetailStoreType);
        Resources res = getResources();
        // The static colors and text sizes are assigned here, before any graphics setter or
        // setLocationFilterText uses them.
        INACTIVE_BTN_TEXT_COLOR = res.getColor(R.color.loc_btn_text_inactive, null);
        INACTIVE_SAVE_BTN_TEXT_COLOR = res.getColor(R.color.loc_save_btn_text_inactive, null);
        ACTIVE_BTN_TEXT_COLOR = res.getColor(R.color.loc_btn_text_active, null);
        LOCATION_FILTER_SIZE_NORMAL = res.getDimension(R.dimen.loc_filter_text_normal);
        LOCATION_FILTER_SIZE_SMALL = res.getDimension(R.dimen.loc_filter_text_small);
        LOCATION_FILTER_SIZE_NARROW_SMALL = res.getDimension(R.dimen.loc_filter_text_narrow_small);
        bNarrowScreen = false;

        // Utils is constructed with the context before its static screen-width getters are read
        // below.
        new Utils(getContext());
        // Narrow means under 600 physical pixels wide. setLocationFilterText then uses the
        // smallest header size and may wrap two-filter headers.
        if(Utils.getScreenWidthPixels() < 600) {
            bNarrowScreen = true;
        }
        deviceWidth = Math.round(Utils.getScreenWidthDensityPixels()); // Density independent width

        tvLocationFilterAndDetailHdr = view.findViewById(R.id.tvLocationFilterAndDetailHdr);
        getSavedSettings();
        // Needs tvLocationFilterAndDetailHdr, the text sizes and deviceWidth, all set just above.
        setLocationFilterText();
        // If permission is already granted, this inflates the map and requests it asynchronously;
        // otherwise it asks the user, and the map is inflated after the answer.
        getLocationPermission();
        // Does nothing without permission; with it, the update callback is registered unless an
        // earlier registration is still pending.
        requestLocationUpdates();

        rlNoTouchOverlay = view.findViewById(R.id.rlNoTouchOverlay);
        // The overlay starts hidden; enterSettings shows it and returnFromSettings hides it again.
        rlNoTouchOverlay.setVisibility(View.INVISIBLE);

        rlTouchMask = view.findViewById(R.id.rlTouchMask);

        return view;
    }

    @SuppressLint("ClickableViewAccessibility") public void enterSettings() {
        // Any open detail pane is closed first, so settings always opens over the list and map.
        if (bInDetail) { // First restore detail pane if necessary
            returnFromDetail(view);
        }
        bInSettings = true; // Set this flag if entering settings

        // Place a touch listener on touch mask RelativeLayout to disallow touches while in settings mode
        rlTouchMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // Completely disable touches
            }
        });

        // Both containers are looked up on the activity, so the fragment's views must be attached
        // to it when settings opens.
        final LinearLayout mapContainer = getActivity().findViewById(R.id.llMapContainer);
        final LinearLayout settingsContainer = getActivity().findViewById(R.id.llSettingsContainer);
        // Settings opens with nothing to save: the save button is disabled and has no listener
        // until a filter change makes hasSettingsChanged true.
        bSettingsChanged = false;
        setSaveSettingsGraphics(false);
        btnSaveSettings.setOnTouchListener(null);
        // Called with bFromSettings true, so it only corrects All Locations and returns early
        // unless that flag flips.
        processButtonStates(true);

        // The in-memory flags are then replaced by the stored ones, which drops any unsaved choice
        // from an earlier visit, and all four buttons are redrawn to match.
        getSavedSettings();
        setSettingsInitialGraphicState();
        // All Locations can only be pressed when it is off; pressing it while it is on would
        // change nothing.
        if (!bAllLocationsActive) {
            btnAllLocations.setOnTouchListener(btnAllLocationsListener);
        } else {
            btnAllLocations.setOnTouchListener(null);
        }

        // Slide the settings pane in over the map
        settingsContainer.animate().setDuration(1).translationX(- settingsContainer.getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                // After the 1 ms jump puts the settings pane one width to the left, the map slides
                // right by its own width while the pane slides to 0, both over 300 ms.
                mapContainer.animate().setDuration(300).translationX(mapContainer.getWidth());

                settingsContainer.animate().setDuration(300).translationX(0);
            }
        });
        // The overlay makes the same two-step move and becomes visible only once it is off screen
        // to the left, so it slides in instead of appearing in place.
        rlNoTouchOverlay.animate().setDuration(1).translationX(- rlNoTouchOverlay.getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                rlNoTouchOverlay.setVisibility(View.VISIBLE);

                rlNoTouchOverlay.animate().setDuration(300).translationX(0);
            }
        });
    }

    /**
     * Closes the settings pane without saving. The in-memory flags stay as they are until
     * getSavedSettings reloads them.
     */
    @SuppressLint("ClickableViewAccessibility") private void returnFromSettings(View v) {
        bInSettings = false;
        // The settings pane can open over an open detail pane; in that case the header goes back
        // to the detail title at normal size.
        if (bInDetail) { // If we are still in detail pane then remove viewing settings text
            tvLocationFilterAndDetailHdr.setText("Location Details");
            tvLocationFilterAndDetailHdr.setTextSize(TypedValue.COMPLEX_UNIT_PX, LOCATION_FILTER_SIZE_NORMAL);
        }
        final LinearLayout mapContainer = getActivity().findViewById(R.id.llMapContainer);
        final LinearLayout settingsContainer = getActivity().findViewById(R.id.llSettingsContainer);

        // The map and the settings pane slide back over 300 ms; after that the pane's translation
        // is reset to 0.
        mapContainer.animate().setDuration(300).translationX(0);

        settingsContainer.animate().setDuration(300).translationX(-settingsContainer.getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {

                settingsContainer.animate().setDuration(1).translationX(0);
            }
        });

        // Remove touch listener from touch mask RelativeLayout
        rlTouchMask.setOnTouchListener(null);

        // Removing the mask listener above lets list and map touches through again at once, while
        // the overlay is hidden only after its slide-out ends.
        rlNoTouchOverlay.animate().setDuration(300).translationX(- rlNoTouchOverlay.getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                // De-register the overlay buttons to make sure they stop listening
                rlNoTouchOverlay.setOnTouchListener(null);
                rlNoTouchOverlay.setVisibility(View.INVISIBLE);
            }
        });
    }

    // Restores the slider to the LocationsView window
    private void returnFromDetail(View v) {
        // While settings is open the header is left for returnFromSettings to set; otherwise it is
        // rebuilt from the stored filters.
        if (!bInSettings) { // Only do this if we are coming from non-settings mode
            getSavedSettings();
            setLocationFilterText();
        }

        final ListView locList = (ListView)getActivity().findViewById(R.id.locationListView);
        final LinearLayout detailContainer = getActivity().findViewById(R.id.llLocDetailContainer);
        // The list slides back to 0 while the detail pane slides right by the list's width, both
        // over 300 ms.
        locList.animate().setDuration(300).translationX(0);

        detailContainer.animate().setDuration(300).translationX(locList.getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                // bInDetail stays true until the slide ends, so a call made during those 300 ms
                // still sees the detail pane as open.
                bInDetail = false;
                detailContainer.animate().setDuration(1).translationX(0);
                // The detail pane's translation is reset and it is scrolled to the top, so the
                // next record opens at its start.
                svLocDetailScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void onMapReady(MapDelegate map) {
        // Stored first, because updateLocationUI and getDeviceLocation both skip their map work
        // while mMap is null.
        mMap = map;

        // Turn on the My Location layer and the related control on the map.
        updateLocationUI();

        // Get the current location of the device and set the position of the map.
        getDeviceLocation();

        // Markers are added only when filtering kept at least one location; with an empty list the
        // map has no markers.
        if(!DynamoDBManager.filteredLocations.isEmpty()) {
            addLocationMarkers();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    // Called when the API client has connected.
    @Override
    public void onConnected(Bundle bundle) {
        // Clearing the busy flag lets the request go through even if an earlier registration never
        // delivered a result.
        bLocationUpdatesBusy = false;
        requestLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Redraws one default marker for each filtered location. A location whose latitude or
     * longitude does not parse as a double gets no marker, and a failed remote call on the map
     * throws MapRuntimeException.
     */
    private void addLocationMarkers() {
        // first clear the display
        try {
            BaseProxy mapProxy = mMap.remote;
            mapProxy.transactVoid(14, mapProxy.obtainData());
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
        for(int i=0; i<DynamoDBManager.filteredLocations.size(); i++) {
            try { // catch format exceptions
                MarkerOptionsWrapper markerOptions = new MarkerOptionsWrapper();
                // Anchor (0.5, 1) puts the bottom centre of the icon on the store position; the
                // info window anchor (0.5, 0) puts the window at the icon's top centre.
                markerOptions.anchorU = 0.5f;
                markerOptions.anchorV = 1;
                markerOptions.visible = true;
                markerOptions.flat = false;
                markerOptions.rotation = 0;
                markerOptions.infoWindowAnchorU = 0.5f;
                markerOptions.infoWindowAnchorV = 0;
                markerOptions.alpha = 1;
                // Store coordinates are held as strings. Double.parseDouble throws
                // NumberFormatException for text such as "abc", and the catch below then skips
                // that marker.
                markerOptions.position = new LatLng(Double.parseDouble(DynamoDBManager.filteredLocations.get(i).getStoreLatitude()), Double.parseDouble(DynamoDBManager.filteredLocations.get(i).getStoreLongitude()));
                markerOptions.icon = BitmapDescriptorFactory.defaultMarker();
                mMap.addMarker(markerOptions);
            } catch(NumberFormatException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Prompts the user for permission to use the device location.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
            // The map is inflated only once: after inflate() the stub has no parent, so later
            // calls skip both the inflation and a second getMapAsync.
            if(vsMapView.getParent() != null) {
                vsMapView.inflate();
                ((SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
            }
        } else {
            // The result comes back with request code PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION,
            // which onRequestPermissionsResult and inflateMap both check for.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION },
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Handles a permission result passed in by its caller. For this request code the map is
     * inflated whether permission was granted or denied, so a user who denied it still gets a map,
     * which getDeviceLocation, called from onMapReady, centres on the default location.
     */
    public void inflateMap(int requestCode, int[] grantResults) {
        // Starts false, so a different request code or an empty or denied result leaves the My
        // Location layer off in updateLocationUI.
        mLocationPermissionGranted = false;
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true;
                // May run before the map exists. The lookup still starts, but its camera moves are
                // skipped while mMap is null and only the list sort uses the position.
                getDeviceLocation();
            }
            if (vsMapView.getParent() != null) {
                vsMapView.inflate();
                ((SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
            }
        }
        updateLocationUI();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onPause() {
        super.onPause();
        // Stop location updates when Activity is no longer active
        if (mFusedLocationProviderClient != null) {
            // Cleared together with removing the callback, so the next onResume can register
            // again.
            bLocationUpdatesBusy = false;
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }

    // Callback for the result of the location permission request
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                // A grant calls getLocationPermission again, which now finds the permission and
                // inflates the map, with the progress indicator showing during the load. A denial
                // does nothing here.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((MainActivity) getActivity()).showProgressIndicator();
                    getLocationPermission();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentContext = context;
        // After the first onResume both clients exist, so coming back to the foreground
        // re-registers the updates that onPause removed. On the first resume the API client is
        // built, and its onConnected requests updates.
        if (mGoogleApiClient != null && mFusedLocationProviderClient != null) {
            bLocationUpdatesBusy = false;
            requestLocationUpdates();
        } else {
            buildGoogleApiClient();
        }
    }

    /**
     * Get the current location of the device and add LocationListener.
     */
    @SuppressLint("MissingPermission")
    private void getDeviceLocation() {
        /*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            // Without permission the camera goes to mDefaultLocation at INITIAL_ZOOM; with it, a
            // one-time request for the device location is sent and its result is handled
            // asynchronously.
            if (mLocationPermissionGranted) {
                ApiClientBase locationClient = mFusedLocationProviderClient;
                RemoteCall callBuilder = new RemoteCall();
                callBuilder.autoResolve = true;
                callBuilder.call = new ProviderHandle(locationClient);
                callBuilder.methodKey = 2414;
                // The completion listener runs later; the code after this block, including the
                // zoom reset, runs before any result arrives.
                locationClient.execute(0, new RemoteCall(callBuilder, callBuilder.features, callBuilder.autoResolve, callBuilder.methodKey))
                        .addOnCompleteListener(getActivity(), new OnCompleteListener() {
                            @Override
                            public void onComplete(@NonNull Task task) {
                                if (task.isSuccessful()) {
                                    // Set the map's camera position to the current location of the device.
                                    mLastKnownLocation = (Location) task.getResult();
                                    // A successful task can still return a null location; then
                                    // neither the camera nor the list changes.
                                    if(mLastKnownLocation != null) {
                                        // The map may not be ready when this runs from inflateMap;
                                        // the sort below still uses the position.
                                        if(mMap != null) {
                                            mMap.moveCamera(MapUtils.newLatLngZoom(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()), LocationsFragment.DEFAULT_ZOOM));
                                        }

                                        // Re-sorts the filtered list by distance from the new
                                        // position.
                                        sortLocations();
                                    }
                                } else {
                                    // On failure the camera falls back to mDefaultLocation at
                                    // DEFAULT_ZOOM and the My Location button is hidden; the
                                    // exception is discarded.
                                    task.getException();
                                    if(mMap != null) {
                                        mMap.moveCamera(MapUtils.newLatLngZoom(mDefaultLocation, LocationsFragment.DEFAULT_ZOOM));
                                        mMap.getUiSettings().setMyLocationButtonEnabled(false);
                                    }
                                }
                            }
                        });
            } else {
                if(mMap != null) {
                    mMap.moveCamera(MapUtils.newLatLngZoom(mDefaultLocation, LocationsFragment.INITIAL_ZOOM));
                    mMap.getUiSettings().setMyLocationButtonEnabled(false);
                }
            }
            // Set on every path, so the next list-item click zooms to DEFAULT_ZOOM even when the
            // camera was left at INITIAL_ZOOM: 6.0 becomes 14.2 on that click.
            fChangeZoomLevel = DEFAULT_ZOOM; // reset the zoom level here
        } catch (SecurityException e)  {
            e.getMessage();
        }
    }

    /**
     * Builds the header from the in-memory flags. All Locations takes priority over any amenity, a
     * single amenity gives a fixed title, and two or three amenities are joined into a sentence.
     * With no flag set at all, the header is only the "Locations with " prefix.
     */
    public void setLocationFilterText() {
        // The size is reset first, so a header shrunk for a long filter sentence returns to normal
        // size when fewer filters are chosen.
        tvLocationFilterAndDetailHdr.setTextSize(TypedValue.COMPLEX_UNIT_PX, LOCATION_FILTER_SIZE_NORMAL);
        if(bAllLocationsActive) {
            tvLocationFilterAndDetailHdr.setText("List of ALL Locations");

        } else {
            int iAmenityCount = 0;
            ArrayList<String> amenityList = new ArrayList<>();
            if (bAmenity1Active) {
                amenityList.add("a C-Store");
                iAmenityCount++;
            }
            if (bAmenity2Active) {
                amenityList.add("Fuel");
                iAmenityCount++;
            }
            if (bAmenity3Active) {
                amenityList.add("a Car Wash");
                iAmenityCount++;
            }
            if(iAmenityCount == 1) {
                if(bAmenity1Active) {
                    tvLocationFilterAndDetailHdr.setText("List of C-Store Locations");
                } else if(bAmenity2Active) {
                    tvLocationFilterAndDetailHdr.setText("List of Fuel Locations");
                } else if(bAmenity3Active) {
                    tvLocationFilterAndDetailHdr.setText("List of Car Wash Locations");
                }
            } else {
                // Example with all three filters: "a C-Store" is followed by a comma and a space,
                // and "Fuel" by a newline when deviceWidth is under 800 and then " AND ". The
                // result is "Locations with a C-Store, Fuel", a newline, then " AND a Car Wash";
                // on wider screens it is all on one line.
                int filterCount = amenityList.size();
                int i = 0;
                String filterText = "Locations with ";
                for(String s : amenityList) {
                    i++;
                    filterText += s;
                    // A comma follows every name except the last two, so two filters get no comma
                    // and three get one.
                    if(i < filterCount-1) {
                        filterText += ",";
                    }
                    if(filterCount > 2 && i == 2) { // Insert a newline if more than 2 filters
                        if(deviceWidth < 800) {
                            filterText += "\n";
                        }
                    } else if(i < filterCount-1) {
                        filterText += " ";
                    }

                    // " AND " goes after the second-to-last name, which with two filters is the
                    // first.
                    if(i == filterCount-1) {
                        // Narrow-screen example with two filters: "Locations with a C-Store" is 24
                        // characters, and adding 10 for "a Car Wash" gives 34, over 30, so a
                        // newline goes before " AND ". With "Fuel" and "a Car Wash" the count is
                        // 19 + 10 = 29, so the header stays on one line.
                        if(bNarrowScreen && filterCount == 2) {
                            int iLastFilterLength = amenityList.get(1).length();
                            int iStringLength = filterText.length() + iLastFilterLength;
                            if (iStringLength > 30) {
                                filterText += "\n";
                            }
                        }
                        filterText += " AND ";
                    }
                }
                // Below 800 dp, narrow screens always get the smallest size; other screens shrink
                // only when the sentence, newlines included, is longer than 35 characters.
                if(deviceWidth < 800) {
                    if(bNarrowScreen) {
                        tvLocationFilterAndDetailHdr.setTextSize(TypedValue.COMPLEX_UNIT_PX, LOCATION_FILTER_SIZE_NARROW_SMALL);
                    } else if (filterText.length() > 35) {
                        tvLocationFilterAndDetailHdr.setTextSize(TypedValue.COMPLEX_UNIT_PX, LOCATION_FILTER_SIZE_SMALL);
                    }
                }
                tvLocationFilterAndDetailHdr.setText(filterText);
            }
        }
    }

    public void createFilteredLocationsList() { // Fill filteredLocations based on amenity button flags
        DynamoDBManager.filteredLocations.clear(); // first clear the list
        // Selected filters are combined with AND, so a location stays only if it passes every one.
        // With none selected the inner loop never runs, bMatch stays true and every location is
        // kept, which gives the All Locations list.
        ArrayList<Integer> amenities = new ArrayList<>();

        if(bAmenity1Active) {
            amenities.add(1);
        }
        if(bAmenity2Active) {
            amenities.add(2);
        }
        if(bAmenity3Active) {
            amenities.add(3);
        }
        for(com.gardedex.aws.dynamodb.model.Location loc: DynamoDBManager.locations) {
            boolean bMatch = true;
            for(int i : amenities) {
                switch (i) {
                    case 1:
                        // The C-Store test rejects only the exact category2 value "none"; the fuel
                        // and car wash tests reject only the exact string "No", so "no" in lower
                        // case counts as available.
                        if (loc.getCategory2().equals("none")) { // Get C-Stores
                            bMatch = false;
                        }
                        break;
                    case 2:
                        if (loc.getFFuel().equals("No")) {
                            bMatch = false;
                        }
                        break;
                    case 3:
                        if (loc.getFCarWash().equals("No")) {
                            bMatch = false;
                        }
                        break;
                    // No other value is added to amenities above, so this branch is not reached;
                    // any other code would reject the location.
                    default:
                        bMatch = false;
                }
                if(!bMatch) {
                    break; // don't search anymore
                }
            }
            if(bMatch) {
                DynamoDBManager.filteredLocations.add(loc);
            }
        }
    }

    /**
     * Only the image and flag are reset; no action runs.
     */
    private void onCancelSettingsBtnTouchAction() {
        btnSettings.setImageResource(R.drawable.loc_settings_normal);
        bSettingsTouchWithinBounds = false;
    }

    private void onCancelSaveSettingsBtnTouchAction() {
        btnSaveSettings.setImageResource(R.drawable.loc_save_normal);
        bSaveSettingsTouchWithinBounds = false;
    }

    /**
     * An abandoned press restores the real state: the icon stays on if All Locations is active,
     * and otherwise the highlight shown on DOWN is fully dimmed.
     */
    private void onCancelAllLocationsBtnTouchAction() {
        if(bAllLocationsActive) {
            btnAllLocations.setImageResource(R.drawable.loc_all_on);
        } else {
            setAllLocationsGraphicsOff();
            btnAllLocations.setImageResource(R.drawable.loc_all_off);
        }
        bAllLocationsTouchWithinBounds = false;
    }

    /**
     * Same restore rule for the first amenity; the second and third helpers below follow it for
     * their own buttons.
     */
    private void onCancelAmenity1TouchAction() {
        if(bAmenity1Active) {
            btnAmenity1.setImageResource(R.drawable.loc_cstore_on);
        } else {
            setAmenity1GraphicsOff();
            btnAmenity1.setImageResource(R.drawable.loc_cstore_off);
        }
        bAmenity1TouchWithinBounds = false;
    }

    private void onCancelAmenity2TouchAction() {
        if(bAmenity2Active) {
            btnAmenity2.setImageResource(R.drawable.loc_fuel_on);
        } else {
            setAmenity2GraphicsOff();
            btnAmenity2.setImageResource(R.drawable.loc_fuel_off);
        }
        bAmenity2TouchWithinBounds = false;
    }

    private void onCancelAmenity3TouchAction() {
        if(bAmenity3Active) {
            btnAmenity3.setImageResource(R.drawable.loc_carwash_on);
        } else {
            setAmenity3GraphicsOff();
            btnAmenity3.setImageResource(R.drawable.loc_carwash_off);
        }
        bAmenity3TouchWithinBounds = false;
    }

    /**
     * Builds and connects an API client for the fused location provider.
     */
    synchronized public void buildGoogleApiClient() {
        // Create an instance of GoogleAPIClient.
        ClientBuilder clientBuilder = new ClientBuilder(getActivity());
        // This fragment receives both onConnected and onConnectionFailed; onConnected is the one
        // that starts location updates.
        clientBuilder.connectionCallbacks.add(this);
        clientBuilder.failedListeners.add(this);
        Api locationApi = LocationServices.api;
        Preconditions.checkNotNull(locationApi, "Api must not be null");
        // The location API is added with no options.
        clientBuilder.apis.put(locationApi, null);
        Preconditions.checkNotNull(locationApi.clientBuilder, "Base client builder must not be null");
        // The scope list is empty, so no implied or required scopes are added.
        List scopes = Collections.emptyList();
        clientBuilder.impliedScopes.addAll(scopes);
        clientBuilder.requiredScopes.addAll(scopes);
        ClientImpl apiClient = clientBuilder.build();
        mGoogleApiClient = apiClient;
        // Connecting is asynchronous; requestLocationUpdates runs from onConnected once the
        // connection succeeds.
        apiClient.connect(); // Connect to API client
    }

    /**
     * Requests periodic location updates from the fused location provider.
     */
    public void requestLocationUpdates() {
        // While an earlier registration has not yet delivered a result, the call is skipped, so
        // onCreateView, onConnected and onResume do not stack registrations.
        if(bLocationUpdatesBusy) {
            return; // return if already processing call
        }
        // Without fine location permission nothing is registered and the busy flag keeps its
        // value.
        if(ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Any earlier registration of the same callback is removed before the new one is
            // built.
            if(mFusedLocationProviderClient != null) {
                mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
            }
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(MAPS_UPDATE_INTERVAL_MS);  // Sets the desired interval for active location updates.
            // Sets the fastest rate for active location updates.
            mLocationRequest.setFastestInterval(MAPS_UPDATE_FASTEST_INTERVAL_MS);
            // Balanced power priority with the 10-second intervals set above.
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY); // Set the priority of the request

            // Register the callback with the location client on the current looper
            ApiClientBase locationClient = mFusedLocationProviderClient;
            // The callback is delivered on the calling thread's looper; the lifecycle methods that
            // call this run on the main thread.
            Looper looper = Looper.myLooper();
            LocationRequestInfo requestInfo = new LocationRequestInfo(mLocationRequest, LocationRequestInfo.EMPTY_CLIENTS,
                    null, false, false, false, null, false, false, null, Long.MAX_VALUE);
            // On a thread without a looper, myLooper() is still null on the second read, so
            // checkState throws IllegalStateException.
            if (looper == null) {
                Preconditions.checkState(Looper.myLooper() != null,
                        "Can't create handler inside thread that has not called Looper.prepare()");
                looper = Looper.myLooper();
            }
            String listenerType = LocationCallback.class.getSimpleName();
            Preconditions.checkNotNull(mLocationCallback, "Listener must not be null");
            Preconditions.checkNotNull(looper, "Looper must not be null");
            // Wraps the callback with the looper and the callback class's simple name as its
            // listener type.
            ListenerHolder listenerHolder = new ListenerHolder(looper, mLocationCallback, listenerType);
            RequestHolder requestHolder = new RequestHolder();
            requestHolder.listenerHolder = listenerHolder;
            requestHolder.active = true;
            // The registration, the request holder used as its unregister side and the listener
            // holder are collected in one request builder.
            UpdateRegistration registration = new UpdateRegistration(locationClient, requestHolder, mLocationCallback,
                    requestInfo, listenerHolder);
            RequestBuilder requestBuilder = new RequestBuilder(5);
            requestBuilder.register = registration;
            requestBuilder.unregister = requestHolder;
            requestBuilder.holder = listenerHolder;
            requestBuilder.methodKey = 2436;
            ListenerKey listenerKey = listenerHolder.key;
            Preconditions.checkNotNull(listenerKey, "Key must not be null");
            // The holder read back from the builder must still have a key; a released holder fails
            // with "Listener has already been released."
            ListenerHolder registeredHolder = (ListenerHolder) requestBuilder.holder;
            int methodKey = requestBuilder.methodKey;
            RegisterListenerMethod registerRequest = new RegisterListenerMethod(requestBuilder, registeredHolder, methodKey);
            UnregisterCall unregisterCall = new UnregisterCall(requestBuilder, listenerKey);
            Preconditions.checkNotNull(registeredHolder.key, "Listener has already been released.");
            ApiManager apiManager = locationClient.manager;
            // The task source is prepared with the API manager before the register call is queued.
            TaskCompletionSource taskSource = new TaskCompletionSource();
            apiManager.prepareTask(taskSource, methodKey, locationClient);
            RegisterCall registerCall = new RegisterCall(new RegistrationPair(registerRequest, unregisterCall), taskSource);
            // The registration is posted to the API manager's handler with the current sequence
            // value, so the work runs asynchronously after this method returns.
            Handler handler = apiManager.handler;
            handler.sendMessage(handler.obtainMessage(8,
                    new ApiCallMessage(registerCall, apiManager.sequence.get(), locationClient)));
            // Set once the message is posted; the next location result clears it.
            bLocationUpdatesBusy = true;
        }
    }

    /**
     * Matches the map's My Location layer and button to mLocationPermissionGranted; does nothing
     * before onMapReady.
     */
    @SuppressLint("MissingPermission")
    private void updateLocationUI() {
        if (mMap == null) {
            return;
        }
        try {
            if (mLocationPermissionGranted) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Without permission the old position is dropped, so refreshListView stops sorting
                // by distance.
                mLastKnownLocation = null;
            }
        } catch (SecurityException  e)  {
            // A SecurityException from the map is discarded and the map UI is left unchanged.
            e.getMessage();
        }
    }

    /**
     * Computes each filtered location's distance from mLastKnownLocation and sorts the shared list
     * nearest first; callers must make sure mLastKnownLocation is non-null.
     */
    private void sortLocations() {
        for(int i=0; i<DynamoDBManager.filteredLocations.size(); i++) {
            try {
                // Utils.distance gets both latitudes, then both longitudes, then two zeros. A
                // location whose coordinates do not parse keeps its previous distance and is
                // sorted by it.
                DynamoDBManager.filteredLocations.get(i).setDistance(Utils.distance(mLastKnownLocation.getLatitude(), Double.parseDouble(DynamoDBManager.filteredLocations.get(i).getStoreLatitude()), mLastKnownLocation.getLongitude(), Double.parseDouble(DynamoDBManager.filteredLocations.get(i).getStoreLongitude()), 0, 0));
            } catch(NumberFormatException e) {
                e.getMessage();
            }
        }
        // The sort reorders filteredLocations itself. List positions used by item clicks
        // therefore refer to the sorted order.
        Collections.sort(DynamoDBManager.filteredLocations, new Comparator<com.gardedex.aws.dynamodb.model.Location>() {
            // Double.compare gives ascending order, and Collections.sort is stable, so equal
            // distances keep their earlier relative order.
            public int compare(com.gardedex.aws.dynamodb.model.Location obj1, com.gardedex.aws.dynamodb.model.Location obj2) {
                // Compare values of two objects for sorting
                return Double.compare(obj1.getDistance(), obj2.getDistance());
            }
        });
        // When the fragment is detached the UI refresh is skipped, but the sort has already taken
        // effect.
        if(getActivity() == null) {
            return;
        }
        // Update the view on the main UI thread
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The adapter gets the reordered list on the UI thread.
                locationsAdapter.refreshLocations(DynamoDBManager.filteredLocations);
            }
        });
    }

    /**
     * Replaces the four in-memory filter flags with the stored values. Called before the list is
     * built, when settings opens and when the detail pane closes outside settings.
     */
    public void getSavedSettings() {
        bAllLocationsActive = localData.isLocAllLocationsEnabled();
        bAmenity1Active = localData.isLocAmenity1Enabled();
        bAmenity2Active = localData.isLocAmenity2Enabled();
        bAmenity3Active = localData.isLocAmenity3Enabled();
    }

    /**
     * True if any in-memory flag differs from its stored value; the checks stop at the first
     * difference.
     */
    public boolean hasSettingsChanged() {
        boolean bRetVal = false;
        if(localData.isLocAllLocationsEnabled() != bAllLocationsActive) {
            bRetVal = true;
        } else if(localData.isLocAmenity1Enabled() != bAmenity1Active) {
            bRetVal = true;
        } else if(localData.isLocAmenity2Enabled() != bAmenity2Active) {
            bRetVal = true;
        } else if(localData.isLocAmenity3Enabled() != bAmenity3Active) {
            bRetVal = true;
        }
        return bRetVal;
    }

    /**
     * Turns off every active amenity and its graphics; processButtonStates then finds no amenity
     * active and turns All Locations on.
     */
    private void processAllLocationsBtn() {
        if(bAmenity1Active) {
            bAmenity1Active = false;
            setAmenity1Graphics(false);
        }
        if(bAmenity2Active) {
            bAmenity2Active = false;
            setAmenity2Graphics(false);
        }
        if(bAmenity3Active) {
            bAmenity3Active = false;
            setAmenity3Graphics(false);
        }
        btnAllLocations.playSoundEffect(SoundEffectConstants.CLICK);
        // With false, the save button state is also re-checked, so going back to the stored choice
        // disables saving again.
        processButtonStates(false);
    }

    /**
     * Toggles the first filter. Turning an amenity on while All Locations is on switches All
     * Locations off in processButtonStates, and turning off the last amenity switches it back on.
     */
    private void processAmenity1Btn() {
        bAmenity1Active = !bAmenity1Active;
        setAmenity1Graphics(bAmenity1Active);
        processButtonStates(false);
    }

    private void processAmenity2Btn() {
        bAmenity2Active = !bAmenity2Active;
        setAmenity2Graphics(bAmenity2Active);
        processButtonStates(false);
    }

    private void processAmenity3Btn() {
        bAmenity3Active = !bAmenity3Active;
        setAmenity3Graphics(bAmenity3Active);
        processButtonStates(false);
    }

    /**
     * Keeps All Locations consistent with the amenities, then enables or disables saving. Example:
     * with only Fuel active, turning Fuel off leaves no amenity, so All Locations turns on and
     * loses its listener; if All Locations is what is stored, hasSettingsChanged is false and the
     * save button is disabled again.
     */
    public void processButtonStates(boolean bFromSettings) {
        boolean bAllLocationChanged = false;
        if(!bAmenity1Active && !bAmenity2Active && !bAmenity3Active) {
            if(!bAllLocationsActive) {
                bAllLocationsActive = true;
                // All Locations is now on and cannot be pressed, so its listener is removed.
                btnAllLocations.setOnTouchListener(null);
                bAllLocationChanged = true;
            }
        } else {
            if(bAllLocationsActive) {
                bAllLocationsActive = false;
                // With an amenity active, All Locations becomes pressable so the amenities can be
                // cleared.
                btnAllLocations.setOnTouchListener(btnAllLocationsListener);
                bAllLocationChanged = true;
            }
        }
        if(bAllLocationChanged) {
            setAllLocationsGraphics(bAllLocationsActive);
        }
        // When called from enterSettings, the rest runs only if All Locations had to flip.
        if(bFromSettings && !bAllLocationChanged) {
            return;
        }
        if (hasSettingsChanged()) {
            // The graphics and listener change only on a transition, which bSettingsChanged
            // tracks.
            if (!bSettingsChanged) {
                bSettingsChanged = true;
                setSaveSettingsGraphics(true);
                btnSaveSettings.setOnTouchListener(btnSaveSettingsListener);
            }
        } else {
            if(bSettingsChanged) {
                bSettingsChanged = false;
                setSaveSettingsGraphics(false);
                btnSaveSettings.setOnTouchListener(null);
            }
        }
    }

    /**
     * Stores the in-memory filters, rebuilds the filtered list and closes the settings pane; does
     * nothing when nothing differs from the stored values.
     */
    public void processSaveSettings() {
        if (!hasSettingsChanged()) {
            return;
        }
        setSaveSettingsGraphics(false);
        // The header is rebuilt from the in-memory flags, the same values stored below.
        setLocationFilterText();
        // The four setters are static on LocalDataManager; apply() on the localData instance runs
        // after all four.
        LocalDataManager.setLocAllLocationsEnabled(bAllLocationsActive);
        LocalDataManager.setLocAmenity1Enabled(bAmenity1Active);
        LocalDataManager.setLocAmenity2Enabled(bAmenity2Active);
        LocalDataManager.setLocAmenity3Enabled(bAmenity3Active);
        localData.apply();
        // The list is rebuilt from the new flags before returnFromSettings slides the pane away.
        createFilteredLocationsList();
        refreshListView();
        returnFromSettings(this.getView());

    }

    /**
     * Each call binds a new adapter over DynamoDBManager.filteredLocations and replaces the
     * item-click handler. It then redraws markers, re-sorts if a position is known and hides the
     * progress indicator unless a fetch is pending.
     */
    public void refreshListView() {
        locationsAdapter = new LocationAdapter(getActivity(), DynamoDBManager.filteredLocations);
        // Found through view, so this needs onCreateView to have run.
        ListView listView = view.findViewById(R.id.locationListView);
        listView.setAdapter(locationsAdapter);
        // Move the map camera to the clicked location
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // which is used directly as an index into DynamoDBManager.filteredLocations.
            public void onItemClick(AdapterView<?> parent, View v,
                                    int which, long id) {
                try {
                    // A negative fChangeZoomLevel means no zoom is pending: the camera update is
                    // built from the target position alone through the factory proxy and then
                    // applied to the map.
                    if(fChangeZoomLevel < 0) {
                        MapDelegate map = mMap;
                        LatLng target = new LatLng(Double.parseDouble(DynamoDBManager.filteredLocations.get(which).getStoreLatitude()), Double.parseDouble(DynamoDBManager.filteredLocations.get(which).getStoreLongitude()));
                        IObjectWrapper cameraWrapper;
                        try {
                            BaseProxy factoryProxy = MapUtils.cameraUpdateFactory;
                            Preconditions.checkNotNull(factoryProxy, "CameraUpdateFactory is not initialized");
                            Parcel data = factoryProxy.obtainData();
                            ParcelUtils.writeParcelable(data, target);
                            // The factory returns the camera update as a binder, which is wrapped
                            // as an IObjectWrapper and checked for null before it goes to the map.
                            Parcel reply = factoryProxy.transactForReply(8, data);
                            cameraWrapper = IObjectWrapperStub.asInterface(reply.readStrongBinder());
                            reply.recycle();
                            Preconditions.checkNotNull(cameraWrapper);
                        } catch (RemoteException e) {
                            throw new MapRuntimeException(e);
                        }
                        try {
                            // Both branches use this same transaction to apply the wrapped camera
                            // update to the map.
                            BaseProxy mapProxy = map.remote;
                            Parcel data = mapProxy.obtainData();
                            ParcelUtils.writeStrongInterface(data, cameraWrapper);
                            mapProxy.transactVoid(5, data);
                        } catch (RemoteException e) {
                            throw new MapRuntimeException(e);
                        }
                    } else {
                        // A pending zoom is used once: the camera goes to the store at
                        // fChangeZoomLevel, and the reset below makes later clicks take the
                        // position-only path.
                        MapDelegate map = mMap;
                        CameraUpdate cameraUpdate = MapUtils.newLatLngZoom( // Explicitly set zoom for filter
                                new LatLng(Double.parseDouble(DynamoDBManager.filteredLocations.get(which).getStoreLatitude()), Double.parseDouble(DynamoDBManager.filteredLocations.get(which).getStoreLongitude())), fChangeZoomLevel);
                        try {
                            BaseProxy mapProxy = map.remote;
                            IObjectWrapper cameraWrapper = cameraUpdate.delegate;
                            Parcel data = mapProxy.obtainData();
                            ParcelUtils.writeStrongInterface(data, cameraWrapper);
                            mapProxy.transactVoid(5, data);
                        } catch (RemoteException e) {
                            throw new MapRuntimeException(e);
                        }
                        fChangeZoomLevel = -1; // reset zoom level
                    }
                } catch(NumberFormatException e) {
                    // A location whose coordinates do not parse is ignored and the camera stays
                    // where it is.
                    e.getMessage();
                }
            }
        });

        // Markers are redrawn only once the map is ready; before that, onMapReady draws them.
        if(mMap != null) {
            addLocationMarkers();
        }

        // Sorting needs a position; without one the list keeps the order of
        // DynamoDBManager.locations.
        if(mLastKnownLocation != null) {
            sortLocations();
        }
        // The indicator stays up while the fetch started in onCreate is pending; the Receiver's
        // refresh hides it once the data arrives.
        if(!bWaitForDataUpdate) {
            ((MainActivity) getActivity()).hideProgressIndicator();
        }
    }

    /**
     * Both panes can close in one call, settings first: returnFromDetail then sees bInSettings
     * false and rebuilds the filter header.
     */
    public boolean returnFromSettingsOrDetail() {
        // Leaves the settings and/or detail view; returns true if either was open
        boolean retval = false;

        if(LocationsFragment.bInSettings) {
            returnFromSettings(getView());
            retval = true;
        }

        if(LocationsFragment.bInDetail) {
            returnFromDetail(getView());
            retval = true;
        }
        return retval;
    }

    /**
     * Enabled shows the normal save image at full alpha with a bold label; disabled shows the
     * disabled image at alpha 0.2 with a normal label.
     */
    public void setSaveSettingsGraphics(boolean bState) {
        if(bState) {
            btnSaveSettings.setImageResource(R.drawable.loc_save_normal);
            setSaveSettingsGraphicsOn();
        } else {
            btnSaveSettings.setImageResource(R.drawable.loc_save_disabled);
            setSaveSettingsGraphicsOff();
        }
    }

    public void setSaveSettingsGraphicsOn() {
        btnSaveSettings.setAlpha(1f);
        tvSaveSettings.setTextColor(ACTIVE_BTN_TEXT_COLOR);
        tvSaveSettings.setTypeface(null, Typeface.BOLD);
    }

    public void setSaveSettingsGraphicsOff() {
        btnSaveSettings.setAlpha(INACTIVE_SAVE_BTN_IMAGE_ALPHA);
        tvSaveSettings.setTextColor(INACTIVE_SAVE_BTN_TEXT_COLOR);
        tvSaveSettings.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Sets the icon image as well as alpha and label style; during a press only the On and Off
     * helpers are used, because the listener sets the image itself.
     */
    public void setAllLocationsGraphics(boolean bState) {
        if(bState) {
            btnAllLocations.setImageResource(R.drawable.loc_all_on);
            setAllLocationGraphicsOn();
        } else {
            btnAllLocations.setImageResource(R.drawable.loc_all_off);
            setAllLocationsGraphicsOff();
        }
    }

    public void setAllLocationGraphicsOn() {
        btnAllLocations.setAlpha(1f);
        tvAllLocations.setTextColor(ACTIVE_BTN_TEXT_COLOR);
        tvAllLocations.setTypeface(null, Typeface.BOLD);
    }

    public void setAllLocationsGraphicsOff() {
        btnAllLocations.setAlpha(LocationsFragment.INACTIVE_BTN_IMAGE_ALPHA);
        tvAllLocations.setTextColor(INACTIVE_BTN_TEXT_COLOR);
        tvAllLocations.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Same on/off pattern for each amenity: alpha 1 with a bold label against alpha 0.72 with a
     * normal label.
     */
    public void setAmenity1Graphics(boolean bState) {
        if(bState) {
            btnAmenity1.setImageResource(R.drawable.loc_cstore_on);
            setAmenity1GraphicsOn();
        } else {
            btnAmenity1.setImageResource(R.drawable.loc_cstore_off);
            setAmenity1GraphicsOff();
        }
    }

    public void setAmenity1GraphicsOn() {
        btnAmenity1.setAlpha(1f);
        tvAmenity1.setTextColor(ACTIVE_BTN_TEXT_COLOR);
        tvAmenity1.setTypeface(null, Typeface.BOLD);
    }

    public void setAmenity1GraphicsOff() {
        btnAmenity1.setAlpha(LocationsFragment.INACTIVE_BTN_IMAGE_ALPHA);
        tvAmenity1.setTextColor(INACTIVE_BTN_TEXT_COLOR);
        tvAmenity1.setTypeface(null, Typeface.NORMAL);
    }

    public void setAmenity2Graphics(boolean bState) {
        if(bState) {
            btnAmenity2.setImageResource(R.drawable.loc_fuel_on);
            setAmenity2GraphicsOn();
        } else {
            btnAmenity2.setImageResource(R.drawable.loc_fuel_off);
            setAmenity2GraphicsOff();
        }
    }

    public void setAmenity2GraphicsOn() {
        btnAmenity2.setAlpha(1f);
        tvAmenity2.setTextColor(ACTIVE_BTN_TEXT_COLOR);
        tvAmenity2.setTypeface(null, Typeface.BOLD);
    }

    public void setAmenity2GraphicsOff() {
        btnAmenity2.setAlpha(LocationsFragment.INACTIVE_BTN_IMAGE_ALPHA);
        tvAmenity2.setTextColor(INACTIVE_BTN_TEXT_COLOR);
        tvAmenity2.setTypeface(null, Typeface.NORMAL);
    }

    public void setAmenity3Graphics(boolean bState) {
        if(bState) {
            btnAmenity3.setImageResource(R.drawable.loc_carwash_on);
            setAmenity3GraphicsOn();
        } else {
            btnAmenity3.setImageResource(R.drawable.loc_carwash_off);
            setAmenity3GraphicsOff();
        }
    }

    public void setAmenity3GraphicsOn() {
        btnAmenity3.setAlpha(1f);
        tvAmenity3.setTextColor(ACTIVE_BTN_TEXT_COLOR);
        tvAmenity3.setTypeface(null, Typeface.BOLD);
    }

    public void setAmenity3GraphicsOff() {
        btnAmenity3.setAlpha(LocationsFragment.INACTIVE_BTN_IMAGE_ALPHA);
        tvAmenity3.setTextColor(INACTIVE_BTN_TEXT_COLOR);
        tvAmenity3.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Redraws all four filter buttons from the current flags; enterSettings calls it right after
     * loading the stored settings.
     */
    public void setSettingsInitialGraphicState() {
        setAllLocationsGraphics(bAllLocationsActive);
        setAmenity1Graphics(bAmenity1Active);
        setAmenity2Graphics(bAmenity2Active);
        setAmenity3Graphics(bAmenity3Active);
    }
}
