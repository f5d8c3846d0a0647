package com.gardedex.fragment;

/**
 * Tunes web page from the config file. It is the web page without the refresh button, which
 * MainActivity offers for T2U only.
 */
public class TunesFragment extends WebViewFragment {

	public static TunesFragment newInstance(String url) {
		TunesFragment fragment = new TunesFragment();
		fragment.setArguments(urlArgs(url));
		return fragment;
	}

	@Override
	void pageLoaded() {
	}
}
