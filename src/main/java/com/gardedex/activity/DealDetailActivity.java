/*
 * Shows a deal's page in an embedded web view and keeps MainActivity.currentContext pointing at
 * this screen while it is shown. Up closes the screen at once, while back first unwinds the pages
 * visited inside the view.
 */
package com.gardedex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.gardedex.R;

/**
 * Shows one deal's page, the "url" extra given by MainActivity.goToDealsTargetURL. Back steps
 * through the page history, then closes the screen.
 */
public class DealDetailActivity extends BaseActivity {

    private static final String LOG_TAG = "DealDetailActivity";

    WebView wvDealDetail;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.currentContext = this;
        setContentView(R.layout.activity_deal_detail);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Deal");

        wvDealDetail = findViewById(R.id.wvDealDetail);
        wvDealDetail.getSettings().setJavaScriptEnabled(true);
        wvDealDetail.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient loads followed links in this view, so they join the history that
        // onBackPressed walks.
        wvDealDetail.setWebViewClient(new WebViewClient());
        wvDealDetail.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on resume, since a screen opened over this one reassigns it.
        MainActivity.currentContext = this;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen at once and skips any page history.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (wvDealDetail.canGoBack())
            wvDealDetail.goBack();
        else
            finish();
    }
}
