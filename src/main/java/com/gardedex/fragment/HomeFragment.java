package com.gardedex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.adapter.MasonryAdapter;

/**
 * Home page: a two-column masonry grid of tiles whose positions are the ones
 * MainActivity.homeScreenItemSelected maps to pages, and a banner that opens the casino through
 * MainActivity.bannerPressed (android:onClick in the layout).
 */
public class HomeFragment extends Fragment {

	private static final String LOG_TAG = "HomeFragment";

	// Order must match homeScreenItemSelected: casino, status, T2U, deals, tunes, locations, settings.
	private static final int[] TILES = {
			R.drawable.tile_casino,
			R.drawable.tile_status,
			R.drawable.tile_t2u,
			R.drawable.tile_deals,
			R.drawable.tile_tunes,
			R.drawable.tile_locations,
			R.drawable.tile_settings
	};

	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		MainActivity.currentContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);

		RecyclerView rvHome = view.findViewById(R.id.rvHome);
		rvHome.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		// A tile's index in TILES is the position homeScreenItemSelected receives, so reordering
		// TILES changes where each tile leads.
		rvHome.setAdapter(new MasonryAdapter(getActivity(), TILES));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentContext = context;

		// processContinueToHome leaves the TT popup or the new-rewards badge to this page when it
		// arrives here from registration; a push that came during registration was queued.
		if (MainActivity.bRegistrationProcessed) {
			// Cleared first, so the popup or badge is handled only on the first resume after
			// registration.
			MainActivity.bRegistrationProcessed = false;
			// The TT popup takes precedence; the new-rewards badge is updated only when no popup
			// is pending.
			if (MainActivity.bProcessTTPopupControl) {
				MainActivity.bProcessTTPopupControl = false;
				MainActivity.TTPopupControl(true);
			} else
				MainActivity.newRewardsBadgeControl();
		}

		// A push that arrived while the home page was not showing is shown once the player gets
		// back here.
		if (MainActivity.bFirebasePopupQueued)
			MainActivity.pushNotificationPopup();
	}
}
