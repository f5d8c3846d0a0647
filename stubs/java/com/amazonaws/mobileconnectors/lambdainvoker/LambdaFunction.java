// Stand-in for the AWS Lambda invoker's @LambdaFunction (aws-android-sdk-lambda is not served).
package com.amazonaws.mobileconnectors.lambdainvoker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * It lacks the SDK's invocationType and logType elements.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LambdaFunction {
    /** the function's name; empty means the method's name */
    String functionName() default "";
}
