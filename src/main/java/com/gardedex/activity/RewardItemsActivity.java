/*
 * Shows a list of rewards that the member can buy with store points, or with badges or casino cash
 * in the social casino, and runs each purchase as a cycle of confirm dialog, service call and
 * result broadcast. A tap on a row looks up the Reward at that index and checks its cost against
 * the cached balances in DynamoDBManager.userCounter. It then shows a dialog, and on YES it starts
 * HerbstService with an operation name and the row index. The Receiver, registered in onResume,
 * gets the completion broadcast, looks up the same index in the same list, shows success or
 * failure and refreshes the balance views. The bProcessing flag spans the whole cycle: it is set
 * on tap and cleared on each path that ends the cycle, so further taps are ignored while one
 * exchange is open.
 */
package com.gardedex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.gardedex.R;
import com.gardedex.adapter.PrizeAdapter;
import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.aws.dynamodb.model.Reward;
import com.gardedex.other.Utils;
import com.gardedex.service.HerbstService;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * isStoreRewards is fixed once in onCreate and selects, for the whole life of the screen, the
 * reward list, the currency shown, the cost field read from each Reward and the source passed to
 * the service.
 */
public class RewardItemsActivity extends BaseActivity {

    private static final String LOG_TAG = "RewardItemsActivity";

    /**
     * Created and registered on the first onResume and unregistered only in onDestroy, so it stays
     * registered while the activity is paused.
     */
    BroadcastReceiver receiver;

    TextView actionBar_reward_items_title;
    ImageButton actionBar_reward_items_back_button;

    /**
     * rootView is the window's decor root, which is passed to MainActivity's progress indicator
     * while a service call runs.
     */
    ViewGroup vg, rootView;

    /**
     * Container for the coins and casino cash counters. It is hidden in store mode, where only
     * store points are shown.
     */
    RelativeLayout rlCasinoOnlyCounters;

    TextView tvCoinsValue;
    TextView tvCasinoCashValue;

    ListView lvRewardItems;

    TextView tvYourCurrency;
    TextView tvCurrencyValue;
    ImageView imgCurrencyImage;

    private PrizeAdapter prizeAdapter;

    private Context context;

    /**
     * Title from the launching intent. It also acts as the mode switch, because only the exact
     * text "Store Points Exchange" selects store rewards.
     */
    String sTitle;

    /**
     * Set when a row is tapped. It is reset by the button that closes the exchange's last dialog,
     * on a network error, when the cash-certificate limit blocks the exchange, and for unknown
     * reward types. While it is true, row taps do nothing.
     */
    boolean bProcessing = false;

    boolean isStoreRewards = false;


    @Override
    public void onBackPressed() {
        // While the shared progress indicator is busy, a service call is in flight, so back is
        // ignored and the activity and its registered receiver stay alive for the result.
        if (MainActivity.isProgressIndicatorBusy()) {
            return;
        }
        finish();
    }

