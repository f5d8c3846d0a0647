package com.gardedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;

/**
 * Social-casino lobby picker. Each tile hands its view id to MainActivity.onCasinoPress, which
 * maps rlSlots and rlKeno to their lobbies and anything else to lobby 0.
 */
public class SocialFragment extends Fragment {

	private static final String LOG_TAG = "SocialFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.currentContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_social, container, false);

		View.OnClickListener lobbyPressed = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).onCasinoPress(v.getId());
			}
		};
		view.findViewById(R.id.rlSlots).setOnClickListener(lobbyPressed);
		view.findViewById(R.id.rlKeno).setOnClickListener(lobbyPressed);
		view.findViewById(R.id.rlLobby).setOnClickListener(lobbyPressed);

		return view;
	}
}
