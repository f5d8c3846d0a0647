package com.gardedex.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.activity.VerifyActivity;
import com.gardedex.other.Utils;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * First-run registration: phone number, nickname and an optional e-mail. "Send Code" texts a new
 * passcode to the entered phone and opens VerifyActivity, which saves the entries once the code is
 * typed back; its result reaches MainActivity.onActivityResult, which logs the player in. Going
 * back from VerifyActivity returns here to send another code.
 */
public class RegistrationFragment extends Fragment {

	private static final String LOG_TAG = "RegistrationFragment";

	Context context;
	EditText etRegPhone;
	EditText etRegNickname;
	EditText etRegEmail;

	String sPhoneNumber, sNickname, sEmail;

	private final ActivityResultLauncher<String> smsPermission = registerForActivityResult(
			new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
				@Override
				public void onActivityResult(Boolean granted) {
					if (granted)
						sendPasscode();
					else
						Utils.showGenericMessage("Code Not Sent",
								"Allow the app to send a text message so your confirmation code can reach your phone.", context);
				}
			});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		MainActivity.currentContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_registration, container, false);

		etRegPhone = view.findViewById(R.id.etRegPhone);
		etRegNickname = view.findViewById(R.id.etRegNickname);
		etRegEmail = view.findViewById(R.id.etRegEmail);
		view.findViewById(R.id.btnRegSendCode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCodePressed();
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentContext = context;
	}

	private void sendCodePressed() {
		// The phone number is kept as its 10 digits, the key the login looks the player up by.
		sPhoneNumber = etRegPhone.getText().toString().replaceAll("[^0-9]", "");
		sNickname = etRegNickname.getText().toString().trim();
		sEmail = etRegEmail.getText().toString().trim();

		if (sPhoneNumber.length() != 10)
			Utils.showGenericMessage("Phone Number", "Please enter your 10-digit mobile phone number.", context);
		else if (sNickname.isEmpty())
			Utils.showGenericMessage("Nickname", "Please enter a nickname.", context);
		else if (!sEmail.isEmpty() && !Utils.isEmailValid(sEmail))
			Utils.showGenericMessage("E-mail", "Please enter a valid e-mail address, or leave it empty.", context);
		else if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)
			smsPermission.launch(Manifest.permission.SEND_SMS);
		else
			sendPasscode();
	}

	/**
	 * Each call makes a new code, so only the code of the last text sent is accepted.
	 */
	private void sendPasscode() {
		String sPasscode = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
		try {
			SmsManager.getDefault().sendTextMessage(sPhoneNumber, null,
					"Your " + Utils.getApplicationName(context) + " confirmation code is " + sPasscode, null, null);
		} catch (Exception e) {
			Utils.showGenericMessage("Code Not Sent", "The confirmation code could not be sent. Please try again.", context);
			return;
		}

		Intent intent = new Intent(getActivity(), VerifyActivity.class);
		intent.putExtra("sPasscode", sPasscode);
		intent.putExtra("sPhoneNumber", sPhoneNumber);
		intent.putExtra("sNickname", sNickname);
		intent.putExtra("sEmail", sEmail);
		// Started from the activity so that the result reaches MainActivity.onActivityResult.
		getActivity().startActivityForResult(intent, 0);
	}
}
