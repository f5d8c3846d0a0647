package com.gardedex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;

/**
 * Web page from the config file (T2U). Links open inside the page; the toolbar refresh button,
 * shown once a page has loaded, restarts the page, and back steps through the page history.
 */
public class WebViewFragment extends Fragment {

	private static final String LOG_TAG = "WebViewFragment";
	private static final String ARG_URL = "url";

	String url;
	WebView webView;

	public static WebViewFragment newInstance(String url) {
		WebViewFragment fragment = new WebViewFragment();
		fragment.setArguments(urlArgs(url));
		return fragment;
	}

	static Bundle urlArgs(String url) {
		Bundle args = new Bundle();
		args.putString(ARG_URL, url);
		return args;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.currentContext = getActivity();
		url = getArguments() != null ? getArguments().getString(ARG_URL, "") : "";
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web_view, container, false);

		webView = view.findViewById(R.id.wvWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView v, String loadedUrl) {
				super.onPageFinished(v, loadedUrl);
				pageLoaded();
			}
		});
		webView.loadUrl(url);

		return view;
	}

	/**
	 * Called when a page has finished loading, also after a load error.
	 */
	void pageLoaded() {
		if (isAdded())
			((MainActivity) getActivity()).showRefreshButton();
	}

	public void restartURL() {
		if (webView != null)
			webView.loadUrl(url);
	}

	/**
	 * Returns true when the page history had a step to go back to.
	 */
	public boolean goBack() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
