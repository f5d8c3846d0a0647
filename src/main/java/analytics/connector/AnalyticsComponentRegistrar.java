package analytics.connector;

import components.ComponentContainer;
import components.ComponentRegistrar;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

/**
 * This registrar has no state, and INSTANCE is shared. getComponents passes the container straight
 * to AnalyticsConnectorRegistrar.
 */
public final class AnalyticsComponentRegistrar implements ComponentRegistrar {
   public static final AnalyticsComponentRegistrar INSTANCE = new AnalyticsComponentRegistrar();

   @Override
   public final Object getComponents(ComponentContainer container) {
      Object components = AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
      return components;
   }
}
