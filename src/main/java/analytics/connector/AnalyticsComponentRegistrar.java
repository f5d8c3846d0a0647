package analytics.connector;

import components.ComponentContainer;
import components.ComponentFactory;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

/**
 * This registrar has no state, and INSTANCE is shared. create passes the container straight
 * to AnalyticsConnectorRegistrar.
 */
public final class AnalyticsComponentRegistrar implements ComponentFactory {
   public static final AnalyticsComponentRegistrar INSTANCE = new AnalyticsComponentRegistrar();

   @Override
   public final Object create(ComponentContainer container) {
      return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
   }
}
