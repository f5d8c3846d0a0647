/*
 * Builds the settings page and wires its three controls. The unsubscribe switch starts from the
 * stored profile value, writes each toggle straight into DynamoDBManager.userProfile and raises
 * MainActivity.bUnsubChanged. The edit button starts ProfileDataActivity, and the support button
 * asks MainActivity for its support popup, tagged "Settings".
 */
package com.gardedex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.activity.ProfileDataActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;

/**
 * Settings page: the promo e-mail unsubscribe toggle (kept in the profile here and saved by
 * MainActivity when the page is left), profile editing and contact support.
 */
public class SettingsFragment extends Fragment {

	private static final String LOG_TAG = "SettingsFragment";

	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		MainActivity.currentContext = context;
		// Counts only the changes made on this visit.
		MainActivity.bUnsubChanged = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);

		SwitchCompat swUnsubscribe = view.findViewById(R.id.swUnsubscribe);
		// setChecked runs before the listener is attached, so showing the stored value does not
		// mark the setting as changed.
		swUnsubscribe.setChecked(DynamoDBManager.userProfile.getUnsubscribed());
		swUnsubscribe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DynamoDBManager.userProfile.setUnsubscribed(isChecked);
				// Switching back to the first state still leaves the flag set, because any toggle
				// is recorded and the value is not compared.
				MainActivity.bUnsubChanged = true;
			}
		});

		view.findViewById(R.id.btnEditProfile).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ProfileDataActivity.class));
			}
		});

		view.findViewById(R.id.btnContactSupport).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).supportPopupMessage("Contact Support",
						"Questions about your account or your rewards? Our support team is glad to help.",
						"Settings");
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reassigned on resume, since a screen opened over this one, such as the profile editor,
		// may have taken it.
		MainActivity.currentContext = context;
	}
}