    /*
    function to just encapsulate processing for C-Store Cash Certificate rewards, as both
    store rewards and social casino rewards may include these.
     */
    private void processCashReward(AlertDialog.Builder dialogBuilder, final int index, final Reward reward) {
        int currencyBalance;
        int rewardCost;
        String plural, currencyWebflowVariable, rewardTitle, formattedPoints, message;
        // In store mode the store points balance is checked against the points cost. In casino
        // mode the bells counter is checked against the badges cost and shown as Badges. The
        // source string travels to HerbstService as the "source" extra.
        if (isStoreRewards) {
            currencyBalance = DynamoDBManager.userCounter.getStorePoints().intValue();
            rewardCost = reward.getCostPoints();
            currencyWebflowVariable = "store";
            plural = "Points";
        } else {
            currencyBalance = DynamoDBManager.userCounter.getBells().intValue();
            rewardCost = reward.getCostBadges();
            currencyWebflowVariable = "social_casino";
            plural = "Badges";
        }
        // Integer formatting with grouping for the default locale, e.g. 2500 becomes "2,500" in an
        // English locale.
        formattedPoints = NumberFormat.getIntegerInstance().format(rewardCost);
        rewardTitle = reward.getName();

        // The check runs locally against the cached counter. For example, a balance of 1,200
        // against a cost of 2,500 shows "Not Enough Points!" and never starts the service.
        if (currencyBalance < rewardCost) {
            dialogBuilder.setTitle("Not Enough " + plural + "!");
            message = "You need at least " + formattedPoints + " "
                    + plural + " to exchange for a " + rewardTitle + " reward.";
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    bProcessing = false;
                }
            });
            // Not cancelable, so OK is the only way out, and OK is what clears bProcessing. A
            // back-press cancel would leave the flag set.
            dialogBuilder.setCancelable(false);
            AlertDialog dialog = dialogBuilder.create();
            Utils.setDialogButtonColor(dialog);
            // The button colour is applied between create and show, and the text styling after
            // show, once the dialog's views are in place.
            dialog.show();
            Utils.setDialogText(dialog);
        } else {
            dialogBuilder.setTitle(rewardTitle);
            int iStoredCStoreCashCertificatesLimit = DynamoDBManager.mcFileData.getCSCashCountLimit();
            // If the stored count is at or above the configured limit, the exchange is blocked.
            // For example, with a limit of 3 and 3 held, the warning appears instead of a confirm
            // dialog. The Receiver raises this count after each successful certificate exchange.
            if (DynamoDBManager.memberCStoreCashRewardCount >= iStoredCStoreCashCertificatesLimit) {
                // if member already at max for store Cash certificate holding
                String sStrDialogPrompt = "";
                String sStrDialogSuffix = "";
                // A generic message dialog titled with sTitle is created, and its message view is
                // then overwritten with a bulleted text built from the "not allowed" prefix and
                // the three warning lines.
                AlertDialog theAlertDialog = Utils.showGenericMessage(sTitle, sStrDialogPrompt, context);
                String sStrCashCertWarning = String.format("Only %d C-Store Cash rewards can be stored in the app at a time.\n", iStoredCStoreCashCertificatesLimit);
                sStrCashCertWarning += "You already have the maximum allowable number of C-Store Cash rewards.\n";
                sStrCashCertWarning += "To make an exchange you must first redeem one or more C-Store Rewards.\n";
                String sStrPleaseNoteCashCertReward = "Exchange for any C-Store Cash reward is currently not allowed:\n";
                TextView msgTxt = (TextView) theAlertDialog.findViewById(android.R.id.message);
                CharSequence sStralertWindowText = Utils.bulletizeString(context, sStrPleaseNoteCashCertReward, sStrCashCertWarning, sStrDialogSuffix);
                msgTxt.setText(sStralertWindowText);
                Utils.setDialogText(theAlertDialog);
                // Nothing is sent to the service in this branch, so the flag is cleared at once
                // rather than from a button.
                bProcessing = false;

            } else {
                // Copied into a final local so the anonymous YES listener can capture it.
                final String sCurrencyWebflowVariable = currencyWebflowVariable;
                String sStrDialogPrompt = "Exchange " + formattedPoints + " " + plural + " for a " + rewardTitle + " reward?\n\nPlease note:\n";
                // Prepare set of bullet points for reward redemption rules for C-Store Cash certificates
                String sStrCashCertWarning = String.format("You will have %d days to redeem.\n", DynamoDBManager.mcFileData.getCSCashDaysToRedeem());
                sStrCashCertWarning += String.format("Redeem up to %d C-Store Cash rewards per purchase.\n", DynamoDBManager.mcFileData.getCSCashMaxRewardsRedeemedPerPurchase());
                sStrCashCertWarning += String.format("Only %d C-Store Cash rewards can be stored in the app at a time.\n", DynamoDBManager.mcFileData.getCSCashCountLimit());
                sStrCashCertWarning += String.format("Only $%d max C-Store Cash reward redemption per day.\n", DynamoDBManager.mcFileData.getCSCashMaxDollarRedemptionPerDay());
                sStrCashCertWarning += getResources().getString(R.string.dialog_only_one_cashcert_redemption_per_day);

                String sStrDialogSuffix = "";

                // A non-null message makes the dialog keep its message view, which is filled with
                // the bulleted text after show.
                dialogBuilder.setMessage("");
                dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The network is checked at the moment of the click. With no connection an
                        // error dialog appears, the flag is cleared and the service is never
                        // started.
                        if (Utils.isNetworkAvailable(RewardItemsActivity.this)) {
                            Intent intent = new Intent(RewardItemsActivity.this, HerbstService.class);
                            // The operation "exchange.ci", the tapped row index and the currency
                            // source go to the service. The Receiver reads the index back from the
                            // result broadcast to find the same Reward.
                            intent.putExtra("operation", "exchange.ci");
                            intent.putExtra("index", index);
                            intent.putExtra("source", sCurrencyWebflowVariable);

                            startService(intent);

                            // The indicator stays up until the Receiver hides it, and while it is
                            // up back presses are ignored.
                            MainActivity.getInstance().showProgressIndicator(rootView);
                        } else {
                            Utils.showGenericMessage("Network Error",
                                    RewardItemsActivity.this.context.getResources().getString(R.string.dialog_not_connected_to_the_internet),
                                    RewardItemsActivity.this);
                            bProcessing = false;
                        }
                    }
                });
                // Declining ends the cycle, so the flag is cleared.
                dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        bProcessing = false;
                    }
                });
                dialogBuilder.setCancelable(false);
                AlertDialog dialog = dialogBuilder.create();
                Utils.setDialogButtonColor(dialog);
                dialog.show();

                // The message view is only available once the dialog has been shown, so the
                // bulleted text is set here, after show.
                TextView msgTxt = (TextView) dialog.findViewById(android.R.id.message);
                msgTxt.setText(Utils.bulletizeString(context, sStrDialogPrompt
                        , sStrCashCertWarning
                        , sStrDialogSuffix));
                Utils.setDialogText(dialog);
            }
        }
    }

    // image span of the given drawable, sized to a square icon
    private static ImageSpan makeImageSpan(final Context _context, final int _imageID, final int _iconSizePixels) {
        // mutate detaches this drawable's state from other drawables loaded from the same
        // resource. The bounds make the icon a square of the given pixel size, e.g. 48 gives
        // 48x48, and ALIGN_BOTTOM sets it on the bottom of the surrounding line.
        Drawable d = _context.getResources().getDrawable(_imageID, _context.getTheme());
        d.mutate();
        d.setBounds(0, 0, _iconSizePixels, _iconSizePixels);
        return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainActivity's static current context is pointed at this screen here, and again in
        // onResume so it points back here after another activity has taken it.
        MainActivity.currentContext = this;
        this.context = this;
        setContentView(R.layout.layout_reward_items);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        // The action bar shows only the custom title layout. Zeroing the parent Toolbar's content
        // insets lets that layout span the full width.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.layout_reward_items_title_action_bar);
        actionBar.setElevation(0);

        final Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);

        actionBar_reward_items_back_button = (ImageButton) findViewById(R.id.actionBar_reward_items_back_button);
        actionBar_reward_items_title = (TextView) findViewById(R.id.actionBar_reward_items_title);

        tvCoinsValue = (TextView) findViewById(R.id.fragment_rewards_coins_value);
        tvCasinoCashValue = (TextView) findViewById(R.id.fragment_rewards_cash_value);

        tvYourCurrency = (TextView) findViewById(R.id.fragment_rewards_prizes_your_currency);
        imgCurrencyImage = (ImageView) findViewById(R.id.fragment_rewards_prizes_currency_image);
        tvCurrencyValue = (TextView) findViewById(R.id.fragment_rewards_prizes_currency_value);

        lvRewardItems = (ListView) findViewById(R.id.lvRewardItems);

        // Precondition: the launching intent carries an sTitle extra. Any other title gives the
        // social casino mode.
        sTitle = getIntent().getStringExtra("sTitle");
        if (sTitle.equals("Store Points Exchange")) {
            isStoreRewards = true;
        }

        rootView = (ViewGroup) getWindow().getDecorView().getRootView();
        rlCasinoOnlyCounters = (RelativeLayout) findViewById(R.id.fragment_rewards_coins_cash_container);
        if (isStoreRewards)
            rlCasinoOnlyCounters.setVisibility(View.GONE);

        actionBar_reward_items_title.setText(sTitle);

        actionBar_reward_items_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built from the same DynamoDBManager getter that the click handler and the
        // Receiver index into, so each row position matches an index in that list.
        if (isStoreRewards) {
            tvYourCurrency.setText("Store Points:");

            prizeAdapter = new PrizeAdapter(this, DynamoDBManager.getStoreRewardItems(),
                    "Points");
            // The currency icon is looked up by its drawable name at runtime.
            imgCurrencyImage.setImageResource(getResources().getIdentifier("store_points", "drawable", getPackageName()));
        } else {
            tvYourCurrency.setText("");

            prizeAdapter = new PrizeAdapter(this, DynamoDBManager.getSocialCasinoMasterRewardList(),
                    "Badges");
            imgCurrencyImage.setImageResource(getResources().getIdentifier("badge", "drawable", getPackageName()));
        }
        lvRewardItems.setAdapter(prizeAdapter);

        lvRewardItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
                // Taps are ignored while an exchange dialog or service call from an earlier tap is
                // still open.
                if (!bProcessing) {
                    bProcessing = true;

                    AlertDialog.Builder builder = new AlertDialog.Builder(RewardItemsActivity.this, R.style.AlertDialogCustom);

                    // Every store reward goes through the cash-certificate flow, whatever its
                    // type. Casino rewards branch on their reward type below.
                    if (isStoreRewards) {
                        Reward theReward = DynamoDBManager.getStoreRewardItems().get(index);
                        String rewardType = theReward.getRewardType();
                        int iPointsNeeded = theReward.getCostPoints();
                        String rewardTitle = theReward.getName();
                        String rewardItemID = theReward.getItemID();

                        processCashReward(builder, index, theReward);
                    } else {
                        Reward theReward = DynamoDBManager.getSocialCasinoMasterRewardList().get(index);
                        String rewardType = theReward.getRewardType();
                        rewardType = theReward.getRewardType();
                        int iBadgesNeeded = theReward.getCostBadges();
                        String rewardTitle = theReward.getName();
                        String rewardItemID = theReward.getItemID();
                        int currencyBalance;
                        // "voucher" reuses the cash-certificate flow paid in badges. "coins" and
                        // "coins_from_ccash" build a dialog here, which is shown after the switch.
                        // Any other type ends the tap with no dialog.
                        switch (rewardType) {
                            case "voucher":
                                // handle voucher-type rewards
                                processCashReward(builder, index, theReward);
                                // This is a return, not a break, because processCashReward has
                                // already shown its own dialog and the shared show code after the
                                // switch must be skipped.
                                return;
                            case "coins":
                                rewardTitle = theReward.getName();
                                iBadgesNeeded = theReward.getCostBadges();
                                String formattedPoints = NumberFormat.getIntegerInstance().format(iBadgesNeeded);
                                // The badge balance is read from the bells counter. For example, a
                                // balance of 300 against a cost of 500 gives the "Not Enough
                                // Badges!" dialog.
                                currencyBalance = DynamoDBManager.userCounter.getBells().intValue();
                                if (currencyBalance < iBadgesNeeded) {
                                    builder.setTitle("Not Enough Badges!");
                                    String message = "You need at least " + formattedPoints + " Badges to exchange for " + rewardTitle + ".";
                                    builder.setMessage(message);

                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            bProcessing = false;
                                        }
                                    });
                                } else {
                                    builder.setTitle("Exchange Badges");
                                    String message = "Exchange " + formattedPoints + " Badges for " + rewardTitle + "?";
                                    builder.setMessage(message);

                                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (Utils.isNetworkAvailable(RewardItemsActivity.this)) {
                                                Intent intent = new Intent(RewardItemsActivity.this, HerbstService.class);
                                                // Both coin exchange types use "exchange.ai" and
                                                // send no source extra. In the result, the Receiver
                                                // tells them apart by the reward's type.
                                                intent.putExtra("operation", "exchange.ai");
                                                intent.putExtra("index", index);

                                                startService(intent);

                                                MainActivity.getInstance().showProgressIndicator(rootView);
                                            } else {
                                                Utils.showGenericMessage("Network Error",
                                                        RewardItemsActivity.this.context.getResources().getString(R.string.dialog_not_connected_to_the_internet),
                                                        RewardItemsActivity.this);
                                                bProcessing = false;
                                            }

                                        }
                                    });
                                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            bProcessing = false;
                                        }
                                    });
                                }
                                // Not cancelable, so the flag is cleared only through the dialog's
                                // buttons.
                                builder.setCancelable(false);
                                break;
                            case "coins_from_ccash":
                                rewardTitle = theReward.getName();
                                iBadgesNeeded = theReward.getCostBadges();
                                int iCentsNeeded = iBadgesNeeded;
                                DecimalFormat currencyFormatter1 = new DecimalFormat("#,##0.00");
                                // for rewards paid in "AI"  , iBadgesNeeded is always in cents
                                String formatted = currencyFormatter1.format(iBadgesNeeded / 100.0);

                                // The casino cash balance is compared in the same cents unit. For
                                // example, a cost of 1250 shows as "12.50", and a balance of 900
                                // leads to the shortfall dialog.
                                int iVegasBucksOnDeck = DynamoDBManager.userCounter.getVegasBucks().intValue();
                                if (iVegasBucksOnDeck < iCentsNeeded) {
                                    builder.setTitle("Not Enough Casino Cash!");

                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            bProcessing = false;
                                        }
                                    });

                                    // A single-space placeholder carries the casino cash icon,
                                    // followed by the amount with no currency symbol, so the icon
                                    // stands in for the currency.
                                    SpannableStringBuilder dialogMessage = new SpannableStringBuilder();
                                    ImageSpan iconImageSpan = makeImageSpan(context, R.drawable.casinocash, Utils.getIconSizePixels());
                                    dialogMessage.append("You need at least ").
                                            append(" ", iconImageSpan, 0).
                                            append(formatted).
                                            append(" to exchange for ").
                                            append(rewardTitle).
                                            append(".");
                                    builder.setMessage(dialogMessage);
                                    builder.setCancelable(false);
                                } else {
                                    builder.setTitle("Exchange Casino Cash");

                                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            if (Utils.isNetworkAvailable(RewardItemsActivity.this)) {

                                                Intent intent = new Intent(RewardItemsActivity.this, HerbstService.class);
                                                intent.putExtra("operation", "exchange.ai");
                                                intent.putExtra("index", index);

                                                startService(intent);

                                                MainActivity.getInstance().showProgressIndicator(rootView);
                                            }

                                            else {
                                                Utils.showGenericMessage("Network Error",
                                                        RewardItemsActivity.this.context.getResources().getString(R.string.dialog_not_connected_to_the_internet),
                                                        RewardItemsActivity.this);
                                                bProcessing = false;
                                            }
                                        }
                                    });
                                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            bProcessing = false;
                                        }
                                    });

                                    SpannableStringBuilder dialogMessage = new SpannableStringBuilder();
                                    ImageSpan iconImageSpan = makeImageSpan(RewardItemsActivity.this.context, R.drawable.casinocash, Utils.getIconSizePixels());
                                    dialogMessage.append("Exchange ").
                                            append(" ", iconImageSpan, 0).
                                            append(formatted).
                                            append(" for ").
                                            append(rewardTitle).
                                            append("?");
                                    builder.setMessage(dialogMessage);
                                    builder.setCancelable(false);

                                }
                                break;
                            default:
                                // Unknown types show nothing, so the flag must be cleared here or
                                // every later tap would be ignored.
                                bProcessing = false;
                                return;
                        }
                        // in case of coins exchange or coins_from_ccash exchange
                        AlertDialog alertDialog = builder.create();
                        Utils.setDialogButtonColor(alertDialog);
                        alertDialog.show();
                        Utils.setDialogText(alertDialog);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is null only if onResume never ran, and then there is nothing to
        // unregister.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.currentContext = this;

        // The receiver is registered once and kept across pauses, so a result that arrives while
        // another screen is on top is still handled here.
        if (receiver == null) {
            receiver = new Receiver();
            try {
                // The app's own permission keeps the receiver limited to broadcasts from this app;
                // RECEIVER_NOT_EXPORTED does so only from Android 13.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    registerReceiver(receiver, new IntentFilter("com.gardedex.herbst"), HerbstService.PERMISSION, null, RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(receiver, new IntentFilter("com.gardedex.herbst"), HerbstService.PERMISSION, null);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // Balances are redrawn on every resume from the cached counters.
        refreshViews();
    }

    /**
     * Reads only the cached counters and makes no network call. Casino cash is held in cents and
     * divided by 100, e.g. 123456 shows as " 1,234.56". Each casino value gets a leading space.
     */
    public void refreshViews() {
        DecimalFormat currencyFormatter = new DecimalFormat("#,##0.00");
        NumberFormat nf = NumberFormat.getInstance();

        String currencyText;
        // fill in the currency values
        if (isStoreRewards) {
            int storePoints = DynamoDBManager.userCounter.getStorePoints().intValue();
            currencyText = nf.format(storePoints);
        } else {
            String coins = " " + nf.format(DynamoDBManager.userCounter.getCredits());
            String casinoCash = currencyFormatter.format((DynamoDBManager.userCounter.getVegasBucks().doubleValue()) / 100);
            casinoCash = " " + casinoCash;
            int badges = DynamoDBManager.userCounter.getBells().intValue();
            currencyText = " " + nf.format(badges);
            tvCoinsValue.setText(coins);
            tvCasinoCashValue.setText(casinoCash);
        }
        tvCurrencyValue.setText(currencyText);
    }

    /**
     * Handles the service's completion broadcasts for both exchange operations. Any other message
     * on the same action is ignored.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Precondition: each broadcast on this action carries a "message" extra.
            String message = intent.getStringExtra("message"); // status message indicating what API was just completed
            if (message.equals("exchange.ci.completed") || message.equals("exchange.ai.completed")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(RewardItemsActivity.this, R.style.AlertDialogCustom);

                // A missing result defaults to 99, which counts as a failure because only 0 is
                // treated as success.
                int result = intent.getIntExtra("result", 99);  // 0 means pass
                // The index is the one sent with the request and is used against the list for this
                // screen's mode, the same list the request was built from.
                int itemIndex = intent.getIntExtra("index", -1);
                Reward theReward;
                if (isStoreRewards)
                    theReward = DynamoDBManager.getStoreRewardItems().get(itemIndex);
                else theReward = DynamoDBManager.getSocialCasinoMasterRewardList().get(itemIndex);
                String rewardType = theReward.getRewardType();

                String formatted;

                if (message.equals("exchange.ci.completed")) {

                    String rewardTitle = theReward.getName();
                    if (result == 0) {
                        builder.setTitle(rewardTitle + " Acquired");
                        String site = isStoreRewards ? "Store" : "Social Casino";
                        String message1 = "Your " + rewardTitle + " reward now appears in \"" +
                                site + " Rewards\".";
                        builder.setMessage(message1);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                bProcessing = false;
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog alertDialog = builder.create();
                        Utils.setDialogButtonColor(alertDialog);
                        alertDialog.show();
                        Utils.setDialogText(alertDialog);

                        // count the newly stored C-Store Cash reward
                        DynamoDBManager.memberCStoreCashRewardCount++;
                        // In store mode the member's store rewards and history are re-sorted, and
                        // in casino mode the social casino rewards are. Both then redraw the
                        // balances and hide the indicator, which lets back presses through again.
                        if (isStoreRewards) {
                            DynamoDBManager.sortMemberStoreRewards();
                            DynamoDBManager.sortHistory();
                            refreshViews();
                            MainActivity.getInstance().hideProgressIndicator();
                        } else {
                            DynamoDBManager.sortSocialCasinoRewards();
                            refreshViews();
                            MainActivity.getInstance().hideProgressIndicator();
                        }
                    } else {
                        // The failure text gives the cost in the current mode's currency, e.g.
                        // 2500 appears as "2,500 Points" in store mode.
                        int iPointsNeeded = isStoreRewards ? theReward.getCostPoints() : theReward.getCostBadges();
                        String formattedPoints = NumberFormat.getIntegerInstance().format(iPointsNeeded);
                        builder.setTitle("Exchange FAILED!");

                        String points = isStoreRewards ? "Points" : "Badges";
                        builder.setMessage("There was a problem exchanging " + formattedPoints + " " + points + " for the " + rewardTitle + " reward. Please try again later.");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                bProcessing = false;
                            }
                        });

                        builder.setCancelable(false);

                        AlertDialog alertDialog = builder.create();
                        Utils.setDialogButtonColor(alertDialog);
                        alertDialog.show();
                        Utils.setDialogText(alertDialog);

                        RewardItemsActivity.this.refreshViews();
                        MainActivity.getInstance().hideProgressIndicator();
                    }

                } else if (message.equals("exchange.ai.completed")) {

                    // Results for "exchange.ai" are always looked up in the social casino list,
                    // since only casino rows send that operation.
                    Reward theRewardInfo = DynamoDBManager.getSocialCasinoMasterRewardList().get(itemIndex);
                    String rewardType1 = theRewardInfo.getRewardType();
                    String rewardTitle = theRewardInfo.getName();
                    if (result == 0) {
                        // Types whose first five characters are "coins" ("coins" and
                        // "coins_from_ccash") take "were", giving "<title> were added to your
                        // account." Other types take "was".
                        String verb = rewardType1.substring(0, 5).equals("coins") ? " were" : " was";

                        builder.setTitle("Exchange Successful");

                        builder.setMessage(rewardTitle + verb + " added to your account.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                bProcessing = false;
                            }
                        });
                    } else {
                        // Casino cash costs, held in cents, are shown as an amount next to the
                        // cash icon, e.g. 1250 becomes "12.50". Every other type is reported as a
                        // badge count.
                        switch (rewardType) {
                            case "coins_from_ccash":
                                int iCentsNeeded = theRewardInfo.getCostBadges();
                                DecimalFormat currencyFormatter1 = new DecimalFormat("#,##0.00");
                                formatted = currencyFormatter1.format(iCentsNeeded / 100.0);
                                builder.setTitle("Exchange FAILED!");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        bProcessing = false;
                                    }
                                });

                                SpannableStringBuilder dialogMessage = new SpannableStringBuilder();
                                ImageSpan iconImageSpan = makeImageSpan(context, R.drawable.casinocash, Utils.getIconSizePixels());
                                dialogMessage.
                                        append("The exchange of ").
                                        append("   ", iconImageSpan, 0).
                                        append(formatted).
                                        append(" for ").
                                        append(rewardTitle).
                                        append(" FAILED. Please try again later.");
                                builder.setMessage(dialogMessage);
                                break;
                            default:
                                int iBadgesNeeded = theRewardInfo.getCostBadges();
                                formatted = NumberFormat.getIntegerInstance().format(iBadgesNeeded);
                                builder.setTitle("Exchange FAILED!");
                                builder.setMessage("There was a problem exchanging " + formatted + " Badges for " + rewardTitle + ". Please try again later.");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        bProcessing = false;
                                    }
                                });
                        }
                    }

                    // This shared tail shows the dialog for every "exchange.ai" result, success or
                    // failure, and then refreshes the balances and hides the progress indicator.
                    builder.setCancelable(false);

                    AlertDialog alertDialog = builder.create();
                    Utils.setDialogButtonColor(alertDialog);
                    alertDialog.show();
                    Utils.setDialogText(alertDialog);

                    RewardItemsActivity.this.refreshViews();
                    MainActivity.getInstance().hideProgressIndicator();
                }

            }
        }
    }
}
