package com.gardedex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.activity.VerifyActivity;
import com.gardedex.aws.lambda.LambdaManager;
import com.gardedex.other.Utils;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * First-run registration: phone number, nickname and an optional e-mail. "Send Code" texts a new
 * passcode to the phone and opens VerifyActivity with it and the entries; VerifyActivity saves the
 * entries once the code is typed back, and its result reaches MainActivity.onActivityResult,
 * which logs the player in. Going back from VerifyActivity returns here for another code.
 */
public class RegistrationFragment extends Fragment {

	private static final String LOG_TAG = "RegistrationFragment";

	Context context;
	EditText etRegPhone;
	EditText etRegNickname;
	EditText etRegEmail;

	String sPhoneNumber, sNickname, sEmail;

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

		// Checks run in this order, and only the first failure is shown. Only exactly 10 digits
		// pass: "(555) 123-4567" becomes "5551234567", but an 11-digit entry with a leading 1 is
		// rejected.
		if (sPhoneNumber.length() != 10)
			Utils.showGenericMessage("Phone Number", "Please enter your 10-digit mobile phone number.", context);
		else if (sNickname.isEmpty())
			Utils.showGenericMessage("Nickname", "Please enter a nickname.", context);
		else if (!sEmail.isEmpty() && !Utils.isEmailValid(sEmail))
			Utils.showGenericMessage("E-mail", "Please enter a valid e-mail address, or leave it empty.", context);
		else
			sendPasscode();
	}

	/**
	 * Each call makes a new code and texts it to the typed number off the main thread, so only the
	 * code handed to the last VerifyActivity is accepted. VerifyActivity opens once the code has
	 * gone out; without a network, or when the send fails, the player stays here.
	 */
	private void sendPasscode() {
		// The network is checked before the progress indicator shows, so a missing connection
		// never leaves it on screen.
		if (!Utils.isNetworkAvailable(context)) {
			showNetworkError();
			return;
		}
		// Six digits, zero-padded: 42 becomes "000042". The range 0 to 999999 covers every
		// six-digit code.
		final String sPasscode = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
		// The activity is captured now because getActivity() can return null by the time the
		// callback runs.
		final MainActivity activity = (MainActivity) getActivity();
		final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
		activity.showProgressIndicator();
		new Thread(new Runnable() {
			@Override public void run() {
				boolean sent = true;
				try {
					LambdaManager.sendPasscode(sPhoneNumber, sPasscode);
				} catch (Exception e) {
					sent = false;
				}
				final boolean bSent = sent;
				mainThreadHandler.post(new Runnable() {
					@Override public void run() {
						// The progress indicator is hidden on both outcomes, before either branch
						// runs.
						activity.hideProgressIndicator();
						if (!bSent) {
							showNetworkError();
							return;
						}
						Intent intent = new Intent(activity, VerifyActivity.class);
						// The code travels only in this intent. A new press makes a new code, and
						// only the latest VerifyActivity gets it.
						intent.putExtra("sPasscode", sPasscode);
						intent.putExtra("sPhoneNumber", sPhoneNumber);
						intent.putExtra("sNickname", sNickname);
						intent.putExtra("sEmail", sEmail);
						// Started from the activity so that the result reaches MainActivity.onActivityResult.
						activity.startActivityForResult(intent, 0);
					}
				});
			}
		}).start();
	}

	private void showNetworkError() {
		Utils.showGenericMessage("Network Error", context.getString(R.string.network_error), context);
	}
}
