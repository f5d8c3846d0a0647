/*
 * Builds upload clients for dependency injection. The Application constructor validates fixed
 * configuration strings, converts both URLs to https and stores them with an enabled
 * ClientConfigBuilder. The provider constructor stores seven supplied providers plus two static
 * clock providers. get() resolves every stored provider and passes the results in the order of
 * Uploader's constructor. Since get() casts each slot to Provider, it works only on an instance
 * made by the provider constructor.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.Executor;

import app.version.UiSettingsHolder;
import backends.BackendRegistry;
import config.ClientConfigBuilder;
import eventstore.ClientHealthMetricsStore;
import eventstore.EventStoreHandle;
import inject.Provider;
import preconditions.Checks;
import schema.SchemaVersion;
import synchronization.SynchronizationGuard;
import timing.Clock;
import timing.ClockProviders;

/**
 * Builds an Uploader from nine providers. Which constructor ran decides whether get() can use
 * the fields.
 */
public final class AnalyticsClientFactory implements Provider {
   // The same slots hold configuration values in the first constructor and providers read by get() in the second.
   public final Object applicationOrContext;
   public final Object projectIdOrBackendRegistry;
   public final Object environmentNameOrEventStore;
   public final Object environmentKeyOrWorkScheduler;
   public final Object collectUrlOrExecutor;
   public final Object engageUrlOrGuard;
   /**
    * Not final because only the provider constructor assigns these two; after the Application
    * constructor both stay null.
    */
   public Object clockProvider;
   public Object uptimeClockProvider;
   public final Object configBuilderOrHealthMetricsStore;

   public AnalyticsClientFactory(Application application) {
      Checks.check("application cannot be null", application != null);
      // XOR with true negates isEmpty, so each check requires a non-empty value; the literals
      // checked here are the same ones stored below.
      Checks.check("projectId cannot be null or empty", TextUtils.isEmpty("YOUR_PROJECT_ID") ^ true);
      Checks.check("environmentName cannot be null or empty", TextUtils.isEmpty("production") ^ true);
      Checks.check("environmentKey cannot be null or empty", TextUtils.isEmpty("YOUR_ENVIRONMENT_KEY") ^ true);
      Checks.check("collectUrl cannot be null or empty", TextUtils.isEmpty("https://collect.analytics.unity3d.com/api/analytics/collect/v1/projects") ^ true);
      Checks.check("engageUrl cannot be null or empty", TextUtils.isEmpty("https://config.unity3d.com/api/v1/settings") ^ true);
      this.applicationOrContext = application;
      this.projectIdOrBackendRegistry = "YOUR_PROJECT_ID";
      this.environmentNameOrEventStore = "production";
      this.environmentKeyOrWorkScheduler = "YOUR_ENVIRONMENT_KEY";
      // Both URLs pass through ensureHttps, so each stored URL begins with https, in any letter
      // case.
      this.collectUrlOrExecutor = ensureHttps("https://collect.analytics.unity3d.com/api/analytics/collect/v1/projects");
      this.engageUrlOrGuard = ensureHttps("https://config.unity3d.com/api/v1/settings");
      ClientConfigBuilder builder = new ClientConfigBuilder();
      builder.enabled = true;
      this.configBuilderOrHealthMetricsStore = builder;
   }

   public AnalyticsClientFactory(UiSettingsHolder contextProvider, Provider backendRegistryProvider, Provider eventStoreProvider, WorkSchedulerProvider workSchedulerProvider, Provider executorProvider, Provider guardProvider, Provider healthMetricsStoreProvider) {
      // The two clock slots come from static ClockProviders fields instead of parameters, so every
      // instance built this way shares them.
      SchemaVersion primary = ClockProviders.primary;
      SchemaVersion secondary = ClockProviders.secondary;
      this.applicationOrContext = contextProvider;
      this.projectIdOrBackendRegistry = backendRegistryProvider;
      this.environmentNameOrEventStore = eventStoreProvider;
      this.environmentKeyOrWorkScheduler = workSchedulerProvider;
      this.collectUrlOrExecutor = executorProvider;
      this.engageUrlOrGuard = guardProvider;
      this.clockProvider = primary;
      this.uptimeClockProvider = secondary;
      this.configBuilderOrHealthMetricsStore = healthMetricsStoreProvider;
   }

   public static String ensureHttps(String url) {
      Locale locale = Locale.US;
      if (!url.toLowerCase(locale).startsWith("http://") && !url.toLowerCase(locale).startsWith("https://")) {
         StringBuilder prefixed = new StringBuilder("https://");
         prefixed.append(url);
         return prefixed.toString();
      } else if (url.toLowerCase(locale).startsWith("http://")) {
         StringBuilder upgraded = new StringBuilder("https://");
         upgraded.append(url.substring(7, url.length()));
         return upgraded.toString();
      } else {
         return url;
      }
   }

   @Override
   public final Object get() {
      // Resolves every provider afresh, so each call yields a new Uploader. The argument
      // order must match its constructor.
      return new Uploader((Context)((Provider)this.applicationOrContext).get(), (BackendRegistry)((Provider)this.projectIdOrBackendRegistry).get(), (EventStoreHandle)((Provider)this.environmentNameOrEventStore).get(), (WorkScheduler)((Provider)this.environmentKeyOrWorkScheduler).get(), (Executor)((Provider)this.collectUrlOrExecutor).get(), (SynchronizationGuard)((Provider)this.engageUrlOrGuard).get(), (Clock)((Provider)this.clockProvider).get(), (Clock)((Provider)this.uptimeClockProvider).get(), (ClientHealthMetricsStore)((Provider)this.configBuilderOrHealthMetricsStore).get());
   }
}
