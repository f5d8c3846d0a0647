/*
 * Sends JSON POST requests to server endpoints and returns each reply as an HttpReturn holding a
 * status code and the parsed JSON object. The base URL and every endpoint path come from
 * DynamoDBManager.mcFileData. Each endpoint wrapper builds its body by string concatenation and
 * calls processHttpRequest with the bearer token. On a 401 the wrapper renews the token through
 * checkHttpAuthorization and getAuthenticationToken, then retries once. Renewal posts without a
 * token and saves the new one through LocalDataManager, while processHttpRequest reads the token
 * from DynamoDBManager.localData. processXMLHttpRequest is separate: a plain HTTPS POST that makes
 * up to three attempts and returns raw text or "HTTP_FAIL".
 */
package com.gardedex.aws.httpendpoint;

import com.gardedex.aws.dynamodb.DynamoDBManager;
import com.gardedex.other.LocalDataManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtils {
    /**
     * Twelve seconds, used as both the connect and read timeout in processHttpRequest;
     * processXMLHttpRequest does not apply it.
     */
    static final int HTTP_TIMEOUT_MS = 1000 * 12;
    private static final String LOG_TAG = "HttpUtils";

    /**
     * Redeems a casino cash reward by ID; only a final 200 triggers
     * DynamoDBManager.refreshData(false), so a failed redemption leaves local data untouched.
     */
    public static HttpReturn redeemCasinoCashReward(String pCasinoCashId) {
        String functionUrlPath;
        String request_object = "{\"casinoCashID\": \"" + pCasinoCashId + "\"}";

        HttpReturn mHttpReturn;
        functionUrlPath = DynamoDBManager.mcFileData.getHSEUdirCCashRedeem();
        mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);

        if (mHttpReturn.returnJsonObject != null) {
            mHttpReturn.returnJsonObject.toString();
        }

        // A 401 means the stored token was rejected, so the token is renewed once and the call
        // repeated once; if renewal fails, the original 401 result is returned, and a second 401
        // is returned as is with no further retry.
        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (!HttpUtils.checkHttpAuthorization(true))
                return mHttpReturn;
            mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);
            if (mHttpReturn.returnJsonObject != null) {
                mHttpReturn.returnJsonObject.toString();
            }
        }
        // This sees the retried result when a retry happened, so a refresh follows either a
        // first-try 200 or a 200 after renewal.
        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_OK) {
            DynamoDBManager.refreshData(false);
        }
        return mHttpReturn;
    }

    /**
     * Same flow as redeemCasinoCashReward, for a store points reward, including the data refresh
     * on a final 200.
     */
    public static HttpReturn redeemStorePointsReward(String pStorePointsRewardId) {
        String functionUrlPath;
        String request_object = "{\"storePointsRewardID\": \"" + pStorePointsRewardId + "\"}";

        HttpReturn mHttpReturn;
        functionUrlPath = DynamoDBManager.mcFileData.getHSEUdirStorePointsRedeem();
        mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);

        if (mHttpReturn.returnJsonObject != null) {
            mHttpReturn.returnJsonObject.toString();
        }

        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (!HttpUtils.checkHttpAuthorization(true))
                return mHttpReturn;
            mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);
            if (mHttpReturn.returnJsonObject != null) {
                mHttpReturn.returnJsonObject.toString();
            }
        }
        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_OK) {
            DynamoDBManager.refreshData(false);
        }
        return mHttpReturn;
    }

    /**
     * Same renew-and-retry-once flow as the reward wrappers, but success does not refresh local
     * data.
     */
    public static HttpReturn requestNPNEntry(String pPromoType) {
        String functionUrlPath;
        String request_object = "{\"promoType\": \"" + pPromoType + "\"}";

        HttpReturn mHttpReturn;
        functionUrlPath = DynamoDBManager.mcFileData.getHSEUdirGDGnpnEntryRequest();

        mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);

        if (mHttpReturn.returnJsonObject != null) {
            mHttpReturn.returnJsonObject.toString();
        }

        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if(!HttpUtils.checkHttpAuthorization(true))
                return mHttpReturn;
            mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);
            if (mHttpReturn.returnJsonObject != null) {
                mHttpReturn.returnJsonObject.toString();
            }
        }

        return mHttpReturn;
    }

    /**
     * Sends the list of entered event IDs for the given date to the TT event processing endpoint.
     * @param dateString        The date sent with the request
     * @param placeIDList       The list of entered event IDs
     */
    public static HttpReturn requestTTEventProcessing(String dateString, List<String> placeIDList) {
        String functionUrlPath;
        String request_object;
        // Builds a JSON array of quoted IDs by hand; for ["a","b"] and date "d" the body becomes
        // {"date": "d", "eventList": ["a","b"]}, and an empty list gives "eventList": [].
        String temp_array = "[";
        for(int i = 0; i < placeIDList.size(); i++){
            temp_array += "\"";
            temp_array += placeIDList.get(i);
            temp_array += "\"";
            // The comma is added only after items that are not last, so the array never ends with
            // a trailing comma.
            if(i < (placeIDList.size() - 1))
                temp_array += ",";
        }
        temp_array += "]";

        request_object = "{\"date\": \"" + dateString + "\", \"eventList\": " + temp_array + "}";

        functionUrlPath = DynamoDBManager.mcFileData.getHSEUdirTTEventProc();
        HttpReturn mHttpReturn;

        mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);

        if (mHttpReturn.returnJsonObject != null) {
            mHttpReturn.returnJsonObject.toString();
        }

        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if(!HttpUtils.checkHttpAuthorization(true))
                return mHttpReturn;
            mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);
            if (mHttpReturn.returnJsonObject != null) {
                mHttpReturn.returnJsonObject.toString();
            }
        }

        return mHttpReturn;
    }

    /**
     * Function to check the HTTP authorization. If renewal is requested or no token is stored,
     * a new token is requested and saved locally
     * @param renewAuthentication      If the authorization token is to be renewed
     */
    public static boolean checkHttpAuthorization(boolean renewAuthentication){
        String temp_auth_token;
        // The renewal branch returns true only when a 200 reply has a non-empty JSON object whose
        // "Authorization" value is a non-empty string; every other outcome returns false and
        // leaves the stored token unchanged.
        if(renewAuthentication) {
            boolean isSuccess = false;
            temp_auth_token = null;
            HttpReturn mHttpReturn = getAuthenticationToken();
            if(mHttpReturn.statusCode == HttpURLConnection.HTTP_OK) {
                if (mHttpReturn.returnJsonObject != null && mHttpReturn.returnJsonObject.size() != 0) {
                    temp_auth_token = mHttpReturn.returnJsonObject.get("Authorization").getAsString();
                    if(temp_auth_token != null && !temp_auth_token.isEmpty()) {
                        // Double quotes are stripped from the token before it is saved, so the
                        // stored value can be put straight after "Bearer " in the header.
                        temp_auth_token = temp_auth_token.replaceAll("\"", "");
                        LocalDataManager.setAuthToken(temp_auth_token);
                        isSuccess = true;
                    }
                }
            }
            return isSuccess;
        }else{
            // The non-renewal branch only checks that a token is stored: an empty token forces a
            // renewal, and any non-empty token is reported as valid without asking the server.
            temp_auth_token = DynamoDBManager.localData.getAuthToken();
            if(temp_auth_token.isEmpty())
                return checkHttpAuthorization(true);
            else
                return true;
        }
    }

    /**
     * Function to get the authentication token to use with http calls
     */
    public static HttpReturn getAuthenticationToken(){
        String functionUrlPath;
        // The body carries the user's UUID and create date; it is posted with useAuthToken false
        // because this call is what obtains the token.
        String request_object = "{"
                + "\"loyaltyID\": \"" + DynamoDBManager.userProfile.getUUID()+ "\", "
                + "\"createDate\": \"" + DynamoDBManager.userProfile.getCreateDate()+ "\""
                + "}";

        functionUrlPath = DynamoDBManager.mcFileData.getHSEUauthentication();

        HttpReturn mHttpReturn;
        mHttpReturn = processHttpRequest(functionUrlPath, request_object, false);

        if (mHttpReturn.returnJsonObject != null) {
            mHttpReturn.returnJsonObject.toString();
        }

        return mHttpReturn;
    }

    /**
     * Process HTTP request to the suffix of a URL with the given body
     * @param suffixURL                     The HTTP url to process with HTTP POST
     * @param body                          The body of the POST request to be sent
     * @param useAuthToken                  Whether the call should use the authtoken or not
     */
    public static HttpReturn processHttpRequest(String suffixURL, String body, boolean useAuthToken) {
        long processTime = System.currentTimeMillis();

        // Stays 0 whenever no response code is obtained; callers compare against 200 and 401, so 0
        // falls through to their failure paths.
        int responseCode = 0;
        StringBuilder result = new StringBuilder();
        JsonObject jsonResult = new JsonObject();
        // The full URL is the configured base plus the endpoint suffix, so every suffix must be
        // relative to that base.
        final String urlPath = DynamoDBManager.mcFileData.getHSEUbase() + suffixURL;
        HttpURLConnection con = null;

        try {
            URL url = new URL(urlPath);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");

            con.setReadTimeout(HttpUtils.HTTP_TIMEOUT_MS);
            con.setConnectTimeout(HttpUtils.HTTP_TIMEOUT_MS);

            con.setRequestProperty("Content-Type", "application/json; utf-8");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("charset","utf-8");
            if(useAuthToken){
                con.setRequestProperty("Authorization", "Bearer " + DynamoDBManager.localData.getAuthToken());
            }

            con.setDoInput(true);

            // An empty body, as sent by requestRegistrationDrink, writes no output, and the POST
            // goes out with no content.
            if(!body.isEmpty()) {
                con.setDoOutput(true);
                try (OutputStream os = con.getOutputStream()) {
                    byte[] input = body.getBytes("utf-8");
                    os.write(input, 0, input.length);
                }
            }
            responseCode = con.getResponseCode();

            InputStream responseStream;
            // A non-200 reply is read from the error stream so the server's error JSON can still
            // reach the caller; if no error stream is available, the inner catch keeps the status
            // code and sets the JSON to null.
            if(responseCode != HttpURLConnection.HTTP_OK) {
                responseStream = con.getErrorStream();
            } else {
                responseStream = con.getInputStream();
            }

            try (BufferedReader br = new BufferedReader(new InputStreamReader(responseStream, "utf-8"))) {
                String responseLine = null;
                while ((responseLine = br.readLine()) != null) {
                    result.append(responseLine);
                }
            } catch (Exception e) {
                // Reading the response failed: keep the status code but drop the empty result
                con.disconnect();
                jsonResult = null;
            }
        } catch (Exception e) {
            e.getMessage();
            if(con != null){
                con.disconnect();
            }
            // Any failure while connecting, writing or getting the response code resets the code
            // to 0 and the JSON to null, so callers see it as no response.
            responseCode = 0;
            jsonResult = null;
        }

        try {
            // Parsing runs whenever text was read, and a successful parse here replaces the null
            // set by the inner catch. With no text and no error, the result stays the empty
            // JsonObject created above. A reply that is not a JSON object makes getAsJsonObject
            // throw, which yields null.
            if(result.length() != 0)
                jsonResult = new JsonParser().parse(result.toString()).getAsJsonObject();
        } catch (Exception e) {
            e.getMessage();
            jsonResult = null;
        }

        HttpReturn mHttpReturn = new HttpReturn(responseCode, jsonResult);

        processTime = System.currentTimeMillis();
        return mHttpReturn;
    }

    /**
     * Sends the TT event request and reports whether it succeeded
     * @param dateString        The date sent with the request
     * @param placeIDList       The list of entered event IDs
     */
    public static boolean processTTEventRequest(String dateString, List<String> placeIDList){
        // Reports true only for a 200; a 401 has already been handled by one renewal and retry
        // inside requestTTEventProcessing.
        HttpReturn mHttpReturn = requestTTEventProcessing(dateString, placeIDList);
        return mHttpReturn.statusCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * Process a xml POST request
     * @param url       The URL to POST to
     */
    public static String processXMLHttpRequest(String url){
        String tempResponse = "";
        boolean success = false;
        int retryCount = 0;
        int maxRetryCount = 3;
        long processTime = System.currentTimeMillis();

        // Makes up to three attempts; success is set only after the whole reply has been read, and
        // every exception is caught so the loop moves on to the next attempt.
        while (!success && retryCount < maxRetryCount) {
            HttpsURLConnection connection = null;
            try {
                URL obj = new URL(url);
                // The cast requires an HTTPS URL; any other scheme throws ClassCastException,
                // which the generic catch handles like any other failed attempt.
                connection = (HttpsURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                // No body is written, so the POST carries no content.
                connection.setDoOutput(true);

                // No charset is given, so the platform default decodes the reply; lines are joined
                // without line breaks.
                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    StringBuilder response = new StringBuilder();
                    String line;

                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    tempResponse = response.toString();
                }

                success = true;
            } catch (MalformedURLException e) {
                e.getMessage();
                e.getStackTrace();

            } catch (IOException e) {
                e.getMessage();
                e.getStackTrace();
            } catch (Exception e) {
                e.getMessage();
                e.getStackTrace();
            } finally {
                // The connection is closed after each attempt, whether it succeeded or failed.
                if (connection != null)
                    connection.disconnect();
            }

            retryCount++;
            // After the third failed attempt the return value becomes "HTTP_FAIL", so callers must
            // tell this marker apart from real content; failed earlier attempts just leave an
            // empty string and retry.
            if(!success && retryCount == maxRetryCount){ // Set error message in response
                success = false;
                tempResponse = "HTTP_FAIL";
            }
        }

        processTime = System.currentTimeMillis();
        return tempResponse;
    }

    /**
     * Requests exchanging the given item from the given source for a cash reward
     * @param pSource       The source of the item
     * @param pItemID       The item to exchange
     */
    public static HttpReturn requestExchangeForCashReward(String pSource, String pItemID) {
        // Asks to exchange an item from a source for a cash reward. On a 401 it retries only when
        // renewal succeeds; otherwise the original 401 result falls through to the return.
        String functionUrlPath;
        String request_object = "{\"source\": \"" + pSource + "\", \"itemID\": \"" + pItemID + "\"}";

        functionUrlPath = DynamoDBManager.mcFileData.getHSEUcashRewards();

        HttpReturn mHttpReturn;
        mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);

        if (mHttpReturn.returnJsonObject != null) {
            mHttpReturn.returnJsonObject.toString();
        }

        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (HttpUtils.checkHttpAuthorization(true)) {
                mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);
                if (mHttpReturn.returnJsonObject != null) {
                    mHttpReturn.returnJsonObject.toString();
                }
            }
        }
        return mHttpReturn;
    }

    public static HttpReturn requestFeatureResult(String pFeatureType, boolean pAgeGated, String pWheelToken, String pDataString, String pForcedStickerID){
        String functionLocation;
        // The age-gate flag goes in as a bare JSON boolean and the other values as quoted strings,
        // e.g. {"ageGated": true, "wheelToken": "t", ...}.
        String request_Object = "{\"ageGated\": " + pAgeGated + ", \"wheelToken\": \"" + pWheelToken
                + "\", \"date\": \"" + pDataString + "\", \"forcedItemID\": \"" + pForcedStickerID + "\"}";

        // Only the exact string "ShopSpinWin" selects the SSW draw path; any other feature type
        // uses the GW draw path.
        if(pFeatureType.equals("ShopSpinWin"))
            functionLocation = DynamoDBManager.mcFileData.getHSEUdirSSWdraw();
        else
            functionLocation = DynamoDBManager.mcFileData.getHSEUdirGWdraw();

        HttpReturn mHttpReturn = HttpUtils.processHttpRequest(functionLocation, request_Object, true);

        if (mHttpReturn.returnJsonObject != null) {
            mHttpReturn.returnJsonObject.toString();
        }

        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (!HttpUtils.checkHttpAuthorization(true))
                return mHttpReturn;
            mHttpReturn = HttpUtils.processHttpRequest(functionLocation, request_Object, true);
            if (mHttpReturn.returnJsonObject != null) {
                mHttpReturn.returnJsonObject.toString();
            }
        }
        return mHttpReturn;
    }

    /**
     * Function to process the promos that have been seen
     * @param pPromoList    The request body listing the viewed promos
     */
    public static HttpReturn requestPromosViewed(String pPromoList) {
        String functionUrlPath;
        // The caller's string is sent verbatim as the body, so it must already be a complete JSON
        // document.
        String request_object = pPromoList;

        functionUrlPath = DynamoDBManager.mcFileData.getHSEUdirPromoViewed();

        HttpReturn mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);

        if (mHttpReturn.returnJsonObject != null) {
            mHttpReturn.returnJsonObject.toString();
        }

        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (!HttpUtils.checkHttpAuthorization(true)) {
                return mHttpReturn;
            } else {
                mHttpReturn = HttpUtils.processHttpRequest(functionUrlPath, request_object, true);
                if (mHttpReturn.returnJsonObject != null) {
                    mHttpReturn.returnJsonObject.toString();
                }
            }
        }

        return mHttpReturn;
    }

    /**
     * Returns a boolean instead of an HttpReturn; a failed token renewal after a 401 returns false
     * at once.
     */
    public static boolean requestRegistrationDrink(){
        String functionLocation = DynamoDBManager.mcFileData.getHSEUregDrink();
        // An empty body means processHttpRequest writes no request content.
        String request_Object = "";
        HttpReturn mHttpReturn = HttpUtils.processHttpRequest(functionLocation, request_Object, true);

        if (mHttpReturn.returnJsonObject != null) {
            mHttpReturn.returnJsonObject.toString();
        }

        if (mHttpReturn.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (!HttpUtils.checkHttpAuthorization(true))
                return false;
            mHttpReturn = HttpUtils.processHttpRequest(functionLocation, request_Object, true);
            if (mHttpReturn.returnJsonObject != null) {
                mHttpReturn.returnJsonObject.toString();
            }
        }

        // 409 counts as success along with 200.
        return (mHttpReturn.statusCode == HttpURLConnection.HTTP_OK || mHttpReturn.statusCode == HttpURLConnection.HTTP_CONFLICT);
    }

    /**
     * Class to hold the return Code and response from the server after the call
     */
    public static class HttpReturn{
        /**
         * 0 means no HTTP response was obtained; otherwise it is the server's status code.
         */
        public int statusCode;
        /**
         * Null when the request failed, reading failed without text, or the reply was not a JSON
         * object; an empty object when the reply body was empty.
         */
        public JsonObject returnJsonObject;
        public HttpReturn(int pReturnCode, JsonObject pReturnJsonObject){
            statusCode = pReturnCode;
            returnJsonObject = pReturnJsonObject;
        }
    }
}
