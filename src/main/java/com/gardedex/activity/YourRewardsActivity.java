package com.gardedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.gardedex.R;
import com.gardedex.adapter.PrizeAdapter;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.Reward;
import com.gardedex.aws.httpendpoint.HttpUtils;
import com.gardedex.other.Utils;

import org.json.JSONArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One of the member's reward lists, chosen by the "sTitle" extra: "Promotion Rewards",
 * "Store Rewards", "HISTORY" or "Social Casino Rewards". The store and social casino lists lead
 * to RewardItemsActivity to exchange points or badges. A spin token (action "ShopSpinWin" or
 * "GoldenWheel") is handed to MainActivity through sFeature/sFeatureTokenSK, and MainActivity
 * launches the spin when it resumes. A "featureResults" extra comes from the Status page's
 * auto-navigation and is reported in a dialog.
 */
public class YourRewardsActivity extends BaseActivity {

    private static final String LOG_TAG = "YourRewardsActivity";

    /**
     * Lets staticRefreshViews reach the open screen. It is cleared in onDestroy only while it
     * still points at this screen, because a newer instance may already have replaced it.
     */
    private static YourRewardsActivity instance;

    String sTitle;
    PrizeAdapter prizeAdapter;
    ListView lvYourRewards;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.currentContext = this;
        instance = this;
        setContentView(R.layout.activity_your_rewards);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.layout_reward_items_title_action_bar);
        actionBar.setElevation(0);
        ((Toolbar) actionBar.getCustomView().getParent()).setContentInsetsAbsolute(0, 0);

        sTitle = getIntent().getStringExtra("sTitle");
        ((TextView) findViewById(R.id.actionBar_reward_items_title)).setText(sTitle);
        ((ImageButton) findViewById(R.id.actionBar_reward_items_back_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter holds DynamoDBManager's own list, so a refresh shows after notifyDataSetChanged.
        prizeAdapter = new PrizeAdapter();
        String sExchangeTitle = null;
        // sTitle must be present, since a switch on a null String throws. Any title not named
        // below shows the social casino list.
        switch (sTitle) {
            case "Promotion Rewards":
                prizeAdapter.setPromoRewardItems(this);
                // Only opening the promotion list reports the new promos as viewed.
                reportNewPromosViewed();
                break;
            case "Store Rewards":
                prizeAdapter.setStoreItems(this);
                sExchangeTitle = "Store Points Exchange";
                break;
            case "HISTORY":
                prizeAdapter.setHistoryItems(this);
                break;
            default:
                prizeAdapter.setCasinoItems(this);
                sExchangeTitle = "Social Casino Exchange";
        }

        lvYourRewards = findViewById(R.id.lvYourRewards);
        lvYourRewards.setEmptyView(findViewById(R.id.tvYourRewardsEmpty));
        lvYourRewards.setAdapter(prizeAdapter);
        lvYourRewards.setOnItemClickListener(rewardPressed);

        // RewardItemsActivity takes "Store Points Exchange" for the store and any other title for
        // the social casino.
        if (sExchangeTitle != null) {
            // This final copy is needed for the anonymous listener below.
            final String sItemsTitle = sExchangeTitle;
            Button btnExchange = findViewById(R.id.btnYourRewardsExchange);
            btnExchange.setText(sItemsTitle);
            btnExchange.setVisibility(View.VISIBLE);
            btnExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(YourRewardsActivity.this, RewardItemsActivity.class);
                    intent.putExtra("sTitle", sItemsTitle);
                    startActivity(intent);
                }
            });
        }

        String featureResults = getIntent().getStringExtra("featureResults");
        if (featureResults != null) {
            // The key and a finished spin are used up here, so a later Status visit does not
            // navigate again and a later MainActivity resume does not launch the spin again.
            MainActivity.sAutoNavigationKey = "";
            MainActivity.sFeature = "";
            showFeatureResults(featureResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentContext = this;
        // Exchanges made in RewardItemsActivity change the lists.
        refreshViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this)
            instance = null;
    }

    public void refreshViews() {
        prizeAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the open list after a data refresh; does nothing when the screen is not open.
     */
    public static void staticRefreshViews() {
        if (instance != null)
            instance.refreshViews();
    }

    /**
     * The promotion list shows the new promos (newPromos and newPromosGDG hold their SKs), so they
     * are reported as viewed off the main thread; the next refresh no longer counts them.
     */
    private static void reportNewPromosViewed() {
        // With no new promos there is nothing to report, so no request is sent.
        if (DynamoDBManager.totalNewPromoRewards() == 0)
            return;
        // The SKs are copied into the array before the lists are cleared, so the background
        // request still holds them.
        final JSONArray viewed = new JSONArray(DynamoDBManager.newPromos);
        for (String sk : DynamoDBManager.newPromosGDG)
            viewed.put(sk);
        // The lists are cleared before the request runs and are not restored if it fails.
        DynamoDBManager.clearNewPromoRewardsLists();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpUtils.requestPromosViewed(viewed.toString());
            }
        });
        // shutdown lets the one queued task finish and then ends the thread.
        executor.shutdown();
    }

    /**
     * NEW_PROMO and TT_POPUP only open the list. FAILED is a spin that got no result, AI#SORRY a
     * spin without a prize, and any other key the itemID of the prize won.
     */
    private void showFeatureResults(String key) {
        if (key.isEmpty() || key.equals("NEW_PROMO") || key.equals("TT_POPUP"))
            return;

        if (key.equals("FAILED")) {
            Utils.showGenericMessage("Spin Not Completed", "Your spin could not be completed. Please try again later.", this);
        } else if (key.equals("AI#SORRY")) {
            Utils.showGenericMessage("Sorry!", "No prize this time. Better luck on your next spin!", this);
        } else {
            Reward prize = DynamoDBManager.tokensAndRewardsMap == null ? null : DynamoDBManager.tokensAndRewardsMap.get(key);
            // With no Reward for the key, the text after the first '#' is used: "AB#Cap" gives
            // "Cap". A key without '#' has indexOf -1, so the whole key is shown.
            String name = prize != null ? prize.getName() : key.substring(key.indexOf('#') + 1);
            Utils.showGenericMessage("Congratulations!", "You won " + name + "! It is now in your " + sTitle + ".", this);
        }
    }

    AdapterView.OnItemClickListener rewardPressed = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Reward reward = (Reward) prizeAdapter.getItem(position);
            String action = reward.getAction();
            // A spin token needs a non-empty SK. finish() returns to MainActivity, which launches
            // the spin on resume. A token without an SK falls through to the help popup.
            if ((action.equals("ShopSpinWin") || action.equals("GoldenWheel")) && !reward.getRewardSK().isEmpty()) {
                MainActivity.sFeature = action;
                MainActivity.sFeatureTokenSK = reward.getRewardSK();
                finish();
            } else if (!reward.getHelpInfo().isEmpty()) {
                Utils.showRewardHelpPopup(reward.getName(), reward.getHelpInfo(), YourRewardsActivity.this);
            }
        }
    };
}
