package com.gardedex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.other.Utils;

/**
 * Member ID page, opened from the Status page's QR tile: the player UUID as text and as the QR
 * code that the store scans. Back returns to the page it came from (MainActivity).
 */
public class MemberIdFragment extends Fragment {

	private static final String LOG_TAG = "MemberIdFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.currentContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_member_id, container, false);

		// The text and the QR code both come from this one UUID, so the code the store scans
		// always matches the number shown. localData must already be loaded.
		String memberId = DynamoDBManager.localData.getPlayerUUID();
		((TextView) view.findViewById(R.id.tvMemberId)).setText(memberId);
		((ImageView) view.findViewById(R.id.imgMemberQRCode)).setImageBitmap(Utils.generateQRCode(memberId, 900));

		return view;
	}
}
