// Stand-in for the AWS Lambda invoker's LambdaInvokerFactory (aws-android-sdk-lambda is not served).
package com.amazonaws.mobileconnectors.lambdainvoker;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A proxy whose @LambdaFunction methods invoke the function over HTTPS at the region's lambda
 * endpoint, signed with SigV4, JSON in and out.
 */
public class LambdaInvokerFactory {
    private final Region region;
    private final AWSCredentialsProvider provider;
    private final Gson gson = new Gson();

    /**
     * The context argument is ignored here, so no client-context header reaches the function,
     * unlike the SDK's factory, which builds one from it.
     */
    public LambdaInvokerFactory(Context context, Regions region, AWSCredentialsProvider provider) {
        this.region = Region.getRegion(region);
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> interfaceClass) {
        return (T) Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class<?>[] {interfaceClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return interfaceClass.getName() + " invoker";
                        }
                    }
                    LambdaFunction function = method.getAnnotation(LambdaFunction.class);
                    if (function == null) {
                        throw new UnsupportedOperationException("Not a @LambdaFunction: " + method.getName());
                    }
                    String name = function.functionName().isEmpty() ? method.getName() : function.functionName();
                    String payload = invoke(name, args == null || args.length == 0 ? "" : gson.toJson(args[0]));
                    return result(method, payload);
                });
    }

    private Object result(Method method, String payload) {
        Class<?> type = method.getReturnType();
        if (type == void.class || payload.isEmpty()) {
            return null;
        }
        return type == String.class && !payload.startsWith("\"") ? payload
                : gson.fromJson(payload, method.getGenericReturnType());
    }

    private String invoke(String functionName, String body) throws IOException {
        String endpoint = region.getServiceEndpoint("lambda");
        URI base = URI.create(endpoint.contains("://") ? endpoint : "https://" + endpoint);
        byte[] content = body.getBytes(StandardCharsets.UTF_8);
        DefaultRequest<Void> request = new DefaultRequest<>("lambda");
        request.setEndpoint(base);
        request.setResourcePath("/2015-03-31/functions/" + functionName + "/invocations");
        request.setHttpMethod(HttpMethodName.POST);
        request.addHeader("Content-Type", "application/json");
        // Every call is synchronous here; the SDK's annotation also offers an asynchronous Event
        // invocation type and a log type, which this stub has no way to set.
        request.addHeader("X-Amz-Invocation-Type", "RequestResponse");
        request.setContent(new ByteArrayInputStream(content));
        AWS4Signer signer = new AWS4Signer();
        signer.setServiceName("lambda");
        signer.setRegionName(region.getName());
        signer.sign(request, provider.getCredentials());

        HttpURLConnection connection = (HttpURLConnection) new URL(base + request.getResourcePath()).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        connection.setDoOutput(true);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            if (!header.getKey().equalsIgnoreCase("Host")) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(content);
        }
        int status = connection.getResponseCode();
        String payload = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
        if (status >= 400) {
            AmazonServiceException error = new AmazonServiceException(payload);
            error.setStatusCode(status);
            error.setServiceName("AWSLambda");
            throw error;
        }
        String functionError = connection.getHeaderField("X-Amz-Function-Error");
        if (functionError != null) {
            // A failed function raises a plain AmazonClientException here, whereas the SDK throws
            // its LambdaFunctionException for this case.
            throw new AmazonClientException("Lambda function " + functionName + " failed (" + functionError + "): " + payload);
        }
        return payload;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
