// Stand-in for Firebase's analytics-connector registrar.
package com.google.firebase.analytics.connector.internal;

import android.content.Context;

import components.ComponentContainer;

/**
 * Its component factory builds the connector from the container. No analytics service is here, so
 * the connector only keeps the application context.
 */
public final class AnalyticsConnectorRegistrar {
    public static final class AnalyticsConnector {
        public final Context context;

        AnalyticsConnector(Context context) {
            this.context = context;
        }
    }

    public static Object _lambda$getComponents$0(ComponentContainer container) {
        return new AnalyticsConnector((Context) container.getComponent(Context.class));
    }
}
