/*
 * Shows the player's status page: counts of promotion, store and social casino rewards, point and
 * bell totals, a QR code built from the player UUID, and animated tiles that open the rewards
 * screen or the scan action. onCreate starts a background refresh of DynamoDBManager's static data
 * when the network is up. When that refresh returns on the main thread, processPostRefreshData
 * either opens the rewards activity for a pending auto-navigation key or redraws the badges.
 * onCreateView binds the views, scales their text to the screen and starts the frame animations.
 * onResume redraws the badges and reattaches the touch listeners, which the promo, store and
 * history handlers detach on a completed tap.
 */
package com.gardedex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.activity.YourRewardsActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.other.CircularTextView;
import com.gardedex.other.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/**
 * The touch listeners act on ACTION_UP themselves and never call performClick, which is what this
 * lint suppression covers.
 */
@SuppressLint("ClickableViewAccessibility")
public class StatusFragment extends Fragment {

	private static final String LOG_TAG = "StatusFragment";
	/**
	 * Set once in onCreate from the host activity and republished to MainActivity.currentContext
	 * on each resume; resizeTextViews reads resources through it.
	 */
	Context context;

	CircularTextView tvPromoBadge;
	CircularTextView tvStoreBadge;
	CircularTextView tvCasinoBadge;

	TextView tvPointCount;
	TextView tvBadgeCount;

	TextView tvPromo;
	TextView tvStore;
	TextView tvRewardCode;
	TextView tvHistory;
	TextView tvCasino;


	ImageView imgPromo;
	ImageView imgStore;	
	ImageView imgQRCode;
	ImageView imgHistory;
	ImageView imgSlot1;
	ImageView imgSlot2;
	RelativeLayout rlSlotMiddleSection;

	AnimationDrawable promoAnimation;
	AnimationDrawable storeAnimation;
	AnimationDrawable historyAnimation;
	AnimationDrawable slotAnimation;

	/**
	 * The colour resource is read as a string, because refreshViews passes it to the badges'
	 * stroke and fill setters; it is set in onCreateView before the first refreshViews call there.
	 */
	String TERRIBLES_RED;

	/**
	 * Each flag is set on ACTION_DOWN and cleared when the finger leaves the view or the gesture
	 * is cancelled; ACTION_UP launches only while the flag is still set.
	 */
	private boolean bPromoTouchStayedWithinBounds;
	private boolean bStoreTouchStayedWithinBounds;
	private boolean bHistoryTouchStayedWithinBounds;
	private boolean bSlotTouchStayedWithinBounds;
	private boolean bRewardCodeTouchStayedWithinBounds;

	/**
	 * Points at the most recently created page so staticRefreshViews can reach it; onDestroy
	 * clears it only if it still points at this page, so a newer page's reference survives an
	 * older page's destruction.
	 */
	public static StatusFragment instance;

	/**
	 * True only when MainActivity held a non-empty navigation key at creation;
	 * processPostRefreshData consumes it once.
	 */
	boolean bAutoNavigate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		MainActivity.currentContext = context;
		instance = this;

		bAutoNavigate = false;
		MainActivity.getInstance();
		// The key is copied at creation, so later changes to MainActivity's key do not affect this
		// page; isEmpty is called on it, so it must not be null here.
		sAutoNavigationKeyCopy = MainActivity.sAutoNavigationKey;
		if (!sAutoNavigationKeyCopy.isEmpty())
			bAutoNavigate = true;

		// Only processPostRefreshData hides the progress indicator after a refresh. With no
		// network it is hidden here and the refresh button is offered instead; the
		// auto-navigation flag stays set without being acted on.
		if (Utils.isNetworkAvailable(getContext())) {
			((MainActivity) getActivity()).showProgressIndicator();
			refreshData();
		} else {
			MainActivity.getInstance().hideProgressIndicator();
			MainActivity.getInstance().showRefreshButton();
			Utils.showGenericMessage("Network Error", getContext().getResources().getString(R.string.str_no_network), getContext()); 
		}


	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View myFragmentView = inflater.inflate(R.layout.status_fragment, container, false);

