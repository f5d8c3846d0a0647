package com.gardedex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gardedex.R;
import com.gardedex.activity.MainActivity;
import com.gardedex.adapter.MasonryAdapter;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.Deal;
import com.gardedex.aws.httpendpoint.HttpUtils;
import com.gardedex.other.Utils;
import com.gardedex.service.HerbstService;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Deals page: the active deals, fetched by the service each time the page opens, shown as a
 * masonry grid of their images. A tap comes back through MainActivity.dealsScreenItemSelected to
 * processAppAction.
 */
public class DealsFragment extends Fragment {

	private static final String LOG_TAG = "DealsFragment";

	Context context;
	BroadcastReceiver receiver;
	RecyclerView rvDeals;
	TextView tvNoDeals;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		MainActivity.currentContext = context;

		receiver = new Receiver();
		try {
			// The overload with flags exists from API 26. RECEIVER_NOT_EXPORTED lets only this
			// app's broadcasts reach the receiver. Older versions take the permission alone.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				context.registerReceiver(receiver, new IntentFilter(HerbstService.FILTER), HerbstService.PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
			else
				context.registerReceiver(receiver, new IntentFilter(HerbstService.FILTER), HerbstService.PERMISSION, null);
		} catch (SecurityException se) {
			se.printStackTrace();
		}

		// MainActivity's receiver hides the progress indicator when get.deals completes.
		if (Utils.isNetworkAvailable(context)) {
			((MainActivity) getActivity()).showProgressIndicator();
			// The fetch starts in onCreate, so it runs once per page open and not on every view
			// rebuild.
			Intent i = new Intent(context, HerbstService.class);
			i.putExtra("operation", HerbstService.GET_DEALS);
			context.startService(i);
		} else {
			Utils.showGenericMessage("Network Error", getResources().getString(R.string.network_error), context);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_deals, container, false);

		rvDeals = view.findViewById(R.id.rvDeals);
		rvDeals.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		tvNoDeals = view.findViewById(R.id.tvNoDeals);
		// Shows the deals already loaded; the receiver redraws once GET_DEALS completes.
		refreshDeals();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.currentContext = context;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null)
			context.unregisterReceiver(receiver);
	}

	/**
	 * Tile positions are positions in DynamoDBManager.deals, which dealsScreenItemSelected reads.
	 */
	private void refreshDeals() {
		// The broadcast can arrive before onCreateView has made the grid, so this is skipped until
		// then.
		if (rvDeals == null)
			return;
		ArrayList<Bitmap> bitmaps = new ArrayList<>();
		for (Deal deal : DynamoDBManager.deals)
			bitmaps.add(deal.getDealBitmap());
		// A new adapter is built each time, so tile positions stay equal to indexes in
		// DynamoDBManager.deals.
		rvDeals.setAdapter(new MasonryAdapter(getActivity(), bitmaps));
		tvNoDeals.setVisibility(bitmaps.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * A deal whose app promo type is a Gameday giveaway (the promo types of
	 * MCFileData.isEligibleMemberState) requests its no-purchase-necessary entry off the main
	 * thread and tells the outcome under that giveaway's NP popup title. Any other deal opens its
	 * target page, or its alternate target when the target is no valid URL.
	 */
	public void processAppAction(final String appPromoType, int pos) {
		final String title;
		switch (appPromoType) {
			case "gdg_raiders": title = DynamoDBManager.mcFileData.getGDGRpopupNPtitle(); break;
			case "gdg_goldenKnights": title = DynamoDBManager.mcFileData.getGDGVGKpopupNPtitle(); break;
			default:
				// pos indexes DynamoDBManager.deals and must come from the grid built in
				// refreshDeals.
				Deal deal = DynamoDBManager.deals.get(pos);
				((MainActivity) getActivity()).goToDealsTargetURL(!URLUtil.isValidUrl(deal.getDealTargetURL()), pos);
				return;
		}
		// The dialog must be shown on the main thread, so the result is posted back through this
		// handler.
		final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override public void run() {
				// Only HTTP 200 counts as entered; any other status shows the refusal text.
				final boolean entered = HttpUtils.requestNPNEntry(appPromoType).statusCode == HttpURLConnection.HTTP_OK;
				mainThreadHandler.post(new Runnable() {
					@Override public void run() {
						Utils.showGenericMessage(title, context.getString(entered ? R.string.npn_entered : R.string.npn_refused), context);
					}
				});
			}
		}).start();
	}

	public class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the GET_DEALS + COMPLETED message redraws the grid; other service messages are
			// ignored.
			if ((HerbstService.GET_DEALS + HerbstService.COMPLETED).equals(intent.getStringExtra("message")))
				refreshDeals();
		}
	}
}
