/*
 * Runs backend requests off the main thread. Each intent names an operation in its "operation"
 * extra, the matching DynamoDBManager call runs, and the outcome is broadcast back. IntentService
 * hands queued intents to onHandleIntent one at a time on its worker thread. Each handled intent
 * ends in a broadcast on FILTER carrying "message" and an int "result", plus operation-specific
 * extras such as "accepted" or "index". An intent without an operation extra produces no
 * broadcast.
 */
package com.gardedex.service;

import android.app.IntentService;
import android.content.Intent;

import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.other.Utils;

public class HerbstService extends IntentService
{
  public static final String LOGIN = "login";
  public static final String DISCLAIMER_RESPONSE = "disclaimer.response";
  public static final String DISABLED_ALERT_LOG = "disabled.log"; 
  public static final String EXCHANGE_FOR_APP_ITEM = "exchange.ai";
  public static final String EXCHANGE_FOR_CASH_REWARD = "exchange.ci";
  public static final String GET_MC = "get.mc";
  public static final String GET_LOCATIONS = "get.locations";
  public static final String GET_DEALS = "get.deals";
  public static final String COMPLETED = ".completed";
  private static final String LOG_TAG = "HerbstService";

  public static final String FILTER = "com.gardedex.herbst";
  // Receivers of FILTER take broadcasts only from senders that hold this signature permission.
  public static final String PERMISSION = "com.gardedex.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

  public HerbstService()
  {
    super("HerbstService");
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onHandleIntent(Intent intent)
  {
    // Without an operation there is nothing to name in the reply, so nothing is sent.
    if (!intent.hasExtra("operation")) return;
    // Result stays 0 for deals, locations and unknown operations, whose branches return no status.
    int result = 0;
    Intent filter;
    filter = new Intent(FILTER);
    String operation = intent.getStringExtra("operation");
    switch (operation) {
      case GET_DEALS:
        DynamoDBManager.getDeals();        
        break;
      case GET_LOCATIONS:
        DynamoDBManager.getLocations();        
        break;
      case GET_MC:
        result = DynamoDBManager.getMCfile(
            Utils.getAppVersion(getApplicationContext()));
        break;
      case DISABLED_ALERT_LOG:
        String message = intent.getStringExtra("disabledReason");
        // A missing reason is logged as an empty string.
        if (message == null) message = "";
        result = DynamoDBManager.logPlayerDisabledEvent(message);
        break;
      case LOGIN:
        result = DynamoDBManager.login();
        break;
      case DISCLAIMER_RESPONSE:
        boolean userAccepted = intent.getBooleanExtra("accepted", false);
        result = DynamoDBManager.saveAndLogPlayerDisclaimerResponse(userAccepted);
        // The accepted flag is echoed so the receiver knows which answer was saved.
        filter.putExtra("accepted", userAccepted);
        break;
      case EXCHANGE_FOR_APP_ITEM:
        int index = intent.getIntExtra("index", -1);
        if (index < 0) {
          // A missing or negative index skips the manager call and reports result 41; the index is
          // still echoed back below.
          result = 41;
        } else {
          result = DynamoDBManager.exchangeForAppItem(index);
        }
        filter.putExtra("index", index);
        break;
      case EXCHANGE_FOR_CASH_REWARD:
        // Reuses the index variable declared in the previous case, since all cases share one
        // switch scope.
        index = intent.getIntExtra("index", -1);
        String paypalEmail = intent.getStringExtra("source");
        if (index < 0) {
          result = 41;
        } else {
          result = DynamoDBManager.exchangeForCashRewards(index, paypalEmail);
        }
        filter.putExtra("index", index);
        break;
      default:
        break;
    }
    // Receivers tell requests apart by this value; for example, a LOGIN intent replies with
    // "login.completed".
    filter.putExtra("message", operation + COMPLETED);
    filter.putExtra("result", result);
    sendBroadcast(filter);
  }
}