		tvPromoBadge = (CircularTextView) myFragmentView.findViewById(R.id.tvPromoBadge);
		tvStoreBadge = (CircularTextView) myFragmentView.findViewById(R.id.tvStoreBadge);
		tvCasinoBadge = (CircularTextView) myFragmentView.findViewById(R.id.tvCasinoBadge);
		tvPointCount = (TextView) myFragmentView.findViewById(R.id.tvPointCount);
		tvBadgeCount = (TextView) myFragmentView.findViewById(R.id.tvBadgeCount);
		tvPromo = (TextView) myFragmentView.findViewById(R.id.tvPromo);
		tvStore = (TextView) myFragmentView.findViewById(R.id.tvStore);
		tvRewardCode = (TextView) myFragmentView.findViewById(R.id.tvRewardCode);
		tvHistory = (TextView) myFragmentView.findViewById(R.id.tvHistory);
		tvCasino = (TextView) myFragmentView.findViewById(R.id.tvCasino);
		imgPromo =  (ImageView)myFragmentView.findViewById(R.id.imgPromo);
		imgStore =  (ImageView)myFragmentView.findViewById(R.id.imgStore);
		imgHistory =  (ImageView)myFragmentView.findViewById(R.id.imgHistory);
		imgSlot1 =  (ImageView)myFragmentView.findViewById(R.id.imgSlot1);
		imgSlot2 =  (ImageView)myFragmentView.findViewById(R.id.imgSlot2);
		rlSlotMiddleSection = (RelativeLayout) myFragmentView.findViewById(R.id.rlSlotMiddleSection);


		// Must run after every text view above is bound, since it sets text sizes on all of them.
		resizeTextViews(myFragmentView);


		// The layout must give these images AnimationDrawable drawables, or the cast fails;
		// setVisible(true, true) restarts each animation from its first frame before start.
		promoAnimation = (AnimationDrawable) imgPromo.getDrawable();
		promoAnimation.setCallback(imgPromo);
		promoAnimation.setVisible(true, true);
		promoAnimation.start();


		storeAnimation = (AnimationDrawable) imgStore.getDrawable();
		storeAnimation.setCallback(imgStore);
		storeAnimation.setVisible(true, true);
		storeAnimation.start();


		historyAnimation = (AnimationDrawable) imgHistory.getDrawable();
		historyAnimation.setCallback(imgHistory);
		historyAnimation.setVisible(true, true);
		historyAnimation.start();

		slotAnimationStart();

		// Read before refreshViews below, which colours any visible badge with it.
		TERRIBLES_RED = getResources().getString(R.color.terribles_red);
		imgQRCode =  (ImageView)myFragmentView.findViewById(R.id.imgQRCode);
		String qrPlayerUUIDCode = DynamoDBManager.localData.getPlayerUUID();
		// The QR code is rebuilt from the stored player UUID each time the view is created.
		imgQRCode.setImageBitmap(Utils.generateQRCode(qrPlayerUUIDCode, 900)); 



