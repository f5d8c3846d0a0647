/*
 * Holds a DynamoDB client and a Lambda invoker factory that share one Cognito caching credentials
 * provider, and hands them out through a process-wide instance. Callers reach the clients through
 * ddb() or lambdaFactory(). Each of those calls validateCredentials first, so the clients are
 * built on first use rather than at construction. wipeCredentialsOnAuthError sorts a service
 * exception by its error code, so a caller can decide whether to discard and re-request
 * credentials.
 */
package com.gardedex.aws.dynamodb;

import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.lambdainvoker.LambdaInvokerFactory;
import com.amazonaws.regions.Region;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.gardedex.other.Constants;

import java.util.Objects;

public class AmazonClientManager {

    private static final String LOG_TAG = AmazonClientManager.class.getSimpleName();

    /**
     * Set by the first getInstance call. Every later call returns this object and ignores the
     * Context it is given.
     */
    private static AmazonClientManager single_instance = null;

    // AWS Mobile Service Clients
    private AmazonDynamoDBClient ddb = null;
    private LambdaInvokerFactory lambdaFactory = null;

    /**
     * Kept from construction until initClients hands it to the credentials provider and the Lambda
     * factory.
     */
    private Context context;


    public AmazonClientManager(Context context) {
        this.context = context;
    }


    /**
     * Only the Context from the first call is used, because later calls return the existing
     * instance. The first caller's context is therefore the one the clients are built with.
     */
    public static AmazonClientManager getInstance(Context context) {

        if (single_instance == null) {
            single_instance = new AmazonClientManager(context);
        }

        return single_instance;
    }


    /**
     * Both clients are built around one credentials provider, so DynamoDB and Lambda requests sign
     * with the same Cognito identity. The DynamoDB client is pointed at DYNAMODB_REGION, while the
     * Lambda factory uses COGNITO_REGION.
     */
    private void initClients() {

        // Create an AWS Cognito credentials provider
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context,
                "YOUR_COGNITO_IDENTITY_POOL_ID", // identity pool ID
                Constants.COGNITO_REGION // use the same region you pick for your Cognito Identity Pool
        );

        // Create DDB Client
        ddb = new AmazonDynamoDBClient(credentialsProvider);

        // Set Region
        ddb.setRegion(Region.getRegion(Constants.DYNAMODB_REGION));

        // Create Lambda client
        lambdaFactory = new LambdaInvokerFactory(this.context, Constants.COGNITO_REGION, credentialsProvider);

    }


    public AmazonDynamoDBClient ddb() {
        validateCredentials();
        return ddb;
    }


    public LambdaInvokerFactory lambdaFactory() {
        validateCredentials();
        return this.lambdaFactory;
    }


    /**
     * If either client is null, both are rebuilt together, so after this returns both are non-null
     * unless initClients throws.
     */
    public void validateCredentials() {

        if (ddb == null || lambdaFactory == null) {
            initClients();
        }
    }


    /**
     * Returns true only when the error code equals one of the listed strings. For example,
     * "RequestExpired" gives true and "ResourceNotFoundException" gives false. A null exception,
     * or a null error code, throws NullPointerException at the first equals.
     */
    public boolean wipeCredentialsOnAuthError(AmazonServiceException ex) {

        Objects.toString(ex);
        // These indicate that auth credentials need to be wiped and
        // rerequested.
        return ex.getErrorCode().equals("IncompleteSignature")
                || ex.getErrorCode().equals("InternalFailure")
                || ex.getErrorCode().equals("InvalidClientTokenId")
                || ex.getErrorCode().equals("OptInRequired")
                || ex.getErrorCode().equals("RequestExpired")
                || ex.getErrorCode().equals("ServiceUnavailable")
                || ex.getErrorCode().equals("AccessDeniedException")
                || ex.getErrorCode().equals("IncompleteSignatureException")
                || ex.getErrorCode().equals("MissingAuthenticationTokenException")
                || ex.getErrorCode().equals("ValidationException")
                || ex.getErrorCode().equals("InternalFailure")
                || ex.getErrorCode().equals("InternalServerError");
    }


}
