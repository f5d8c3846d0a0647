/*
 * Keeps the app's player state in static fields and moves it between DynamoDB tables, the app's
 * HTTP endpoints and in-memory reward lists. login loads or creates the phone, profile and counter
 * records, then runs setCurrentSSWPromo, saveLastAppStart, TTEventControl and refreshData. login
 * also reads settings from the MC file and needs the SSW promo list, so getMCfile runs before it
 * and builds the reward map, store items, prize list, promo list and giveaway maps from that
 * file's JSON. refreshData rebuilds the member lists from promos, transactions and giveaway rows,
 * and the exchange methods spend balances and add new rewards to those same lists. Most DynamoDB
 * calls are tried up to three times, and failure comes back as false, null or a numeric code
 * rather than an exception.
 */
package com.gardedex.aws.dynamodb;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.URLUtil;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapperConfig;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBSaveExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;
import com.amazonaws.services.dynamodbv2.model.ConditionalCheckFailedException;
import com.amazonaws.services.dynamodbv2.model.ExpectedAttributeValue;
import com.amazonaws.services.dynamodbv2.model.UpdateItemRequest;
import com.facebook.FacebookSdk;
import com.gardedex.activity.MainActivity;
import com.gardedex.aws.dynamodb.model.Deal;
import com.gardedex.aws.dynamodb.model.GamedayGiveawayConfig;
import com.gardedex.aws.dynamodb.model.Location;
import com.gardedex.aws.dynamodb.model.MCFileData;
import com.gardedex.aws.dynamodb.model.MemberPromo;
import com.gardedex.aws.dynamodb.model.MemberPromoGDG;
import com.gardedex.aws.dynamodb.model.MemberTransaction;
import com.gardedex.aws.dynamodb.model.Phone;
import com.gardedex.aws.dynamodb.model.PlayerEvent;
import com.gardedex.aws.dynamodb.model.Reward;
import com.gardedex.aws.dynamodb.model.UserCounter;
import com.gardedex.aws.dynamodb.model.UserProfile;
import com.gardedex.aws.httpendpoint.HttpUtils;
import com.gardedex.aws.lambda.LambdaManager;
import com.gardedex.other.LocalDataManager;
import com.gardedex.other.PopupData;
import com.gardedex.other.SSWPromo;
import com.gardedex.other.Utils;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.text.NumberFormat;
import org.threeten.bp.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared by every caller; only refreshData and TTEventControl guard
 * themselves against a second thread, each with its own AtomicBoolean.
 */
public class DynamoDBManager {
    private static final String LOG_TAG = "DynamoDBManager";
    /**
     * Set by TTEventControl to the title and message of today's event, or left null when no popup
     * is due; login calls refreshData only while it is null.
     */
    public static PopupData TTPopupData;
    /**
     * Replaced by login with the record loaded by phone number; its player ID keys the counters,
     * events, disclaimer and last-start updates, while profile updates key on userProfile's UUID.
     */
    public static Phone phone;
    /**
     * Replaced wholesale by getUserProfile, so it can be null between that call and login creating
     * a new profile.
     */
    public static UserProfile userProfile;
    /**
     * Replaced by every refreshCounterData and updateMultipleCounters call, so a reference held
     * across those calls points at an old object.
     */
    public static UserCounter userCounter;
    /**
     * Reassigned by getMCfile; the MC-derived maps and lists below are parsed from its JSON.
     */
    public static MCFileData mcFileData;
    /**
     * Prize catalogue in PrizeGroups order; the exchange methods address it by index, so an index
     * is only meaningful for the list built by the last setSocialCasinoMasterRewardList.
     */
    public static ArrayList<Reward> socialCasinoMasterRewardList;
    /**
     * Replaced, not cleared, by getDeals, so a caller keeping the old list keeps the old contents.
     */
    public static ArrayList<Deal> deals;
    public static ArrayList<Location> locations;
    public static ArrayList<Location> filteredLocations;
    public static ArrayList<Reward> storeRewardsList;
    /**
     * Raw promo rows from refreshMemberPromos; sortMemberMasterPromosIntoLists splits them into
     * the member lists below.
     */
    public static ArrayList<MemberPromo> masterMemberPromos;
    /**
     * Filled by refreshMemberTransactions and emptied again by refreshData once its rows are
     * copied into memberHistory.
     */
    public static ArrayList<MemberTransaction> memberTransactions;
    public static ArrayList<Reward> memberPromoRewards;
    public static ArrayList<Reward> memberStoreRewards;
    public static ArrayList<Reward> memberSocialCasinoRewards;
    /**
     * Fed from redeemed or expired promos, transactions, expired giveaways and store exchanges;
     * sortHistory puts the newest first.
     */
    public static ArrayList<Reward> memberHistory;
    /**
     * Item ID to template reward; stays null until setTokensAndRewardsMap succeeds, and
     * sortMemberMasterPromosIntoLists reads it without a null check.
     */
    public static HashMap<String, Reward> tokensAndRewardsMap;
    /**
     * Keyed by promo SK and refilled in place by refreshGDGMemberData, so the same map instance
     * stays in use.
     */
    public static HashMap<String, MemberPromoGDG> gdgRaidersMemberData;
    public static HashMap<String, MemberPromoGDG> gdgKnightsMemberData;
    /**
     * Giveaway configs in the order their keys came from the MC JSON; built once and kept while
     * non-null.
     */
    public static LinkedHashMap<String, GamedayGiveawayConfig> gamedayGiveawayRaidersMap;
    public static LinkedHashMap<String, GamedayGiveawayConfig> gamedayGiveawayKnightsMap;
    /**
     * Copy of the SSW promo whose date range contains the current day, or null when none does.
     */
    public static SSWPromo currentSSWPromoData;
    public static ArrayList<SSWPromo> sswPromoList;
    /**
     * SKs of unviewed promos created on or after the MC file's new-promos start;
     * totalNewPromoRewards adds this count to the giveaway one.
     */
    public static ArrayList<String> newPromos;
    public static ArrayList<String> newPromosGDG;
    /**
     * Set at the start of login; saveUnsubToProfile, setCurrentSSWPromo and TTEventControl take
     * its first ten characters as the current day, and substring(0, 10) throws on this empty
     * initial value, so they must run after login.
     */
    public static String lastAppStartPST;

    /**
     * Becomes true only in login after a verification request for a newly created profile;
     * vipEmailSent and each login set it back to false.
     */
    private static boolean bVIPEmailIsOKtoSend = false;

    /**
     * Set by init; every DynamoDB call in this class goes through ddb or mapper, so init must run
     * before any of them.
     */
    public static AmazonClientManager clientManager = null;
    public static AmazonDynamoDBClient ddb = null;
    public static DynamoDBMapper mapper = null;

    /**
     * Number of unexpired, unredeemed CI# promos other than the ranged cash reward, recounted from
     * zero by each sortMemberMasterPromosIntoLists.
     */
    public static int memberCStoreCashRewardCount;

    /**
     * Epoch seconds of the last successful getDeals, while timeLastLocationsGet holds milliseconds
     * from System.currentTimeMillis; compare each against a clock in its own unit.
     */
    public static long timeLastDealsGetSecs;
    public static long timeLastLocationsGet;
    /**
     * login changes stored values through static LocalDataManager setters and then calls apply()
     * on this instance.
     */
    public static LocalDataManager localData;

    /**
     * Guards refreshData so only one thread rebuilds the shared member lists at a time; waiting
     * threads poll every 2 ms.
     */
    private static AtomicBoolean refreshDataBusy;
    /**
     * Same guard for TTEventControl, so two runs cannot report the same events or overwrite each
     * other's TTPopupData.
     */
    private static AtomicBoolean TTEventControlBusy;

    public static boolean TTEndpointSentSuccessfully;

    /**
     * Compared with SCREENLAYOUT_SIZE_NORMAL in createSocialCasinoItemReward; only its default is
     * set in this class.
     */
    public static int screenLayout;

    // Static initializer
    static {
        // The records and lists created here exist from class load, so readers see empty data
        // rather than null; tokensAndRewardsMap, the giveaway maps, TTPopupData and
        // currentSSWPromoData stay null until their builders run.
        screenLayout = Configuration.SCREENLAYOUT_SIZE_NORMAL;
        memberCStoreCashRewardCount = 0;
        refreshDataBusy = new AtomicBoolean(false);
        TTEventControlBusy = new AtomicBoolean(false);
        timeLastDealsGetSecs = 0;
        timeLastLocationsGet = 0;

        phone = new Phone();
        userCounter = new UserCounter();
        userProfile = new UserProfile();
        mcFileData = new MCFileData();

        socialCasinoMasterRewardList = new ArrayList<>();
        deals = new ArrayList<>();
        locations = new ArrayList<>();
        filteredLocations = new ArrayList<>();
        storeRewardsList = new ArrayList<>();
        masterMemberPromos = new ArrayList<>();
        memberTransactions = new ArrayList<>();
        memberPromoRewards = new ArrayList<>();
        memberStoreRewards = new ArrayList<>();
        memberSocialCasinoRewards = new ArrayList<>();
        memberHistory = new ArrayList<>();

        gdgRaidersMemberData = new HashMap<>();
        gdgKnightsMemberData = new HashMap<>();
        sswPromoList = new ArrayList<>();
        newPromos = new ArrayList<>();
        newPromosGDG = new ArrayList<>();
        lastAppStartPST = "";

        // The application context comes from FacebookSdk at class load, so that context must be
        // available the first time this class is touched.
        localData = LocalDataManager.getInstance(FacebookSdk.getApplicationContext());
        TTEndpointSentSuccessfully = false;
    }