		// Draws whatever DynamoDBManager already holds, so counts show before the background
		// refresh completes.
		refreshViews();

		
		return myFragmentView;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this)
			instance = null;
	}

	/**
	 * Both slot drawables are fetched again, because the slotAnimation field tracks only the last
	 * one started. After this method the field refers to the second slot's stopped drawable.
	 */
	@Override
	public void onPause() {
		super.onPause();
		slotAnimation = (AnimationDrawable) imgSlot1.getDrawable();
		if (slotAnimation.isRunning())
			slotAnimation.stop();
		slotAnimation = (AnimationDrawable) imgSlot2.getDrawable();
		if (slotAnimation.isRunning())
			slotAnimation.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentContext = context;
		refreshViews();

		// Listeners are reattached on every resume because the promo, store and history handlers
		// remove theirs before launching an activity; returning to this page makes them tappable
		// again.
		imgPromo.setOnTouchListener(promoTouched);
		imgStore.setOnTouchListener(storeTouched);
		imgQRCode.setOnTouchListener(rewardCodeTouched);
		imgHistory.setOnTouchListener(historyTouched);
		rlSlotMiddleSection.setOnTouchListener(slotTouched);
		
		// After onPause, slotAnimation is the second slot's stopped drawable, so both slots
		// restart here. On the first resume after onCreateView it is the first slot's running
		// drawable, so nothing restarts.
		if (slotAnimation != null && !slotAnimation.isRunning())
			slotAnimationStart();
		
	}

	public void refreshData()
	{
		// DynamoDBManager.refreshData runs off the main thread. The follow-up is posted back to
		// the main looper because processPostRefreshData touches views and starts an activity. A
		// new single-thread executor is created on every call and shut down once its work is done.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				DynamoDBManager.refreshData(true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						processPostRefreshData();
					}
				});
			}
		});
		// Calling shutdown right after execute still lets the submitted task run; the executor
		// only refuses new tasks and ends its thread once that task finishes.
		executor.shutdown();
	}

	/**
	 * Static, so the key copied in onCreate is shared by every instance of this page.
	 */
	static String sAutoNavigationKeyCopy;

	private void processPostRefreshData()
	{
		// Runs before the isAdded check, so the activity's refresh controls are restored even when
		// this page is gone; MainActivity.getInstance must return a live activity here.
		MainActivity.getInstance().showRefreshButton();
		MainActivity.getInstance().hideProgressIndicator();
		// The page may have gone while the refresh ran; the key stays for the next Status page.
		if (!isAdded())
			return;

		if (bAutoNavigate)
		{
			// Cleared before navigating, so a later refresh on this page redraws the badges
			// instead of opening the rewards screen again.
			bAutoNavigate = false;

			Intent intent = new Intent(getActivity(), YourRewardsActivity.class);
			intent.putExtra("featureResults", sAutoNavigationKeyCopy);

			// The first match wins. For example, "RI#…" or "FAILED" gives "Promotion Rewards",
			// "CI#…" or any key containing "STORE" gives "Store Rewards", and anything else keeps
			// "Social Casino Rewards". A key starting "RI#" that also contains "STORE" still gets
			// "Promotion Rewards".
			String sTitle = "Social Casino Rewards";
			if (sAutoNavigationKeyCopy.equals("NEW_PROMO") || sAutoNavigationKeyCopy.equals("TT_POPUP") ||
					sAutoNavigationKeyCopy.startsWith("RI#") || sAutoNavigationKeyCopy.equals("AI#SORRY") || sAutoNavigationKeyCopy.equals("FAILED"))
				sTitle = "Promotion Rewards";
			else if (sAutoNavigationKeyCopy.startsWith("CI#") || sAutoNavigationKeyCopy.contains("STORE"))
				sTitle = "Store Rewards";
			intent.putExtra("sTitle", sTitle);

			String sFeature = MainActivity.sFeature;

			// Opens the rewards screen with the platform fade-in and fade-out transition.
			ActivityOptionsCompat oC = ActivityOptionsCompat.makeCustomAnimation(getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
			Bundle bundle = oC.toBundle();
			startActivity(intent, bundle);

		}
		else
		{
			// Only the non-navigating path redraws here; when navigating, onResume redraws the
			// badges on return.
			refreshViews();
		}
	}



	/**
	 * Each of the three badges is hidden when its list is empty and otherwise shows the list size
	 * in a red circle; for example, three promo rewards show "3". Points and bells go through
	 * Utils.shortFormat.
	 */
	private void refreshViews()
	{

		int i = DynamoDBManager.memberPromoRewards.size();
		if (i == 0)
			tvPromoBadge.setVisibility(View.INVISIBLE);
		else
		{
			tvPromoBadge.setVisibility(View.VISIBLE);
			tvPromoBadge.setText(String.valueOf(i));
			tvPromoBadge.setStrokeWidth(1);
			tvPromoBadge.setStrokeColor(TERRIBLES_RED);
			tvPromoBadge.setSolidColor(TERRIBLES_RED);
		}

		double pointsi = DynamoDBManager.userCounter.getStorePoints();
		tvPointCount.setText(Utils.shortFormat(pointsi));

		i = DynamoDBManager.memberStoreRewards.size();
		if (i == 0)
			tvStoreBadge.setVisibility(View.INVISIBLE);
		else
		{
			tvStoreBadge.setVisibility(View.VISIBLE);
			tvStoreBadge.setText(String.valueOf(i));
			tvStoreBadge.setStrokeWidth(1);
			tvStoreBadge.setStrokeColor(TERRIBLES_RED);
			tvStoreBadge.setSolidColor(TERRIBLES_RED);
		}

		double bellsi = DynamoDBManager.userCounter.getBells().doubleValue();
		tvBadgeCount.setText(Utils.shortFormat(bellsi));

		i = DynamoDBManager.memberSocialCasinoRewards.size();
		if (i == 0)
			tvCasinoBadge.setVisibility(View.INVISIBLE);
		else
		{
			tvCasinoBadge.setVisibility(View.VISIBLE);
			tvCasinoBadge.setText(String.valueOf(i));
			tvCasinoBadge.setStrokeWidth(1);
			tvCasinoBadge.setStrokeColor(TERRIBLES_RED);
			tvCasinoBadge.setSolidColor(TERRIBLES_RED);
		}



	}

	/**
	 * Every text size is one screen factor multiplied by a per-group resource value. The screen
	 * factor is the normalized screen width divided by the width_factor resource, times the
	 * initial-to-adjusted density ratio. For example, a width of 400, width_factor 360 and equal
	 * densities give about 1.11; a promo factor of 18 then gives about 20 dip.
	 */
	private void resizeTextViews(View v)
	{
		Resources r = context.getResources();
		TypedValue tv = new TypedValue();


		// ASPECT / WIDTH FACTOR CORRECTION


		float fWidth = Utils.getNormalizedScreenWidthDensityPixels();
		// Both densities are cast to float so the ratio is not truncated by integer division.
		float fAspectCorrection = (float)MainActivity.initialDensityDpi / (float)MainActivity.adjDensityDpi;
		r.getValue(R.dimen.width_factor, tv, true);
		float fWidthFactor = tv.getFloat();
		fWidthFactor = fWidth / fWidthFactor * fAspectCorrection;


		float fPromoTextWidthFactor;
		r.getValue(R.dimen.promo_text_width_factor, tv, true);
		fPromoTextWidthFactor = tv.getFloat();
		float fEffPromoTextFactor = fWidthFactor*fPromoTextWidthFactor;
		tvPromo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fEffPromoTextFactor);
		tvStore.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fEffPromoTextFactor);
		tvHistory.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fEffPromoTextFactor);
		tvCasino.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fEffPromoTextFactor);

		float fRewardCodeTextWidthFactor;
		r.getValue(R.dimen.reward_code_text_width_factor, tv, true);
		fRewardCodeTextWidthFactor = tv.getFloat();
		tvRewardCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fRewardCodeTextWidthFactor * fWidthFactor);

		float fPointTextWidthFactor;
		r.getValue(R.dimen.pointcount_text_width_factor, tv, true);
		fPointTextWidthFactor = tv.getFloat();
		float fEffPointTextFactor = fWidthFactor*fPointTextWidthFactor;
		tvPointCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fEffPointTextFactor);
		tvBadgeCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fEffPointTextFactor);

		float fBadgeTextWidthFactor;
		r.getValue(R.dimen.badge_text_width_factor, tv, true);
		fBadgeTextWidthFactor = tv.getFloat();
		float fEffBadgeTextFactor = fWidthFactor*fBadgeTextWidthFactor;
		tvCasinoBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fEffBadgeTextFactor);
		tvStoreBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fEffBadgeTextFactor);
		tvPromoBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fEffBadgeTextFactor);

	}

	/**
	 * ACTION_DOWN dims the image and arms the flag; a move outside the view or a cancel undims and
	 * disarms it; ACTION_UP while armed opens the rewards screen titled "Promotion Rewards".
	 * Returning true keeps the gesture's later events coming; other actions return false.
	 */
	View.OnTouchListener promoTouched = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction())
			{

				case MotionEvent.ACTION_DOWN: //onTouchDown

					imgPromo.setColorFilter(Color.argb(120, 0, 0, 0));

					bPromoTouchStayedWithinBounds = true;
					break;
				case MotionEvent.ACTION_UP: //onTouchUp

					if (bPromoTouchStayedWithinBounds)
					{
						// Detaching stops repeated taps from launching the activity again before
						// it appears; onResume reattaches the listener.
						imgPromo.setOnTouchListener(null);//hack
						imgPromo.playSoundEffect(SoundEffectConstants.CLICK);
						// An alpha-0 filter removes the dimming that ACTION_DOWN applied.
						imgPromo.setColorFilter(Color.argb(0, 155, 155, 155));

						Intent intent = new Intent(new Intent(getActivity(), YourRewardsActivity.class));
						intent.putExtra("sTitle", "Promotion Rewards");
						startActivity(intent);

					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (bPromoTouchStayedWithinBounds)
					{
						// Only track motion if the motion originally occurred within the view
						if (!Utils.isMotionEventInsideView(v, event)) {
							onCancelPromoTouchAction();
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					onCancelPromoTouchAction();
					break;
				default:
					return false;
			}

			return true;
		}
	};

	/**
	 * Same gesture handling as the promo tile, opening the rewards screen titled "Store Rewards".
	 */
	View.OnTouchListener storeTouched = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction())
			{

				case MotionEvent.ACTION_DOWN: //onTouchDown

					imgStore.setColorFilter(Color.argb(120, 0, 0, 0));

					bStoreTouchStayedWithinBounds = true;
					break;
				case MotionEvent.ACTION_UP: //onTouchUp

					if (bStoreTouchStayedWithinBounds)
					{
						// Detached for the same reason as the promo tile and reattached in
						// onResume.
						imgStore.setOnTouchListener(null);//hack
						imgStore.playSoundEffect(SoundEffectConstants.CLICK);
						imgStore.setColorFilter(Color.argb(0, 155, 155, 155));

						Intent intent = new Intent(new Intent(getActivity(), YourRewardsActivity.class));
						intent.putExtra("sTitle", "Store Rewards");
						startActivity(intent);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (bStoreTouchStayedWithinBounds)
					{
						// Only track motion if the motion originally occurred within the view
						if (!Utils.isMotionEventInsideView(v, event)) {
							onCancelStoreTouchAction();
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					onCancelStoreTouchAction();
					break;
				default:
					return false;
			}

			return true;
		}
	};

	/**
	 * Unlike the promo, store and history tiles, this keeps its listener attached; a completed tap
	 * undims the image through the cancel helper and hands off to MainActivity.scanPressed, so the
	 * host must be a MainActivity.
	 */
	View.OnTouchListener rewardCodeTouched = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction())
			{

				case MotionEvent.ACTION_DOWN: //onTouchDown

					imgQRCode.setColorFilter(Color.argb(120, 0, 0, 0));

					bRewardCodeTouchStayedWithinBounds = true;
					break;
				case MotionEvent.ACTION_UP: //onTouchUp

					if (bRewardCodeTouchStayedWithinBounds)
					{

						imgQRCode.playSoundEffect(SoundEffectConstants.CLICK);
						onCancelRewardCodeTouchAction();
						((MainActivity) getActivity()).scanPressed();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (bRewardCodeTouchStayedWithinBounds)
					{
						// Only track motion if the motion originally occurred within the view
						if (!Utils.isMotionEventInsideView(v, event)) {
							onCancelRewardCodeTouchAction();
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					onCancelRewardCodeTouchAction();
					break;
				default:
					return false;
			}

			return true;
		}
	};

	/**
	 * Same gesture handling as the promo tile, opening the rewards screen titled "HISTORY".
	 */
	View.OnTouchListener historyTouched = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction())
			{

				case MotionEvent.ACTION_DOWN: //onTouchDown

					imgHistory.setColorFilter(Color.argb(120, 0, 0, 0));

					bHistoryTouchStayedWithinBounds = true;
					break;
				case MotionEvent.ACTION_UP: //onTouchUp

					if (bHistoryTouchStayedWithinBounds)
					{
						
						// Detached for the same reason as the promo tile and reattached in
						// onResume.
						imgHistory.setOnTouchListener(null);//hack
						
						imgHistory.playSoundEffect(SoundEffectConstants.CLICK);
						imgHistory.setColorFilter(Color.argb(0, 155, 155, 155));

						Intent intent = new Intent(new Intent(getActivity(), YourRewardsActivity.class));
						intent.putExtra("sTitle", "HISTORY");
						startActivity(intent);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (bHistoryTouchStayedWithinBounds)
					{
						// Only track motion if the motion originally occurred within the view
						if (!Utils.isMotionEventInsideView(v, event)) {
							onCancelHistoryTouchAction();
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					onCancelHistoryTouchAction();
					break;
				default:
					return false;
			}

			return true;
		}
	};

	/**
	 * The touch target is the middle section layout, while the dimming is applied to both slot
	 * images; the listener stays attached after a tap.
	 */
	View.OnTouchListener slotTouched = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction())
			{

				case MotionEvent.ACTION_DOWN: //onTouchDown

					imgSlot1.setColorFilter(Color.argb(120, 0, 0, 0));
					imgSlot2.setColorFilter(Color.argb(120, 0, 0, 0));

					bSlotTouchStayedWithinBounds = true;
					break;
				case MotionEvent.ACTION_UP: //onTouchUp

					if (bSlotTouchStayedWithinBounds)
					{

						imgSlot1.playSoundEffect(SoundEffectConstants.CLICK);
						onCancelSlotTouchAction();

						Intent intent = new Intent(new Intent(getActivity(), YourRewardsActivity.class));
						intent.putExtra("sTitle", "Social Casino Rewards");
						startActivity(intent);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (bSlotTouchStayedWithinBounds)
					{
						// Only track motion if the motion originally occurred within the view
						if (!Utils.isMotionEventInsideView(v, event)) {
							onCancelSlotTouchAction();
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					onCancelSlotTouchAction();
					break;
				default:
					return false;
			}

				return true;
				}
		};



	/**
	 * Each cancel helper undims its image and disarms its flag, so a later ACTION_UP in the same
	 * gesture launches nothing.
	 */
	private void onCancelPromoTouchAction()
	{
		imgPromo.setColorFilter(Color.argb(0, 155, 155, 155));
		bPromoTouchStayedWithinBounds = false;
	}

	private void onCancelStoreTouchAction()
	{
		imgStore.setColorFilter(Color.argb(0, 155, 155, 155));
		bStoreTouchStayedWithinBounds = false;
	}

	private void onCancelHistoryTouchAction()
	{
		imgHistory.setColorFilter(Color.argb(0, 155, 155, 155));
		bHistoryTouchStayedWithinBounds = false;
	}

	private void onCancelSlotTouchAction()
	{
		imgSlot1.setColorFilter(Color.argb(0, 155, 155, 155));
		imgSlot2.setColorFilter(Color.argb(0, 155, 155, 155));
		bSlotTouchStayedWithinBounds = false;
	}

	private void onCancelRewardCodeTouchAction()
	{
		imgQRCode.setColorFilter(Color.argb(0, 155, 155, 155));
		bRewardCodeTouchStayedWithinBounds = false;
	}

	/**
	 * Starts the first slot now and the second 3000 ms later. new Handler() binds to the calling
	 * thread's looper, so this must be called on the main thread. Once the delayed step runs,
	 * slotAnimation refers to the second slot.
	 */
	private void slotAnimationStart()
	{
		slotAnimation = (AnimationDrawable) imgSlot1.getDrawable();
		slotAnimation.setCallback(imgSlot1);
		slotAnimation.setVisible(true, true);
		slotAnimation.start();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				slotAnimation = (AnimationDrawable) imgSlot2.getDrawable();
				slotAnimation.setCallback(imgSlot2);
				slotAnimation.setVisible(true, true);
				slotAnimation.start();
			}

		}, 3000);
	}

	/**
	 * Lets other code redraw the badges without holding a reference; it does nothing when no page
	 * is alive and, since it touches views, belongs on the main thread.
	 */
	public static void staticRefreshViews()
	{
		if (instance !=null)
			instance.refreshViews();

	}





}
