package com.gardedex.aws.lambda;

import android.content.Context;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction;
import com.gardedex.aws.dynamodb.AmazonClientManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Invokes the app's AWS Lambda functions through a proxy built by the shared
 * AmazonClientManager's invoker factory (same Cognito credentials as DynamoDB).
 */
public class LambdaManager {

    /** Each function is invoked under its method's name, with the map sent as its JSON event. */
    public interface HerbstLambdaFunctions {
        @LambdaFunction
        void sendVIPEmailVerification(Map<String, String> request);

        @LambdaFunction
        void sendPasscode(Map<String, String> request);
    }

    /**
     * Stays null until init runs; any send before that throws.
     */
    private static HerbstLambdaFunctions functions;

    public static void init(Context context) {
        // The application context keeps the factory from holding on to an Activity.
        functions = AmazonClientManager.getInstance(context.getApplicationContext()).lambdaFactory()
                .build(HerbstLambdaFunctions.class);
    }

    /**
     * Asks the back end to e-mail the player the VIP verification link. Throws when the function
     * can't be invoked or fails.
     */
    public static void sendVIPEmailVerification(String uuid, String tablePrefix, String appId,
                                                String emailTemplate, String emailSource,
                                                String emailSubject, String vipEmail) {
        // The keys are the event's field names that the function reads, so they must match it.
        // LinkedHashMap keeps them in this order in the JSON. Null arguments are sent as given.
        Map<String, String> request = new LinkedHashMap<>();
        request.put("uuid", uuid);
        request.put("tablePrefix", tablePrefix);
        request.put("appId", appId);
        request.put("emailTemplate", emailTemplate);
        request.put("emailSource", emailSource);
        request.put("emailSubject", emailSubject);
        request.put("vipEmail", vipEmail);
        // This is a blocking network call on the caller's thread, so callers run it off the main
        // thread, as RegistrationFragment does.
        functions.sendVIPEmailVerification(request);
    }

    /**
     * Asks the back end to text the registration passcode to the player's phone. Throws when the
     * function can't be invoked or fails.
     */
    public static void sendPasscode(String phoneNumber, String passcode) {
        Map<String, String> request = new LinkedHashMap<>();
        request.put("phoneNumber", phoneNumber);
        request.put("passcode", passcode);
        functions.sendPasscode(request);
    }
}