    /**
     * Sets activated to true on one giveaway row keyed by the profile's UUID and the given SK. Up
     * to three attempts are made; returns 0 after a success or 8 when the third attempt throws.
     */
    public static int activateGDGToken(String SK) {
        // attempts runs 0, 1, 2; the loop only ends through the break on success or the return on
        // the third failure.
        for (int attempts = 0; ; attempts++) {
            try {
                HashMap<String, AttributeValue> key = new HashMap<>();
                key.put("loyaltyID", new AttributeValue().withS(userProfile.getUUID()));
                key.put("SK", new AttributeValue().withS(SK));

                HashMap<String, AttributeValue> expressionAttributeValues = new HashMap<>();
                expressionAttributeValues.put(":val1", new AttributeValue().withBOOL(true));

                UpdateItemRequest updateItemRequest = new UpdateItemRequest()
                        .withTableName("Terribles_MemberPromos-GDG")
                        .withKey(key);
                updateItemRequest
                        .withUpdateExpression("set activated = :val1")
                        .withExpressionAttributeValues(expressionAttributeValues);

                // No condition expression is set, so DynamoDB writes the attribute even when no
                // row with this key exists yet, creating one.
                ddb.updateItem(updateItemRequest);
                break;
            } catch (Exception exception) {
                if (attempts == 2) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return 8;
                }
            }
        }
        return 0;
    }

    /**
     * Turns each cached MemberTransaction into a history Reward and drops those whose archive date
     * is already past. The name shows points, or badges when the badge amount is positive; e.g.
     * 1500 points and 0 badges gives "1,500 Points" in a locale with comma grouping, and 3 badges
     * gives "3 Badges".
     */
    public static void addMemberTransactionsToHistoryList() {
        String rewardWatermark;
        String NowDatePT = Utils.getNowDatePT();

        for (MemberTransaction memberTransaction : memberTransactions) {
            String rewardIcon = "icon_points";
            int iAmount = memberTransaction.getPointsAmount().intValue();
            String rewardName = NumberFormat.getIntegerInstance().format(iAmount) + " Points";

            int iBadgeAmount = memberTransaction.getBadgesAmount().intValue();
            if (iBadgeAmount > 0) {
                rewardName = NumberFormat.getIntegerInstance().format(iBadgeAmount) + " Badges";
            }

            String transactionDate = memberTransaction.getDate();
            String transactionDateArchive = Utils.getArchiveDate(transactionDate);
            // Dates compare as strings, so both sides must use the same zero-padded year-first
            // form; a positive result means today is after the archive date and nothing is added.
            if (NowDatePT.compareTo(transactionDateArchive) > 0) {
                mcFileData.getHistoryPeriodDays();
            } else {
                // toLowerCase makes the type match case-insensitive; any type not listed reaches
                // default and is skipped.
                String transType = memberTransaction.getTransactionType().toLowerCase();
                switch (transType) {
                    case "inactivity":
                        rewardWatermark = "Expired";
                        break;
                    case "store":
                        // Store rows with zero or negative points are skipped; continue here moves
                        // the enclosing for loop to the next transaction.
                        if (iAmount > 0) {
                            rewardWatermark = "Obtained";
                        } else {
                            continue;
                        }
                        break;
                    case "cash_reward_refund":
                        if (iBadgeAmount > 0) {
                            rewardIcon = "icon_badge";
                        }
                        rewardWatermark = "Refunded";
                        break;
                    case "cash_reward":
                        rewardWatermark = "Exchanged";
                        break;
                    default:
                        continue;
                }

                // The last argument is true only for "Expired", so inactivity rows are the only
                // ones flagged that way.
                Reward reward = new Reward(rewardIcon, rewardName, rewardWatermark, transactionDate,
                        "Expired".equals(rewardWatermark));

                DynamoDBManager.memberHistory.add(reward);
            }
        }
    }

    /**
     * Empties the four member reward lists and both new-promo lists before refreshData rebuilds
     * them; masterMemberPromos and memberTransactions are left as they are.
     */
    public static void clearAllMemberLists() {
        memberPromoRewards.clear();
        memberStoreRewards.clear();
        memberHistory.clear();
        memberSocialCasinoRewards.clear();

        clearNewPromoRewardsLists();
    }

    public static void clearNewPromoRewardsLists() {
        newPromos.clear();
        newPromosGDG.clear();
    }

    /**
     * Builds a giveaway Reward from a member's row and its config in one of three looks. Active
     * and activated uses the main icon, watermark and action. Active but not activated uses the
     * alt icon, the inactive watermark and action, plus the promo detail and action text. Expired
     * uses the alt set and, when never activated, shows quantity 0 with no action.
     */
    public static Reward createGDGReward(MemberPromoGDG GDGMemberPromo, GamedayGiveawayConfig giveawayConfig,
                                         Boolean IsExpiredReward) {
        String rewardWatermark;
        String rewardName;
        String promoDetail;
        String actionText;
        String iconTextColor;
        // The entry count becomes the icon text; toString is called on it, so the row must carry
        // an entry count.
        String rewardQuantity = GDGMemberPromo.getEntryCount().toString();
        String action;
        String icon;
        String expirationDate;

        if (!IsExpiredReward) {
            if (GDGMemberPromo.getActivated()) {
                icon = giveawayConfig.getIcon();
                rewardWatermark = giveawayConfig.getWatermark();
                action = giveawayConfig.getAction();
                iconTextColor = giveawayConfig.getIconTextColor();

                promoDetail = "";
                actionText = "";
            } else { // "Inactive"
                icon = giveawayConfig.getAltIcon();
                rewardWatermark = giveawayConfig.getWatermarkInactive();
                action = giveawayConfig.getActionInactive();
                iconTextColor = giveawayConfig.getAltIconTextColor();

                promoDetail = giveawayConfig.getPromoDetail();
                actionText = giveawayConfig.getActionText();
            }

            rewardName = giveawayConfig.getName();
            expirationDate = "Expires";
        } else {
            icon = giveawayConfig.getAltIcon();
            rewardWatermark = giveawayConfig.getAltWatermark();
            action = giveawayConfig.getAltAction();
            iconTextColor = giveawayConfig.getAltIconTextColor();

            promoDetail = "";
            actionText = "";

            rewardName = giveawayConfig.getName();
            expirationDate = "Expired";

            if (!GDGMemberPromo.getActivated()) {
                rewardQuantity = "0";
                action = "";
            }
        }

        // expirationDate here holds the label "Expires" or "Expired", not a date; the config end
        // date is passed separately and set again through setExpirationDate.
        Reward reward = new Reward(icon, rewardName, "", expirationDate, giveawayConfig.getEndDate(), action, actionText, "", rewardWatermark, true);
        reward.setRewardSK(GDGMemberPromo.getSK());
        reward.setPromoDetail(promoDetail);
        reward.setExpirationDate(giveawayConfig.getEndDate());
        reward.setIconText(rewardQuantity);
        reward.setListDefault(GDGMemberPromo.getTransactionDatesDefault());
        reward.setList1(GDGMemberPromo.getTransactionDatesItemList1());
        reward.setNPlist(GDGMemberPromo.getTransactionDatesNPN());
        reward.setIconTextColor(iconTextColor);

        return reward;
    }

    /**
     * Greyed history copy of a template reward; the date is the redeemed date for "Redeemed", the
     * expiration date for "Expired", and empty for any other state.
     */
    public static Reward createHistoryReward(MemberPromo promo, Reward parentReward, String state) {
        String dateTime;
        switch (state) {
            case "Redeemed": dateTime = promo.getRedeemedDate();
                             break;
            case "Expired":  dateTime = promo.getExpirationDate();
                             break;
            default:         dateTime = "";
        }
        Reward reward = new Reward(parentReward.getIcon(), parentReward.getName(), "", state, dateTime,
                "", parentReward.getActionText(), parentReward.getExtraText(), parentReward.getWatermark(),
                                   parentReward.getHelpInfo(), parentReward.isAdultReward());
        reward.setIconGreyed(true);

        // Prefixes "TEST: " when the promo ID contains TEST but the item ID does not; e.g. promo
        // "X_TEST" on item "PI#FOO" shows "TEST: " plus the template name, while item
        // "PI#TEST_FOO" keeps its name.
        if (promo.getPromoID().contains("TEST") && !promo.getItemID().contains("TEST")) {
            reward.setName("TEST: " + parentReward.getName());
        }

        return reward;
    }

    /**
     * Builds a promo-list Reward from a template; only the first ten characters of each date are
     * compared, so both dates must be at least ten characters long.
     */
    public static Reward createPromoReward(MemberPromo promo, Reward parentReward) {
        String name = parentReward.getName();
        String expirationDate = promo.getExpirationDate().substring(0, 10);
        String createDate = promo.getCreateDate().substring(0, 10);
        String state;

        // When the promo was created on or after its expiration day, for instance created and
        // expiring the same day, the state is "Valid" plus the weekday from
        // Utils.dayOfWeekGivenDate; otherwise "Expires".
        if (createDate.compareTo(expirationDate) >= 0) {
            state = "Valid" + Utils.dayOfWeekGivenDate(expirationDate);
        } else {
            state = "Expires";
        }

        Reward reward = new Reward(parentReward.getIcon(), name, parentReward.getDetailedName(),
                state, promo.getExpirationDate(), parentReward.getAction(),
                parentReward.getActionText(), parentReward.getExtraText(), parentReward.getWatermark(),
                parentReward.getHelpInfo(), parentReward.isAdultReward());

        // Only PI# items carry their SK into the reward; substring(0, 3) needs an item ID of at
        // least three characters.
        if (promo.getItemID().substring(0, 3).equals("PI#")) {
            reward.setRewardSK(promo.getSK());
        }

        // Only this one item ID copies the promo's code into the reward.
        if (promo.getItemID().equals("RI#PONY_EXPRESS_WASH_GW24")) {
            reward.setCode(promo.getCode());
        }

        if (promo.getPromoID().contains("TEST") && !promo.getItemID().contains("TEST")) {
            reward.setName("TEST: " + name);
        }

        return reward;
    }

    /**
     * Social-casino Reward from a template. name_no_nl replaces newline characters with spaces; it
     * becomes the display name on screens larger than normal, and the detailed name whenever the
     * template has none.
     */
    public static Reward createSocialCasinoItemReward(MemberPromo promo, Reward parentReward) {
        String name = parentReward.getName();
        String name_no_nl = name.replaceAll("\\n", " ");
        String detailedName = parentReward.getDetailedName();

        if (screenLayout > Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            name = name_no_nl;
        }

        if (detailedName.isEmpty()) {
            detailedName = name_no_nl;
        }

        Reward reward = new Reward(parentReward.getIcon(), name, detailedName, "Expires",
                promo.getExpirationDate(), parentReward.getAction(), parentReward.getActionText(),
                parentReward.getExtraText(), parentReward.getWatermark(), parentReward.isAdultReward());

        reward.setRewardSK(promo.getSK());

        // Same TEST prefix rule as the other reward builders.
        if (promo.getPromoID().contains("TEST") && !promo.getItemID().contains("TEST")) {
            reward.setName("TEST: " + parentReward.getName());
        }

        return reward;
    }

    /**
     * Store Reward from a template, keyed by the promo SK; a non-empty promo start date switches
     * the state from "Expires" to "Ranged" and records that start date.
     */
    public static Reward createStoreItemReward(MemberPromo promo, Reward parentReward) {
        Reward reward = new Reward(parentReward.getIcon(), parentReward.getName(), parentReward.getDetailedName(),
                "Expires", promo.getExpirationDate(), parentReward.getAction(), parentReward.getActionText(),
                                   parentReward.getExtraText(), parentReward.getWatermark(), parentReward.isAdultReward());
        reward.setRewardSK(promo.getSK());

        if (!promo.getStartDate().isEmpty()) {
            reward.setState("Ranged");
            reward.setStartDate(promo.getStartDate());
        }

        if (promo.getPromoID().contains("TEST") && !promo.getItemID().contains("TEST")) {
            reward.setName("TEST: " + parentReward.getName());
        }

        return reward;
    }

    /**
     * Spends badges or CCash on the prize at itemIndex of socialCasinoMasterRewardList through
     * updateMultipleCounters. "coins" prizes draw on Bells, logged as Badges; other types draw on
     * VegasBucks, logged as CCash. Returns 0 on success, 40 when the balance check fails, and 99
     * for any other failure or exception, including an index outside the list.
     */
    public static int exchangeForAppItem(int itemIndex) {
        try {
            Reward mr = socialCasinoMasterRewardList.get(itemIndex);
            String rewardName = mr.getName();
            int lCost = mr.getCostBadges();
            String rewardType = mr.getRewardType();
            String itemID = mr.getItemID();
            boolean lCoinType = mr.getRewardType().equals("coins");
            String balance;
            if (lCoinType) {
                balance = "Badges";
            } else {
                balance = "CCash";
            }

            // Balance before the update, logged with credits and cost; the line after the update
            // reads userCounter again because updateMultipleCounters reloads it.
            long lBalance = ((lCoinType) ? userCounter.getBells() : userCounter.getVegasBucks()).longValue();
            long lCredits = userCounter.getCredits().longValue();
            logPlayerEvent("Reward", "Exchange Attempt: " + balance + "(" + lBalance +
                    ") Coins(" + lCredits + ") Cost(" + lCost + ") itemID(" + itemID + ") " + rewardName);

            int rptr = updateMultipleCounters(rewardType, lCost, mr.getRewardAmount());
            // Rebuilt after the update; e.g. a coins prize costing 500 that leaves 300 Bells reads
            // "Badges(300) Coins(...) Cost(500) itemID(...)" followed by the name.
            balance = ((lCoinType) ? "Badges" : "CCash") + "(" + ((lCoinType) ? userCounter.getBells() : userCounter.getVegasBucks()).longValue() + ") Coins(" + userCounter.getCredits().longValue() + ") Cost(" + lCost + ") itemID(" + itemID + ") " + rewardName;
            if (rptr == 0) {
                logPlayerEvent("Reward", "Successful Exchange: " + balance);
                return 0;
            } else {
                // 16 means the conditional update refused because the balance was below the cost;
                // that case is logged as a SUSPICIOUS event.
                if (rptr == 16) {
                    logPlayerEvent("SUSPICIOUS", "Exchange FAILED:" + balance);
                    return 40;
                }
                logPlayerEvent("Reward", "Exchange FAILED: " + balance);
            }
        } catch (Exception exception) {
            exception.getMessage();
            logPlayerEvent("Reward", "Exchange FAILED: prizeIndex(" + itemIndex + ")");
        }

        return 99;
    }

    /**
     * Exchanges points ("store") or badges (any other value) for a cash reward through an HTTP
     * request, then adds the new reward locally. Returns 0 on success, 40 for HTTP 403, 42 for any
     * other non-200 status or a missing or empty body, and 43 when the body has no non-empty
     * expirationDate.
     */
    public static int exchangeForCashRewards(int itemIndex, String storeItem) {
        int lCost;
        String rewardName;
        String itemID;
        Reward mr;
        String balance;
        long lBalance;

        if (storeItem.equals("store")) {
            // itemIndex indexes storeRewardsList here and socialCasinoMasterRewardList in the else
            // branch; no catch wraps these lookups, so an index out of range throws to the caller.
            mr = getStoreRewardItems().get(itemIndex);
            lCost = mr.getCostPoints();
            lBalance = userCounter.getStorePoints().longValue();
            balance = "Points";
        } else {
            mr = getSocialCasinoMasterRewardList().get(itemIndex);
            lCost = mr.getCostBadges();
            lBalance = userCounter.getBells().longValue();
            balance = "Badges";
        }

        rewardName = mr.getName();
        itemID = mr.getItemID();
        String details = "Cost(" + lCost + ") itemID(" + itemID + ") " + rewardName;
        logPlayerEvent("Reward", "Exchange attempt: " + balance + "(" + lBalance +
                ") " + details);
        String attemptDetails = balance + "(" + lBalance + ") " + details;

        // Only the item kind and ID are sent; the cost used in the logs comes from the local
        // catalogue entry.
        HttpUtils.HttpReturn exchangeReturn = HttpUtils.requestExchangeForCashReward(storeItem, itemID);

        int statusCode = exchangeReturn.statusCode;
        if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
           logPlayerEvent("SUSPICIOUS", "Exchange FAILED: " + attemptDetails);
           return 40;
        }

        String expirationDate = "";
        int errorCode = 0;
        JsonObject returnJsonObject = exchangeReturn.returnJsonObject;
        if (statusCode != HttpURLConnection.HTTP_OK || returnJsonObject == null || returnJsonObject.toString().isEmpty())
            errorCode = 42;
        else { // statusCode == 200 && returnJsonObject != null && !returnJsonObject.toString().isEmpty()
            expirationDate = returnJsonObject.has("expirationDate") ? returnJsonObject.get("expirationDate").getAsString() : "";
            if (expirationDate == null || expirationDate.isEmpty())
                errorCode = 43;
        }

        if (errorCode != 0) {
            logPlayerEvent("Reward", "Exchange FAILED: " + attemptDetails);
            return errorCode;
        }

        // Counters are reloaded so the success log shows the balance after the exchange.
        refreshCounterData();
        lBalance = ((storeItem.equals("store")) ? userCounter.getStorePoints() : userCounter.getBells()).longValue();
        details = balance + " (" + lBalance + ") " + details;
        logPlayerEvent("Reward", "Exchange SUCCESS: " + details);

        // Deep clones leave the catalogue entry untouched while the copy gets its own state, sort
        // date and help action.
        Reward newReward = (Reward) Utils.deepClone(mr);
        newReward.setState("Expires");
        newReward.setSortDate(expirationDate);
        newReward.setAction("cscash_help");

        // Store exchanges add two entries: the reward in memberStoreRewards and a history line for
        // the points spent, e.g. cost 500 gives "-500 Points" stamped with the current PT time.
        // Badge exchanges add only the reward to memberSocialCasinoRewards.
        if (storeItem.equals("store")) {
            memberStoreRewards.add(newReward);

            newReward = (Reward) Utils.deepClone(mr);
            newReward.setIcon("icon_points");
            rewardName = NumberFormat.getIntegerInstance().format(-lCost) + " Points";
            newReward.setName(rewardName);
            newReward.setState("Exchanged");
            newReward.setSortDate(Utils.getNowDateTimePT());
            newReward.setAction("");
            DynamoDBManager.memberHistory.add(newReward);
        } else {
            memberSocialCasinoRewards.add(newReward);
        }

        return 0;
    }

    /**
     * Scans the deals table for rows active at the current PT time, or at the profile's test
     * override date, keeps those with a loadable image and a usable target, sorts them and
     * replaces deals. On any exception it returns null and leaves deals and timeLastDealsGetSecs
     * unchanged.
     */
    public static ArrayList<Deal> getDeals() {
        try {
            HashMap<String, AttributeValue> eav = new HashMap<>();
            String currentDateTimePT;
            String overrideDate = userProfile.getTestOverrideDate();
            if (overrideDate.isEmpty()) {
                currentDateTimePT = Utils.getNowDateTimePT();
            } else {
                currentDateTimePT = overrideDate;
            }
            eav.put(":val1", new AttributeValue().withS(currentDateTimePT));

            DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
            // Both bounds are exclusive and compared as strings against one value, so stored deal
            // dates must share the format of Utils.getNowDateTimePT.
            scanExpression.withFilterExpression("dealStartDate < :val1 AND dealEndDate > :val1")
                    .withExpressionAttributeValues(eav);

            // ITERATION_ONLY loads pages while the for loop runs, so later pages are fetched
            // inside the loop and a failure there also lands in the catch.
            DynamoDBMapperConfig c = new DynamoDBMapperConfig(DynamoDBMapperConfig.PaginationLoadingStrategy.ITERATION_ONLY);
            PaginatedList<Deal> pdeals = mapper.scan(Deal.class, scanExpression, c);

            ArrayList<Deal> tempDeals = new ArrayList<>();
            for (Deal deal : pdeals) {
                if (!URLUtil.isValidUrl(deal.getDealImageURL())) {
                    continue;
                }

                // Utils.getBitmapFromURL runs once for every deal with a valid image URL, before
                // the target check; a null bitmap drops the deal.
                Bitmap bitmap = Utils.getBitmapFromURL(deal.getDealImageURL());
                if (bitmap == null) {
                    continue;
                }

                // A deal needs either an alternate target or a valid target URL.
                if (deal.getDealTargetURLalt().isEmpty() && !URLUtil.isValidUrl(deal.getDealTargetURL())) {
                    continue;
                }

                deal.setDealBitmap(bitmap);
                tempDeals.add(deal);
            }

            // Order comes from Deal's own compareTo.
            Collections.sort(tempDeals);
            deals = tempDeals;

            timeLastDealsGetSecs = Utils.getEpochSeconds();
            return deals;

        } catch (Exception exception) {
            exception.getMessage();
        }

        return null;
    }

    /**
     * Scans the whole locations table into the shared list. The list is cleared before iterating,
     * so a failure partway leaves it partly filled while the method returns null.
     */
    public static ArrayList<Location> getLocations() {
        try {
            DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();

            DynamoDBMapperConfig c = new DynamoDBMapperConfig(DynamoDBMapperConfig.PaginationLoadingStrategy.ITERATION_ONLY);
            PaginatedList<Location> plocations = mapper.scan(Location.class, scanExpression, c);

            locations.clear();
            for (Location location : plocations) {
                locations.add(location);
            }
            timeLastLocationsGet = System.currentTimeMillis();

            return locations;
        } catch (Exception exception) {
            exception.getMessage();
            exception.getStackTrace();
        }

        return null;
    }

    /**
     * Loads the MC record for key mc and builds every MC-derived structure. Three counters bound
     * the retries: three null loads return 13, three exceptions return 10, and three loads with
     * empty JSON or a prize list that will not build return 14. On success it builds the SSW promo
     * list, returning its code if non-zero, then the token map, store items and both giveaway
     * maps, and returns 0.
     */
    public static int getMCfile(String mc) {
        int notFound = 0;
        int error = 0;
        int invalid = 0;
        for (; ; ) {
            try {
                // notFound is never reset, so null loads count across the whole call, including
                // ones after an earlier unusable load.
                while (true) {
                    mcFileData = mapper.load(MCFileData.class, mc, null);
                    if (mcFileData != null) {
                        break;
                    }

                    if (++notFound >= 3) {
                        return 13;
                    }
                }

                // Reload the MC file when it has no JSON or its prize list cannot be built.
                if (!mcFileData.getMC_JSON().isEmpty() && setSocialCasinoMasterRewardList() == 0) {
                    break;
                }

            } catch (Exception exception) {
                if (++error >= 3) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return 10;
                }
                continue;
            }

            // Reached only when a load returned a record that could not be used; the outer loop
            // then loads it again.
            if (++invalid >= 3) {
                return 14;
            }
        }

        // Initialize various MCFile map/lists
        int rCode = setSSWPromoList();
        // setSSWPromoList returns 0 at once when a list already exists, so parsing happens only on
        // the first successful call; 32 means ShopSpinWin could not be parsed.
        if (rCode != 0) {
            return rCode;
        }

        // setTokensAndRewardsMap and setGamedayGiveawayMap keep any map already built, so a later
        // getMCfile does not replace them; setStoreRewardsItems rebuilds its list every time.
        setTokensAndRewardsMap();
        setStoreRewardsItems();

        gamedayGiveawayRaidersMap = setGamedayGiveawayMap(gamedayGiveawayRaidersMap, "GamedayGiveawayRaiders");
        gamedayGiveawayKnightsMap = setGamedayGiveawayMap(gamedayGiveawayKnightsMap, "GamedayGiveawayKnights");

        return 0;
    }

    /**
     * Both getters return the live static lists themselves.
     */
    public static ArrayList<Reward> getSocialCasinoMasterRewardList() { return socialCasinoMasterRewardList; }

    public static ArrayList<Reward> getStoreRewardItems() {
        return storeRewardsList;
    }

    /**
     * Loads the profile with a consistent read. It returns false after three exceptions; after
     * three null loads it returns true with userProfile still null, which login treats as a player
     * without a profile.
     */
    public static boolean getUserProfile(String loyaltyID) {
        int yield = 0;
        for (int error = 0; ; ) {
            try {
                userProfile = mapper.load(UserProfile.class, loyaltyID,
                        new DynamoDBMapperConfig(DynamoDBMapperConfig.ConsistentReads.CONSISTENT));
            } catch (Exception exception) {
                if (++error >= 3) {
                    exception.getMessage();
                    return false;
                }
                continue;
            }

            // yield counts only null results; a found profile returns true on the first pass.
            if (userProfile != null || ++yield >= 3) {
                return true;
            }
        }
    }

    /**
     * Builds the DynamoDB client through AmazonClientManager and wraps it in a mapper; calling it
     * again replaces both.
     */
    public static void init(Context context) {
        clientManager = AmazonClientManager.getInstance(context);
        ddb = clientManager.ddb();

        mapper = new DynamoDBMapper(ddb);
    }

    /**
     * Logs an ACCOUNT event; returns 0 if it was saved and 7 if all three attempts failed.
     */
    public static int logPlayerDisabledEvent(String EventDetail) {
        boolean status = logPlayerEvent("ACCOUNT", "Account Disabled alert shown. " + EventDetail);
        return status ? 0 : 7;
    }

    /**
     * Saves one PlayerEvent keyed by the phone's player ID and stamped with the current PT time.
     * Tries three times and returns false only when all attempts throw.
     */
    public static boolean logPlayerEvent(String EventType, String EventDetail) {
        for (int error = 0; ; ) {
            try {
                PlayerEvent item = new PlayerEvent();
                item.setPlayerUUID(phone.getPlayerID());
                item.setEventDetail(EventDetail);
                item.setEventTime(Utils.getNowDateTimePT());
                item.setEventType(EventType);
                mapper.save(item);
                break;

            } catch (Exception exception) {
                if (++error >= 3) {
                    exception.getMessage();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Reloads userCounter with a consistent read, up to three attempts. If all three return null
     * it installs an empty UserCounter and returns false; if the third throws it returns false and
     * userCounter keeps whatever the last completed load assigned, which may be null.
     */
    public static boolean refreshCounterData() {
        // Load the User Counter data.
        for (int error = 0; ; ) {
            try {
                // A consistent read reflects every write that has already succeeded, such as the
                // balance change just made by updateMultipleCounters.
                DynamoDBMapperConfig votedMapperConfig = new DynamoDBMapperConfig(DynamoDBMapperConfig.ConsistentReads.CONSISTENT);
                userCounter = mapper.load(UserCounter.class, phone.getPlayerID(), votedMapperConfig);
                if (userCounter != null) {
                    break;
                }

                if (error == 2) {
                    userCounter = new UserCounter();
                    return false;
                }

            } catch (Exception exception) {
                if (error == 2) {
                    return false;
                }
            }
            error++;
        }

        return true;
    }

    /**
     * Rebuilds every member list under refreshDataBusy: reload counters, clear lists, sort promos
     * into lists, add transactions to history, optionally add giveaway rewards, then sort. rptr is
     * never changed, so the result is true whenever the method returns normally.
     */
    public static boolean refreshData(boolean getGiveawaysData) {
        boolean rptr = true;

        // Spins until this thread flips the flag from false to true; the finally block resets it
        // even when a step throws, so a failed refresh does not block later ones.
        while (!refreshDataBusy.compareAndSet(false, true)) {
            SystemClock.sleep(2);
        }

        long startTimeInMs = System.currentTimeMillis();

        try {
        refreshCounterData();
        clearAllMemberLists();

        // sortMemberMasterPromosIntoLists needs tokensAndRewardsMap from getMCfile; it runs only
        // when the promo query succeeded, so a failed query leaves the promo-based lists empty
        // after the clear above.
        if (refreshMemberPromos())
            sortMemberMasterPromosIntoLists();

        // Transactions are cleared once copied, so the next refresh starts from a fresh query.
        if (refreshMemberTransactions() && !memberTransactions.isEmpty()) {
            addMemberTransactionsToHistoryList();
            memberTransactions.clear();
        }

        // Member rows for a giveaway are queried only when its config map exists and has entries,
        // and rewards are built only when the member has at least one row.
        if (getGiveawaysData) {
            startTimeInMs = System.currentTimeMillis();
            if (gamedayGiveawayRaidersMap != null && !gamedayGiveawayRaidersMap.isEmpty()) {
                // PI#GDG-LVR and PI#GDG-VGK are the SK prefixes that select each giveaway's rows.
                refreshGDGMemberData(gdgRaidersMemberData, userProfile.getUUID(), "PI#GDG-LVR");
                if (gdgRaidersMemberData != null && !gdgRaidersMemberData.isEmpty()) {
                    refreshGamedayGiveawayData(gamedayGiveawayRaidersMap, gdgRaidersMemberData);
                }
            }

            if (gamedayGiveawayKnightsMap != null && !gamedayGiveawayKnightsMap.isEmpty()) {
                refreshGDGMemberData(gdgKnightsMemberData, userProfile.getUUID(), "PI#GDG-VGK");
                if (gdgKnightsMemberData != null && !gdgKnightsMemberData.isEmpty()) {
                    refreshGamedayGiveawayData(gamedayGiveawayKnightsMap, gdgKnightsMemberData);
                }
            }

            long elapsedTimeInMs = System.currentTimeMillis() - startTimeInMs;
        }

        // Sorting runs after every source has added entries, so history interleaves promos,
        // transactions and giveaways by date.
        sortAllMemberLists();
        } finally {
            refreshDataBusy.set(false);
        }

        long elapsedTimeInMs = System.currentTimeMillis() - startTimeInMs;

        return rptr;
    }

    /**
     * Queries the member's non-archived giveaway rows whose SK begins with giveAwayKey and refills
     * the caller's map keyed by SK. Three attempts; false after the third failure.
     */
    public static boolean refreshGDGMemberData(HashMap<String, MemberPromoGDG> GDGMemberData, String loyaltyID, String giveAwayKey) {
        for (int error = 0; ; ) {
            try {
                MemberPromoGDG hashKey = new MemberPromoGDG();
                hashKey.setLoyaltyID(loyaltyID);
                HashMap<String, AttributeValue> eav = new HashMap<>();

                // Exclude archived
                eav.put(":val1", new AttributeValue().withBOOL(true));

                Condition rangeKeyCondition = new Condition()
                        .withComparisonOperator(ComparisonOperator.BEGINS_WITH)
                        .withAttributeValueList(new AttributeValue().withS(giveAwayKey));

                DynamoDBQueryExpression<MemberPromoGDG> queryExpression = new DynamoDBQueryExpression<MemberPromoGDG>()
                        .withHashKeyValues(hashKey)
                        .withRangeKeyCondition("SK", rangeKeyCondition)
                        .withExpressionAttributeValues(eav)
                        .withFilterExpression("attribute_not_exists(archived) OR (archived <> :val1) ");

                PaginatedList<MemberPromoGDG> pGDGPromos = mapper.query(MemberPromoGDG.class, queryExpression);
                // The map is cleared only after the query call returns; pages load during the
                // loop, so a failure mid-loop leaves a partial map until the retry clears it
                // again.
                GDGMemberData.clear();
                for (MemberPromoGDG gdgPromo : pGDGPromos) {
                    GDGMemberData.put(gdgPromo.getSK(), gdgPromo);
                }
                break;

            } catch (Exception exception) {
                if (++error >= 3) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Walks the giveaway configs in map order. For each that has started and that the member
     * entered, it adds an active reward to memberPromoRewards or, once ended but still inside the
     * archive window, an expired reward to memberHistory. Always returns true.
     */
    public static boolean refreshGamedayGiveawayData(LinkedHashMap<String, GamedayGiveawayConfig>giveawayConfigMap,
                                                     HashMap<String, MemberPromoGDG> GDGMemberDataMap) {

        String gamedayGiveawayPromoSK;
        String gamedayGiveawayEndDate;
        String NowDatePT = Utils.getNowDatePT();
        MemberPromoGDG gdgMemberPromo;
        GamedayGiveawayConfig rItem;
        Iterator<String> giveawayIterator = giveawayConfigMap.keySet().iterator();
        Reward reward;

        while (giveawayIterator.hasNext()) {
            String giveawayDateKey = giveawayIterator.next();
            rItem = giveawayConfigMap.get(giveawayDateKey);
            // Start date on or before today; the first config starting after today ends the walk,
            // so configs must be in ascending start order for later ones to be seen.
            if (NowDatePT.compareTo(rItem.getStartDate()) >= 0) {
                gamedayGiveawayPromoSK = rItem.getPromoSK();
                gamedayGiveawayEndDate = rItem.getEndDate();
                gdgMemberPromo = GDGMemberDataMap.get(gamedayGiveawayPromoSK);

                if (gdgMemberPromo == null) {
                    continue; // Member did not enter this Giveaway, so skip to next entry
                }

                // Today up to and including the end date counts as active; e.g. an end date equal
                // to today still yields an active reward.
                if (NowDatePT.compareTo(gamedayGiveawayEndDate) <= 0) { // Bracket valid promo dates [active and expired]
                    gdgMemberPromo.getEntryCount();
                    reward = createGDGReward(gdgMemberPromo, rItem, false);
                    memberPromoRewards.add(reward);
                    if (!gdgMemberPromo.isViewed()) { // Put the new promo on the newPromos list.
                        // An unviewed row counts as new only when its giveaway ends on or after
                        // the MC file's new-promos start.
                        if (gamedayGiveawayEndDate.compareTo(mcFileData.getNewPromosStart()) >= 0) {
                            newPromosGDG.add(gdgMemberPromo.getSK());
                        }
                    }
                } else { // Expired promo - NowDatePT > EndDate
                    String archiveDate = Utils.getArchiveDate(gamedayGiveawayEndDate);
                    // Expired rewards stay in history while today is before the archive date
                    // derived from the end date; from that date on they are left out.
                    if (NowDatePT.compareTo(archiveDate) < 0) { // Bracket the allowed-to-display history dates
                        gdgMemberPromo.getEntryCount();
                        reward = createGDGReward(gdgMemberPromo, rItem, true);
                        memberHistory.add(reward);
                    } else { // Beyond the history period
                        mcFileData.getHistoryPeriodDays();
                    }
                }
            } else { // Reached the end of the relevant portion of the giveaway map
                break; // LinkedHashMap provides ordered iteration, so we're done if start date is in the future.
            }
        }

        return true;
    }

    /**
     * Queries every promo row for the profile's UUID into masterMemberPromos. Three attempts;
     * false after the third failure.
     */
    public static boolean refreshMemberPromos() {
        for (int error = 0; ; ) {
            try {
                MemberPromo hashKey = new MemberPromo();
                hashKey.setLoyaltyID(userProfile.getUUID());

                DynamoDBMapperConfig config = new DynamoDBMapperConfig(DynamoDBMapperConfig.PaginationLoadingStrategy.ITERATION_ONLY);

                DynamoDBQueryExpression<MemberPromo> queryExpression = new DynamoDBQueryExpression<MemberPromo>()
                        .withHashKeyValues(hashKey);

                PaginatedList<MemberPromo> pmemberPromos = mapper.query(MemberPromo.class, queryExpression, config);
                masterMemberPromos.clear();
                for (MemberPromo item : pmemberPromos) {
                    // Generic SSW token rows take characters 5 and 6 of the promo ID into their
                    // item ID, so each maps to its own template; e.g. promo ID "PROMO42x" gives
                    // "PI#SSW42_TOKEN". The length check guarantees index 6 exists.
                    if (item.getItemID().equals("PI#SSW_TOKEN") && item.getPromoID().length() > 6) {
                        item.setItemID("PI#SSW" + item.getPromoID().substring(5,7) + "_TOKEN");
                    }
                    masterMemberPromos.add(item);
                }

                int promoCount = masterMemberPromos.size();
                break;

            } catch (Exception exception) {
                if (++error >= 3) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same query pattern for transactions, whose rows are later consumed by
     * addMemberTransactionsToHistoryList.
     */
    public static boolean refreshMemberTransactions() {
        for (int error = 0; ; ) {
            try {
                MemberTransaction hashKey = new MemberTransaction();
                hashKey.setLoyaltyID(userProfile.getUUID());

                DynamoDBQueryExpression<MemberTransaction> queryExpression = new DynamoDBQueryExpression<MemberTransaction>()
                        .withHashKeyValues(hashKey);

                DynamoDBMapperConfig config = new DynamoDBMapperConfig(DynamoDBMapperConfig.PaginationLoadingStrategy.ITERATION_ONLY);
                PaginatedList<MemberTransaction> pMemberTransactions = mapper.query(MemberTransaction.class, queryExpression, config);
                memberTransactions.clear();
                for (MemberTransaction memberTransaction : pMemberTransactions) {
                    memberTransactions.add(memberTransaction);
                }
                int transactionCount = memberTransactions.size();
                break;

            } catch (Exception exception) {
                if (++error >= 3) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Saves the disclaimer answer, then logs it. Returns 5 when the save fails and no log is
     * attempted, 6 when the log fails, else 0.
     */
    public static int saveAndLogPlayerDisclaimerResponse(boolean bAccepted) {
        String accepted;
        int status;

        status = saveDisclaimerResponse(bAccepted);
        if (status != 0) {
            return status;
        }
        accepted = bAccepted ? "Accepted" : "Rejected";
        status = logPlayerEvent("LEGAL", "Disclaimer " + accepted) ? 0 : 6;

        return status;
    }

    /**
     * Writes Disclaimer as "Accepted" or "Rejected" on the profile row keyed by the phone's player
     * ID; status 5 after the third failure.
     */
    private static int saveDisclaimerResponse(boolean bAccepted) {
        int status;
        String accepted = bAccepted ? "Accepted" : "Rejected";
        for (int error = 0; ; error++) {
            try {
                HashMap<String, AttributeValue> key = new HashMap<>();
                key.put("UUID", new AttributeValue().withS(phone.getPlayerID()));

                HashMap<String, AttributeValue> expressionAttributeValues = new HashMap<>();
                expressionAttributeValues.put(":val1", new AttributeValue().withS(accepted));

                UpdateItemRequest updateItemRequest = new UpdateItemRequest()
                        .withTableName("Herbst_UProfile")
                        .withKey(key);
                updateItemRequest
                        .withUpdateExpression("set Disclaimer = :val1")
                        .withExpressionAttributeValues(expressionAttributeValues);

                ddb.updateItem(updateItemRequest);
                status = 0;
                break;

            } catch (Exception exception) {
                if (error == 2) {
                    exception.getMessage();
                    exception.getStackTrace();
                    status = 5;
                    break;
                }
            }
        }

        return status;
    }

    /**
     * Stores lastAppStartPST as LastAppStart on the counters row; 30 after three failures, a
     * result login ignores.
     */
    public static int saveLastAppStart() {
        int status;
        for (int yield = 0; ; yield++) {
            try {
                HashMap<String, AttributeValue> key = new HashMap<>();
                key.put("UUID", new AttributeValue().withS(phone.getPlayerID()));

                HashMap<String, AttributeValue> expressionAttributeValues = new HashMap<>();
                expressionAttributeValues.put(":val1", new AttributeValue().withS(lastAppStartPST));

                UpdateItemRequest updateItemRequest = new UpdateItemRequest()
                        .withTableName("Herbst_UCounters")
                        .withKey(key);

                updateItemRequest
                        .withUpdateExpression("set LastAppStart = :val1")
                        .withExpressionAttributeValues(expressionAttributeValues);
                ddb.updateItem(updateItemRequest);
                status = 0;
                break;

            } catch (Exception exception) {
                if (yield == 2) {
                    exception.getMessage();
                    exception.getStackTrace();
                    status = 30;
                    break;
                }
            }
        }

        return status;
    }

    /**
     * Builds one update expression from the requested changes. With neither flag, or a DOB of
     * OPTED_OUT in any case, it stamps lastBirthdayQuery with the current epoch seconds. A DOB
     * change sets Birthday and lastBirthdayChange; a zip change sets ZipCode and
     * lastZipCodeChange, plus city, state and zipValidated unless the zip is exactly OPTED_OUT.
     * Returns 24 after three failures.
     */
    public static int saveProfileData(boolean changeDOB, boolean changeZC) {
        String dob = "";
        String zcode = "";
        boolean omitZC = false;
        long epochSeconds = Utils.getEpochSeconds();
        String lastChange = Utils.getNowDatePT();

        for (int error = 0; ; ) {
            try {
                HashMap<String, AttributeValue> key = new HashMap<>();
                key.put("UUID", new AttributeValue().withS(userProfile.getUUID()));

                HashMap<String, AttributeValue> expressionAttributeValues = new HashMap<>();

                UpdateItemRequest updateItemRequest = new UpdateItemRequest()
                        .withTableName("Herbst_UProfile")
                        .withKey(key);

                // firstValue decides whether the next clause opens with SET or continues with a
                // comma, since SET may appear only once in an update expression.
                boolean firstValue = true;
                String expression = "";
                if (changeDOB) {
                    dob = userProfile.getBirthday();
                }

                // With both flags false the expression becomes " SET lastBirthdayQuery = :val1
                // REMOVE legalAge, DOB, lastDOBQuery".
                if ((!changeDOB && !changeZC) || (changeDOB && dob.toUpperCase().equals("OPTED_OUT"))) {
                    firstValue = false;
                    expression += " SET";
                    expressionAttributeValues.put(":val1", new AttributeValue().withN(String.valueOf(epochSeconds)));
                    expression += " lastBirthdayQuery = :val1";
                }

                if (changeDOB) {
                    expressionAttributeValues.put(":val2", new AttributeValue().withS(dob));
                    if (firstValue) {
                        firstValue = false;
                        expression += " SET";
                    } else {
                        expression += ",";
                    }
                    expression += " Birthday = :val2";

                    expressionAttributeValues.put(":val3", new AttributeValue().withS(lastChange));
                    expression += ", lastBirthdayChange = :val3";
                }

                if (changeZC) {
                    zcode = userProfile.getZipCode();
                    expressionAttributeValues.put(":val4", new AttributeValue().withS(zcode));
                    if (firstValue) {
                        firstValue = false;
                        expression += " SET";
                    } else {
                        expression += ",";
                    }
                    expression += " ZipCode = :val4";

                    expressionAttributeValues.put(":val5", new AttributeValue().withS(lastChange));
                    expression += ", lastZipCodeChange = :val5";

                    // An opted-out zip moves city, state and zipValidated to the REMOVE list; e.g.
                    // zip only gives " SET ZipCode = :val4, lastZipCodeChange = :val5 REMOVE
                    // legalAge, DOB, lastDOBQuery, memberCity, memberState, zipValidated".
                    if (zcode.equals("OPTED_OUT")) {
                        omitZC = true;
                    } else {
                        expressionAttributeValues.put(":val6", new AttributeValue().withS(userProfile.getMemberCity()));
                        expressionAttributeValues.put(":val7", new AttributeValue().withS(userProfile.getMemberState()));
                        expressionAttributeValues.put(":val8", new AttributeValue().withBOOL(userProfile.getZipValidated()));
                        expression += ", memberCity = :val6, memberState = :val7, zipValidated = :val8";
                    }
                }

                // Every expression removes these three attributes; REMOVE of an attribute the row
                // lacks does nothing, so they are removed whether or not they exist.
                expression += " REMOVE legalAge, DOB, lastDOBQuery";
                if (omitZC) {
                    expression += ", memberCity, memberState, zipValidated";
                }

                updateItemRequest
                        .withUpdateExpression(expression)
                        .withExpressionAttributeValues(expressionAttributeValues);

                ddb.updateItem(updateItemRequest);

                break;

            } catch (Exception exception) {
                if (++error >= 3) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return 24;
                }
            }
        }

        // Log the DOB change.
        if (changeDOB) {
            // Logging happens only after a successful update, and its result does not change the
            // return value.
            logPlayerEvent("Profile", "Birthday changed to " + dob);
        }

        // Log the Zip Code change.
        if (changeZC) {
            String msg = userProfile.getMemberCity();
            msg = userProfile.getMemberState();

            msg = String.format("Zip Code changed to " + zcode);
            if (!zcode.equals("OPTED_OUT")) {
                msg += " - City " + userProfile.getMemberCity() + ", State " + userProfile.getMemberState();
            }

            logPlayerEvent("Profile", msg);
        }

        return 0;
    }

    /**
     * Writes the profile's unsubscribed flag and the current day from lastAppStartPST to the
     * profile row, then logs the choice; 31 after three failures.
     */
    public static int saveUnsubToProfile() {
        boolean unsubscribed = userProfile.getUnsubscribed();
        String lastUnsubChange = lastAppStartPST.substring(0, 10);

        for (int error = 0; ; error++) {
            try {
                HashMap<String, AttributeValue> key = new HashMap<>();
                key.put("UUID", new AttributeValue().withS(userProfile.getUUID()));

                HashMap<String, AttributeValue> expressionAttributeValues = new HashMap<>();

                UpdateItemRequest updateItemRequest = new UpdateItemRequest()
                        .withTableName("Herbst_UProfile")
                        .withKey(key);

                expressionAttributeValues.put(":val1", new AttributeValue().withBOOL(unsubscribed));
                expressionAttributeValues.put(":val2", new AttributeValue().withS(lastUnsubChange));
                updateItemRequest
                        .withUpdateExpression("set unsubscribed = :val1, lastUnsubChange = :val2")
                        .withExpressionAttributeValues(expressionAttributeValues);

                ddb.updateItem(updateItemRequest);

                // logPlayerEvent catches its own errors, so a failed log inside this try cannot
                // trigger a second update.
                logPlayerEvent("Emails",  unsubscribed ? "Unsubscribed from receiving promo emails." : "Subscribed to receive promo emails.");

                break;

            } catch (Exception exception) {
                if (error == 2) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return 31;
                }
            }
        }
        return 0;
    }

    /**
     * Finds the first SSW promo whose inclusive date range contains today, or the profile's test
     * override day, and stores a copy in currentSSWPromoData; returns 0, or 33 with
     * currentSSWPromoData null when none match.
     */
    public static int setCurrentSSWPromo() {
        String currentDayPT = lastAppStartPST.substring(0, 10);
        String overrideDay = userProfile.getTestOverrideDate();
        if (!overrideDay.isEmpty()) {
            currentDayPT = overrideDay;
        }

        for (int index = 0; index < sswPromoList.size(); index++) {
            SSWPromo promo = sswPromoList.get(index);
            // Both ends are inclusive, e.g. today equal to a promo's endDate still matches.
            if (currentDayPT.compareTo(promo.startDate) >= 0 && currentDayPT.compareTo(promo.endDate) <= 0) {
                currentSSWPromoData = new SSWPromo(promo.startDate, promo.endDate, promo.configVersion,
                        promo.zipVersion, promo.soundVersion);
                return 0;
            }
        }
        currentSSWPromoData = null; // NULL means no current promo.
        return 33;
    }

    /**
     * Returns the given map when it is already built; otherwise parses the MC JSON object under
     * key into a new map keyed by each entry key. startDate, endDate, icon, name, action and
     * actionText are required, and a missing one discards the whole map and returns null, so the
     * next getMCfile tries again. The other fields default to an empty string.
     */
    private static LinkedHashMap<String, GamedayGiveawayConfig> setGamedayGiveawayMap(LinkedHashMap<String, GamedayGiveawayConfig> GamedayGiveawayMap, String key) {
        if (GamedayGiveawayMap != null) {
            return GamedayGiveawayMap;
        }

        LinkedHashMap<String, GamedayGiveawayConfig> gdgMap = new LinkedHashMap<>();
        try {
            JSONObject mc = (JSONObject) mcFileData.getJSONObject().get(key);
            Iterator<String> keys = mc.keys();
            while (keys.hasNext()) {
                String date = keys.next();
                // Values under key that are not objects are skipped without error.
                if (mc.get(date) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) mc.get(date);
                    String startDate = entry.getString("startDate");
                    String endDate = entry.getString("endDate");
                    String icon = entry.getString("icon");
                    String name = entry.getString("name");
                    String action = entry.getString("action");
                    String actionText = entry.getString("actionText");

                    String promoDetail;
                    try {
                        promoDetail = entry.getString("promoDetail");
                    } catch(JSONException e) {
                        promoDetail = "";
                    }
                    String watermarkInactive;
                    try {
                        watermarkInactive = entry.getString("watermark_inactive");
                    } catch(JSONException e) {
                        watermarkInactive = "";
                    }
                    String actionInactive;
                    try {
                        actionInactive = entry.getString("action_inactive");
                    } catch(JSONException e) {
                        actionInactive = "";
                    }
                    String iconTextColor;
                    try {
                        iconTextColor = entry.getString("iconTextColor");
                    } catch(JSONException e) {
                        iconTextColor = "";
                    }
                    String watermark;
                    try {
                        watermark = entry.getString("watermark");
                    } catch(JSONException e) {
                        watermark = "";
                    }
                    String altIcon;
                    try {
                        altIcon = entry.getString("altIcon");
                    } catch(JSONException e) {
                        altIcon = "";
                    }
                    String altWatermark;
                    try {
                        altWatermark = entry.getString("altWatermark");
                    } catch(JSONException e) {
                        altWatermark = "";
                    }
                    String altAction;
                    try {
                        altAction = entry.getString("altAction");
                    } catch(JSONException e) {
                        altAction = "";
                    }
                    String altIconTextColor;
                    try {
                        altIconTextColor = entry.getString("altIconTextColor");
                    } catch(JSONException e) {
                        altIconTextColor = "";
                    }

                    // The entry key is passed first and is also the map key.
                    GamedayGiveawayConfig config = new GamedayGiveawayConfig(date, startDate, endDate,
                            icon, name, promoDetail, actionText, watermarkInactive, actionInactive,
                            watermark, action, iconTextColor, altIcon, altWatermark, altAction,
                            altIconTextColor);
                    gdgMap.put(date, config);
                }
            }
            return gdgMap;
        } catch (JSONException exception) {
            exception.getMessage();
        } catch (Exception exception) {
            exception.getMessage();
        }
        gdgMap.clear();

        return null;
    }

    /**
     * Parses the ShopSpinWin entries into sswPromoList once; a non-empty list is kept as is. All
     * five fields are required; a parse failure sets the list to null and returns 32, and an
     * object with no entries also returns 32.
     */
    public static int setSSWPromoList() {
        if (sswPromoList != null && !sswPromoList.isEmpty()) {
            return 0;
        }

        if (sswPromoList == null) {
            sswPromoList = new ArrayList<>();
        }

        try {
            String startDate = "";
            String endDate = "";
            String configVer = "";
            String zipVer = "";
            String soundVer = "";
            JSONObject shopspinwin = (JSONObject) mcFileData.getJSONObject().get("ShopSpinWin");
            Iterator<String> keys = shopspinwin.keys();
            while (keys.hasNext()) {
                String date = keys.next();
                if (shopspinwin.get(date) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) shopspinwin.get(date);
                    startDate = entry.getString("startDate");
                    endDate = entry.getString("endDate");
                    configVer = entry.getString("configVersion");
                    zipVer = entry.getString("zipVersion");
                    soundVer = entry.getString("soundVersion");
                    SSWPromo sswPromo = new SSWPromo(startDate, endDate, configVer, zipVer, soundVer);
                    sswPromoList.add(sswPromo);
                }
            }
        } catch (JSONException exception) {
            exception.getMessage();
            // Setting null rather than only clearing makes the next call create the list and parse
            // again.
            if (sswPromoList != null) {
                sswPromoList.clear();
                sswPromoList = null;
            }

        } catch (Exception exception) {
            exception.getMessage();
            if (sswPromoList != null) {
                sswPromoList.clear();
                sswPromoList = null;
            }
        }

        if (sswPromoList != null && !sswPromoList.isEmpty()) {
            return 0;
        }

        return 32;
    }

    /**
     * Rebuilds socialCasinoMasterRewardList from PrizeGroups. Its Sequence names the groups in
     * order, IconFiles gives each group's icon at the same index, and each group's own Sequence
     * names its prizes. Returns 14 only when PrizeGroups or its Sequence is missing, otherwise 0,
     * even when every prize was skipped.
     */
    public static int setSocialCasinoMasterRewardList() {
        JSONArray icons = new JSONArray();
        JSONObject prizeGroup = new JSONObject();
        JSONObject prizeItem = new JSONObject();
        JSONObject mc;
        JSONArray prizeGroupSequence;
        JSONArray groupSequence;

        try {
            mc = (JSONObject) mcFileData.getJSONObject().get("PrizeGroups");
            groupSequence = mc.getJSONArray("Sequence");
        } catch (JSONException exception) {
            exception.getMessage();
            exception.getStackTrace();
            return 14;

        } catch (Exception exception) {
            exception.getMessage();
            exception.getStackTrace();
            return 14;
        }

        try {
            // A missing IconFiles array leaves the empty array from above, so every group's icon
            // falls back to an empty string.
            icons = mc.getJSONArray("IconFiles");
        } catch(JSONException exception) {
            exception.getMessage();
            exception.getStackTrace();
        } catch (Exception exception) {
            exception.getMessage();
            exception.getStackTrace();
        }

        int index = 0;
        String icon = "";
        socialCasinoMasterRewardList.clear();
        while (index < groupSequence.length()) {

            try {
                // A group key that is missing or has no Sequence is skipped; index must still
                // advance, which is why each catch increments it.
                prizeGroup = (JSONObject) mc.get(groupSequence.getString(index));
                prizeGroupSequence = prizeGroup.getJSONArray("Sequence");
            } catch (JSONException exception) {
                exception.getMessage();
                exception.getStackTrace();
                ++index;
                continue;
            } catch (Exception exception) {
                exception.getMessage();
                exception.getStackTrace();
                ++index;
                continue;
            }

            try {
                // e.g. Sequence ["G1", "G2"] with IconFiles ["a"]: G1 gets "a", and G2's lookup at
                // index 1 throws, so its icon becomes empty.
                icon = icons.getString(index);
            } catch (JSONException exception) {
                exception.getMessage();
                exception.getStackTrace();
                icon = "";
            } catch (Exception exception) {
                exception.getMessage();
                exception.getStackTrace();
                icon = "";
            }

            for (int i = 0; i < prizeGroupSequence.length(); i++) {
                try {
                    // All six prize fields are required and a prize missing one is skipped on its
                    // own; AI# prizes take the icon named in the prize itself.
                    prizeItem = (JSONObject) prizeGroup.get(prizeGroupSequence.getString(i));
                    String prizeID = prizeItem.getString("prizeID");
                    String rtype = prizeItem.getString("kind");
                    String rname = prizeItem.getString("prizeName");
                    String rsubtext = prizeItem.getString("subtext");
                    int cost = prizeItem.getInt("prizeCost");
                    int rewardAmount = prizeItem.getInt("prizeAmount");

                    if (prizeID.substring(0,3).equals("AI#")) {
                        icon = prizeItem.getString("icon");
                    }

                    Reward mr = new Reward(prizeID, rtype, rname, rsubtext,
                            icon, 0, cost, rewardAmount);

                    socialCasinoMasterRewardList.add(mr);
                } catch (JSONException exception) {
                    exception.getMessage();
                    exception.getStackTrace();
                } catch (Exception exception) {
                    exception.getMessage();
                    exception.getStackTrace();
                }
            }
            index++;
        }

        return 0;
    }

    /**
     * Rebuilds storeRewardsList from StoreRewards on every call. icon, name, costPoints and action
     * are required, and any failure empties the list, so one bad entry hides every store item.
     */
    public static void setStoreRewardsItems() {
        storeRewardsList.clear();

        try {
            JSONObject mc = (JSONObject) mcFileData.getJSONObject().get("StoreRewards");
            Iterator<String> keys = mc.keys();
            while (keys.hasNext()) {
                String itemID = keys.next();
                if (mc.get(itemID) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) mc.get(itemID);
                    String icon = entry.getString("icon");
                    String name = entry.getString("name");
                    int costPoints = entry.getInt("costPoints");
                    String prompt = entry.getString("action");
                    Reward reward = new Reward(itemID, icon, name, costPoints, prompt);
                    storeRewardsList.add(reward);
                }
            }
        } catch (JSONException exception) {
            exception.getMessage();
            storeRewardsList.clear();
        } catch (Exception exception) {
            exception.getMessage();
            storeRewardsList.clear();
        }
    }

    /**
     * Builds the item-ID-to-template map once from TokensAndRewards. icon, name and action are
     * required and any failure resets the map to null; actionText, detailedName, watermark and
     * helpInfo default to empty and the "21+" flag to false.
     */
    private static HashMap<String, Reward> setTokensAndRewardsMap() {
        if (tokensAndRewardsMap != null) {
            return tokensAndRewardsMap;
        }

        tokensAndRewardsMap = new HashMap<>();
        try {
            JSONObject mc = (JSONObject) mcFileData.getJSONObject().get("TokensAndRewards");
            Iterator<String> keys = mc.keys();
            while (keys.hasNext()) {
                String itemID = keys.next();
                if (mc.get(itemID) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) mc.get(itemID);
                    String icon = entry.getString("icon");
                    String name = entry.getString("name");
                    String action = entry.getString("action");
                    String actionText;
                    try {
                        actionText = entry.getString("actionText");
                    } catch(JSONException exception) {
                        actionText = "";
                    }
                    String detailedName;
                    try {
                        detailedName = entry.getString("detailedName");
                    } catch(JSONException exception) {
                        detailedName = "";
                    }
                    String watermark;
                    try {
                        watermark = entry.getString("watermark");
                    } catch(JSONException exception) {
                        watermark = "";
                    }
                    boolean IsAdultReward;
                    try {
                        IsAdultReward = entry.getBoolean("21+");
                    } catch(JSONException exception) {
                        IsAdultReward = false;
                    }
                    String helpInfo;
                    try {
                        helpInfo = entry.getString("helpInfo");
                    } catch(JSONException exception) {
                        helpInfo = "";
                    }

                    Reward reward = new Reward(icon, name, detailedName, action,
                            actionText, watermark, helpInfo, IsAdultReward);

                    tokensAndRewardsMap.put(itemID, reward);
                }
            }
        } catch (JSONException exception) {
            exception.getMessage();
            if (tokensAndRewardsMap != null) {
                tokensAndRewardsMap.clear();
                tokensAndRewardsMap = null;
            }
        } catch (Exception exception) {
            exception.getMessage();
            if (tokensAndRewardsMap != null) {
                tokensAndRewardsMap.clear();
                tokensAndRewardsMap = null;
            }
        }

        return tokensAndRewardsMap;
    }

    /**
     * Promo, store and social-casino lists sort earliest date first; history sorts newest first.
     */
    public static void sortAllMemberLists() {
        sortPromoRewards();

        sortMemberStoreRewards();

        sortHistory();

        sortSocialCasinoRewards();
    }

    public static void sortHistory() {
        // A list of zero or one entry is already in order, so the sort is skipped.
        if (memberHistory.size() > 1) {
            Collections.sort(memberHistory, Reward.SORT_DATE_LATEST_FIRST);
        }
    }

    /**
     * Places each cached promo in one list, judged against the current PT time. Redeemed promos go
     * to history until their archive date passes. Unredeemed, unexpired CI# and AI# items go to
     * the store or social-casino list, other items to the promo list. Expired promos go to history
     * until their archive date passes. Always returns true.
     */
    public static boolean sortMemberMasterPromosIntoLists() {
        Reward reward;
        Reward newReward;
        MemberPromo promo;
        String archiveDate;
        String expirationDate;
        String state;
        String redeemedDate;
        String NowDateTimePT = Utils.getNowDateTimePT();

        memberCStoreCashRewardCount = 0;
        for (Iterator<MemberPromo> iterator = masterMemberPromos.iterator(); iterator.hasNext(); ) {
            promo = iterator.next();
            redeemedDate = promo.getRedeemedDate();
            // tokensAndRewardsMap must be non-null here, which holds after a getMCfile whose
            // setTokensAndRewardsMap succeeded.
            reward = tokensAndRewardsMap.get(promo.getItemID());

            // Unknown item IDs get a placeholder whose extra text is the part after the first '#';
            // e.g. "XI#FOO" gives "FOO", and an ID with no '#' keeps its whole value since indexOf
            // returns -1.
            if (reward == null) {
                String itemID = promo.getItemID();
                int i = itemID.indexOf("#");
                String extra = itemID.substring(i + 1);
                reward = new Reward("terribles_logo", "Unknown Reward",
                        "Unknown Reward", "unknown_reward_help",
                        "Touch for Help", "", "",false);
                reward.setExtraText(extra);
            }

            // Any non-empty redeemed date takes the history path, whatever the expiration date.
            if (!redeemedDate.isEmpty()) {
                archiveDate = Utils.getArchiveDate(redeemedDate);
                String NowDatePT = NowDateTimePT.substring(0, 10);
                // Strictly after the archive date means skip; on the archive date itself the promo
                // still appears.
                if (NowDatePT.compareTo(archiveDate) > 0) {
                    promo.getSK(); promo.getItemID();
                    mcFileData.getHistoryPeriodDays();
                    continue;
                }
                promo.getSK(); promo.getItemID();
                mcFileData.getHistoryPeriodDays();
                state = "Redeemed";
                newReward = createHistoryReward(promo, reward, state);
                memberHistory.add(newReward);

            } else {
                expirationDate = promo.getExpirationDate();
                // Full date-time strings are compared, so a promo expiring later today is still
                // listed, and equal values count as unexpired.
                if (NowDateTimePT.compareTo(expirationDate) <= 0) {
                    String itemID = promo.getItemID();
                    String promoSourceOrType = itemID.substring(0, 3);
                    // substring(0, 3) needs item IDs of at least three characters.
                    if (promoSourceOrType.equals("CI#") || promoSourceOrType.equals("AI#")) {
                        boolean RangedCStoreCashReward = itemID.equals("CI#RANGED_CSTORE_CASH_2000_GW24");
                        // The ranged cash reward is left out of memberCStoreCashRewardCount but
                        // still goes to memberStoreRewards below.
                        if (!RangedCStoreCashReward && promoSourceOrType.equals("CI#")) {
                            memberCStoreCashRewardCount++;
                        }

                        // Source and reward type compare case-insensitively; e.g. an AI# promo
                        // with source "Store" lands in memberStoreRewards, and one with another
                        // source and another reward type in memberSocialCasinoRewards.
                        if (promo.getSource().toLowerCase().equals("store") ||
                                promo.getRewardType().toLowerCase().equals("store_points") ||
                                RangedCStoreCashReward) {
                            promo.getSK(); promo.getItemID();
                            newReward = createStoreItemReward(promo, reward);
                            memberStoreRewards.add(newReward);

                        } else {
                            promo.getSK(); promo.getItemID();
                            newReward = createSocialCasinoItemReward(promo, reward);
                            memberSocialCasinoRewards.add(newReward);
                        }
                    } else {
                        newReward = createPromoReward(promo, reward);
                        memberPromoRewards.add(newReward);
                        // New-promo tracking uses the create day, compared with the MC file's
                        // new-promos start.
                        if (!promo.isViewed()) {
                            String CreateMM_DD = promo.getCreateDate().substring(0, 10);
                            if (CreateMM_DD.compareTo(mcFileData.getNewPromosStart()) >= 0) {
                                newPromos.add(promo.getSK());
                            }
                        }
                    }

                } else { // Expired promo - NowDateTimePT > promo.getExpirationDate
                    // Expired promos follow the same archive rule as redeemed ones, counted from
                    // the expiration date.
                    archiveDate = Utils.getArchiveDate(expirationDate);
                    String NowDatePT = NowDateTimePT.substring(0, 10);
                    if (NowDatePT.compareTo(archiveDate) > 0) {
                        promo.getSK(); promo.getItemID();
                        mcFileData.getHistoryPeriodDays();
                        continue;
                    }
                    promo.getSK(); promo.getItemID();
                    state = "Expired";
                    newReward = createHistoryReward(promo, reward, state);
                    memberHistory.add(newReward);
                }
            }
        }

        return true;
    }

    public static void sortMemberStoreRewards() {
        if (memberStoreRewards.size() > 1) {
            Collections.sort(memberStoreRewards, Reward.SORT_DATE_EARLIEST_FIRST);
        }
    }

    public static void sortPromoRewards() {
        if (memberPromoRewards.size() > 1) {
            Collections.sort(memberPromoRewards, Reward.SORT_DATE_EARLIEST_FIRST);
        }
    }

    public static void sortSocialCasinoRewards() {
        if (memberSocialCasinoRewards.size() > 1) {
            Collections.sort(memberSocialCasinoRewards, Reward.SORT_DATE_EARLIEST_FIRST);
        }
    }

    /**
     * Collects the TT events due since the last processed date, reports them through
     * HttpUtils.processTTEventRequest and, when today has an event with a title, prepares
     * TTPopupData. Returns at once when the MC file disables TT; otherwise one thread at a time
     * passes, guarded by TTEventControlBusy.
     */
    public static void TTEventControl() {
        String title            = "";
        String message          = "";
        String eventDate        = "";
        String test_override_date = "";

        if (mcFileData.isTTDisabled()) {
            return;
        }

        // Only 1 thread at a time through here
        while (!TTEventControlBusy.compareAndSet(false, true)) SystemClock.sleep(2);

        try {
        // Reset first so a run that finds no event today leaves no popup, which lets login go on
        // to refreshData.
        TTPopupData = null;
        List<String> eventList = new ArrayList<>();

        String date = "";
        String inetEventDate = "";
        boolean hasLastSSWPromoBeenProcessed;
        test_override_date = userProfile.getTTTestOverrideDate();
        // The tester override date replaces today; it also lets the popup show without the server
        // marking the event.
        if (test_override_date.isEmpty()) {
            date = lastAppStartPST.substring(0, 10);
        } else {
            date = test_override_date;
        }

        inetEventDate = userProfile.getTTLastProcDate();
        hasLastSSWPromoBeenProcessed = false;
        // Without a stored last processed date, the window starts history-period days before today
        // but never before the profile's creation day, whose '/' become '-' so the strings
        // compare; e.g. a 30-day period for a profile created 5 days ago starts at the creation
        // day.
        if (inetEventDate.isEmpty()) {
            inetEventDate = Utils.getRelativeDate(date, -mcFileData.getHistoryPeriodDays());
            String createDateOrEarlier = userProfile.getCreateDate().replaceAll("/", "-");
            if (inetEventDate.compareTo(createDateOrEarlier) <= 0) {
                inetEventDate = createDateOrEarlier;
            }

            // The flag is true exactly when the creation day replaced the computed start; then an
            // event on the start day itself is included, otherwise only events after it.
            if (inetEventDate == createDateOrEarlier) {
                hasLastSSWPromoBeenProcessed = true;
            }
        }

        // Only the date part is compared with event dates.
        if (inetEventDate.length() > 10) {
            inetEventDate = inetEventDate.substring(0, 10);
        }

        JSONObject TTDefaults;
        Iterator<String> ttKeys;
        try {
            TTDefaults = (JSONObject) mcFileData.getJSONObject().get("Terrible'sTuesday");
            ttKeys = TTDefaults.keys();
            while (ttKeys.hasNext()) {
                String key = ttKeys.next();
                if (TTDefaults.get(key) instanceof JSONObject) {
                    JSONObject entry = (JSONObject) TTDefaults.get(key);
                    // Entries are visited in key order and the loop stops at the first event after
                    // today, so keys must come in date order for every due event to be seen.
                    String inetEventDate0 = entry.getString("eventDate");
                    if (hasLastSSWPromoBeenProcessed) {
                        if (inetEventDate0.compareTo(inetEventDate) < 0) {
                            continue;
                        }
                    } else {
                        if (inetEventDate0.compareTo(inetEventDate) <= 0) {
                            continue;
                        }
                    }

                    // Keys containing TEST apply only to profiles marked as TT testers.
                    if (key.contains("TEST") && !userProfile.isTTTester()) {
                        continue;
                    }

                    // Earlier events only join the list; an event dated today also supplies the
                    // title and message and ends the loop. eventDate ends as the date of the last
                    // event added.
                    int result = inetEventDate0.compareTo(date);
                    if (result < 0) {
                        // Earlier unprocessed events are collected as well.
                        eventList.add(key);
                        eventDate = inetEventDate0;
                    } else if (result == 0) {
                        eventList.add(key);
                        eventDate = inetEventDate0;
                        title = entry.getString("title");
                        message = entry.getString("message");
                        break;
                    } else { // result > 0
                        break;
                    }
                }
            }
        } catch (JSONException exception) {
            // Any JSON error drops every event found so far, so nothing is reported in this run.
            exception.getMessage();
            eventList.clear();
        } catch (Exception exception) {
            exception.getMessage();
            eventList.clear();
        }

        // A non-empty tester event list replaces the computed one, while eventDate keeps whatever
        // the scan set.
        List<String> overRideTTEvents = userProfile.getTTTestEvents();
        if (overRideTTEvents != null && !overRideTTEvents.isEmpty()) {
            eventList = overRideTTEvents;

        }

        boolean bMarked = false;
        if (!eventList.isEmpty()) {
            // The server call is made only when at least one event was collected; bMarked holds
            // its result.
            bMarked = HttpUtils.processTTEventRequest(eventDate, eventList);
        }

        // A popup needs today's title plus either a marked event or a tester override date.
        if (!title.isEmpty() && (bMarked || !test_override_date.isEmpty())) {
            TTPopupData = new PopupData(title, message);
        }
        } finally {
            TTEventControlBusy.set(false);
        }
    }

    /**
     * Counts the unviewed regular and giveaway promos found by the last refresh.
     */
    public static int totalNewPromoRewards() {
        return newPromos.size() + newPromosGDG.size();
    }

    /**
     * One conditional update on the counters row adds lAmount to Credits and subtracts lCost from
     * Bells ("coins") or VegasBucks, only when that balance is at least lCost. E.g. Bells 800,
     * cost 500, amount 1000 leaves Bells 300 and Credits up by 1000; Bells 300 with cost 500 fails
     * the condition and returns 16. Other errors are tried three times, then 99.
     */
    private static int updateMultipleCounters(String rewardType, int lCost, int lAmount) {
        boolean lCoins = rewardType.equals("coins");
        int rptr = 0;

        for (int yield = 0; ; yield++) {
            try {
                HashMap<String, AttributeValue> key = new HashMap<>();
                key.put("UUID", new AttributeValue().withS(phone.getPlayerID()));

                HashMap<String, AttributeValue> expressionAttributeValues = new HashMap<>();
                expressionAttributeValues.put(":val1", new AttributeValue().withN(String.valueOf(lAmount)));
                // :val2 is the negated cost because ADD with a negative number subtracts; :val3 is
                // the positive cost for the condition.
                expressionAttributeValues.put(":val2", new AttributeValue().withN(String.valueOf(-lCost)));
                expressionAttributeValues.put(":val3", new AttributeValue().withN(String.valueOf(lCost)));

                String bellsCounter = (lCoins) ? "Bells" : "VegasBucks";
                String expression = "ADD Credits :val1," + " " + bellsCounter + " :val2";

                UpdateItemRequest updateItemRequest = new UpdateItemRequest()
                                            .withTableName("Herbst_UCounters")
                                            .withKey(key)
                                            .withUpdateExpression(expression)
                                            .withConditionExpression((lCoins) ? "Bells >= :val3" : "VegasBucks >= :val3")
                                            .withExpressionAttributeValues(expressionAttributeValues);

                // DynamoDB applies the condition and the change together, so the balance is
                // checked against its stored value at write time rather than against the cached
                // userCounter; the reload then updates that cache.
                ddb.updateItem(updateItemRequest);
                refreshCounterData();

                return 0;

            } catch (ConditionalCheckFailedException conditionalCheckFailedException) {
                // Attempted operation would result in negative value, so exit here.
                refreshCounterData();
                rptr = 16;
                break;

            } catch (Exception exception) {
                if (yield == 2) {
                    exception.getMessage();
                    exception.getStackTrace();
                    rptr = 99;
                    break;
                }
            }
        }

        return rptr;
    }

    /**
     * Clears the flag once the VIP email has been handled; shouldVIPEmailBeSent reports its
     * current value.
     */
    public static void vipEmailSent() {
        bVIPEmailIsOKtoSend = false;
    }

    public static boolean shouldVIPEmailBeSent() { return bVIPEmailIsOKtoSend; }

    /**
     * Startup sequence with its codes: stamp lastAppStartPST; load or create the phone (20, 21);
     * load the profile (23), then create it (25 if one already exists, 24 on other errors) or
     * reject a disabled one (4) and sync its fields (24); load or create counters (27, 29, 28);
     * send VIP verification; check HTTP auth; request the registration drink; pick the SSW promo
     * (33); save last start; run TT and refresh. Returns 0 on success.
     */
    public static int login() {
        bVIPEmailIsOKtoSend = false;
        ZonedDateTime nowPST = Utils.getNowDateTimePTwithZoneID();
        // Set first because saveLastAppStart, setCurrentSSWPromo, TTEventControl and
        // saveUnsubToProfile read its first ten characters.
        lastAppStartPST = Utils.zdtToDTF(nowPST);

        int retry = 0;
        while (true) {
            try {
                // The phone record is keyed by the locally stored phone number; a null result
                // means no record, not an error.
                phone = mapper.load(Phone.class, localData.getPhoneNumber(), null);
                break;
            } catch (Exception exception) {
                if (++retry >= 3) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return 20;
                }
            }
        }

        // A brand-new phone record gets one fewer counter lookup attempt.
        int counterAttempts = (phone == null) ? 1 : 0;

        // A new phone gets a fresh UUID as player ID, and the local new-account flag set below
        // later drives the registration-drink request.
        if (phone == null) {
            phone = new Phone();
            phone.setPlayerPhoneID(localData.getPhoneNumber());
            phone.setCreationDate(lastAppStartPST);
            phone.setNickname(localData.getNickname());
            String UUID = Utils.UUID();
            phone.setPlayerID(UUID);

            try {
                mapper.save(phone);
            } catch (Exception exception) {
                exception.getMessage();
                exception.getStackTrace();
                return 21;
            }
            LocalDataManager.setPlayerUUID(phone.getPlayerID());
            LocalDataManager.setNewAccountFlag(true);
            localData.apply();

        } else {
            boolean apply = false;
            // The server record wins: local UUID and nickname are overwritten when they differ,
            // and apply runs only if something changed.
            if (!phone.getPlayerID().equals(localData.getPlayerUUID())) { // player phone record with mismatching UUID
                LocalDataManager.setPlayerUUID(phone.getPlayerID());
                apply = true;
            }

            if (!phone.getNickname().equals(localData.getNickname())) {
                LocalDataManager.setNickname(phone.getNickname());
                apply = true;
            }

            if (apply) {
                localData.apply();
            }
        }

        boolean bGetProfileSuccess = getUserProfile(phone.getPlayerID());
        if (!bGetProfileSuccess) {
            return 23;
        }

        boolean bNewProfile = false;
        // A null profile after getUserProfile means none was found. The save expects no UUID
        // attribute, so it fails with 25 rather than overwriting a profile created in the
        // meantime.
        if (userProfile == null) {
            userProfile = new UserProfile();
            userProfile.setUUID(phone.getPlayerID());
            userProfile.setVIPEmail(localData.getVIPEmail());
            userProfile.setCreateDate(lastAppStartPST);
            userProfile.setName(phone.getNickname());
            userProfile.setPlayerPhoneID(phone.getPlayerPhoneID());

            try {
                DynamoDBSaveExpression saveExpression = new DynamoDBSaveExpression();
                saveExpression.withExpected(
                        Collections.<String, ExpectedAttributeValue>
                                singletonMap("UUID", new ExpectedAttributeValue(false)));
                mapper.save(userProfile, saveExpression);
                bNewProfile = true;

            } catch (ConditionalCheckFailedException cance) {
                cance.getMessage();
                cance.getStackTrace();
                return 25;

            } catch (Exception exception) {
                exception.getMessage();
                exception.getStackTrace();
                return 24;
            }

        } else {
            // Any non-empty disabled value ends login with 4 before the profile is changed.
            if (!userProfile.getDisabled().isEmpty()) {
                return 4;
            }

            boolean bUpdate = false;
            if (!userProfile.getName().equals(phone.getNickname())) {
                userProfile.setName(phone.getNickname());
                bUpdate = true;
            }

            // A local VIP email fills an empty profile field; otherwise the profile value is
            // copied back to local storage below.
            if (userProfile.getVIPEmail().isEmpty() && !localData.getVIPEmail().isEmpty()) {
                userProfile.setVIPEmail(localData.getVIPEmail());
                bUpdate = true;
            }

            if (!userProfile.getPlayerPhoneID().equals(phone.getPlayerPhoneID())) {
                userProfile.setPlayerPhoneID(phone.getPlayerPhoneID());
                bUpdate = true;
            }

            if (bUpdate) {
                try {
                    mapper.save(userProfile);
                } catch (Exception exception) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return 24;
                }
            }

            if (!userProfile.getVIPEmail().equals(localData.getVIPEmail())) {
                LocalDataManager.setVIPEmail(userProfile.getVIPEmail()); // VIP Email in profile takes precedence
                localData.apply();
            }
        }

        // retry is not reset after the phone load, so exceptions there count toward these three.
        // The do-while loads up to twice for an existing phone and once for a new one, since
        // counterAttempts starts at 0 or 1 and the loop stops when it reaches 2.
        while (true) {
            try {
                do {
                    userCounter = mapper.load(UserCounter.class, phone.getPlayerID(),
                            new DynamoDBMapperConfig(DynamoDBMapperConfig.ConsistentReads.CONSISTENT));
                } while (userCounter == null && ++counterAttempts < 2);
                break;
            } catch (Exception exception) {
                if (++retry >= 3) {
                    exception.getMessage();
                    exception.getStackTrace();
                    return 27;
                }
            }
        }

        // No counter row: create one with a fixed starting credit balance and level 1, conditional
        // on no row existing (29 if one appeared, 28 on other errors).
        if (userCounter == null) {
            userCounter = new UserCounter();
            userCounter.setUUID(phone.getPlayerID());
            userCounter.setLastLogin(Utils.getNowDateTimePT());
            userCounter.setCredits(2500000.0);
            userCounter.setLevel(1.0);

            try {
                DynamoDBSaveExpression saveExpression = new DynamoDBSaveExpression();
                saveExpression.withExpected(
                        Collections.<String, ExpectedAttributeValue>
                                singletonMap("UUID", new ExpectedAttributeValue(false)));
                mapper.save(userCounter, saveExpression);

            } catch (ConditionalCheckFailedException cance) {
                cance.getMessage();
                cance.getStackTrace();
                return 29;

            } catch (Exception exception) {
                exception.getMessage();
                exception.getStackTrace();
                return 28;
            }

        }

        // CHANGE EMAIL VERIFICATION EMAIL HERE.
        if (bNewProfile && userCounter.getVIPLevel() == 0) {
            // Only a profile created in this login with VIP level 0 reaches here; a failure is
            // swallowed and leaves bVIPEmailIsOKtoSend false.
            try {
                LambdaManager.sendVIPEmailVerification(userProfile.getUUID(), "Herbst_", "wsg-herbst",
                        mcFileData.getTemplate(), mcFileData.getSource(), mcFileData.getSubject(),
                        userProfile.getVIPEmail());
                bVIPEmailIsOKtoSend = true;
                LocalDataManager.setVIPJoinFlag(1);
                LocalDataManager.setVIPJoinAccount(localData.getPlayerUUID());
                localData.apply();

            } catch (Exception exception) {
                exception.getMessage();
                exception.getStackTrace();
            }
        }

        // Whether authorization is forced comes from the MC file, so mcFileData must already be
        // loaded.
        HttpUtils.checkHttpAuthorization(mcFileData.forceAuthAtStartup());

        // The new-account flag is removed only after the drink request succeeds, so the request is
        // repeated on later logins until then.
        if (localData.getNewAccountFlag()) {
            if (HttpUtils.requestRegistrationDrink()) {
                LocalDataManager.removeNewAccountFlag();
            }
        }

        // No SSW promo for today ends login with 33 before the last start is saved, TT runs or
        // data is refreshed.
        int rptr = setCurrentSSWPromo();
        if (rptr != 0) {
            return rptr;
        }

        saveLastAppStart();
        TTEventControl();

        // When a TT popup is pending, the data refresh is skipped here.
        if (TTPopupData == null) {
            refreshData(true);
        }

        // Receives the same start time that lastAppStartPST was formatted from.
        MainActivity.setMidnightTaskTimer(nowPST);

        return 0;
    }
}
