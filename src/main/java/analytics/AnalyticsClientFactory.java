package analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.Executor;

import app.version.UiSettingsHolder;
import config.ClientConfigBuilder;
import executors.ExecutorProvider;
import executors.SchedulerDefaults;
import inject.Provider;
import R.EventQueue;
import R.EventStoreHandle;
import preconditions.Checks;
import schema.SchemaVersion;
import scheduling.Scheduler;
import timing.Clock;
import upload.Uploader;

/**
 * Builds a StatusMessage from nine providers. Which constructor ran decides whether get() can use
 * the fields.
 */
public final class AnalyticsClientFactory implements Provider {
   // The same slots hold configuration values in the first constructor and providers read by get() in the second.
   public final Object applicationOrContext;
   public final Object projectIdOrScheduler;
   public final Object environmentNameOrEventStore;
   public final Object environmentKeyOrServerConfig;
   public final Object collectUrlOrExecutor;
   public final Object engageUrlOrUploader;
   public Object primaryExecutors;
   public Object secondaryExecutors;
   public final Object configBuilderOrEventQueue;

   /**
    * Configuration form: the fields hold an Application, strings and a ClientConfigBuilder, so
    * get() on such an instance fails with ClassCastException when casting them to Provider.
    */
   public AnalyticsClientFactory(Application application) {
      Checks.check("application cannot be null", application != null);
      Checks.check("projectId cannot be null or empty", TextUtils.isEmpty("YOUR_PROJECT_ID") ^ true);
      Checks.check("environmentName cannot be null or empty", TextUtils.isEmpty("production") ^ true);
      Checks.check("environmentKey cannot be null or empty", TextUtils.isEmpty("YOUR_ENVIRONMENT_KEY") ^ true);
      Checks.check("collectUrl cannot be null or empty", TextUtils.isEmpty("https://collect.analytics.unity3d.com/api/analytics/collect/v1/projects") ^ true);
      Checks.check("engageUrl cannot be null or empty", TextUtils.isEmpty("https://config.unity3d.com/api/v1/settings") ^ true);
      this.applicationOrContext = application;
      this.projectIdOrScheduler = "YOUR_PROJECT_ID";
      this.environmentNameOrEventStore = "production";
      this.environmentKeyOrServerConfig = "YOUR_ENVIRONMENT_KEY";
      // Both URLs are switched to https before storing, so the stored value can differ from the
      // literal that was checked.
      this.collectUrlOrExecutor = ensureHttps("https://collect.analytics.unity3d.com/api/analytics/collect/v1/projects");
      this.engageUrlOrUploader = ensureHttps("https://config.unity3d.com/api/v1/settings");
      ClientConfigBuilder builder = new ClientConfigBuilder();
      builder.enabled = true;
      this.configBuilderOrEventQueue = builder;
   }

   /**
    * Provider form: each field holds a provider, and get() resolves it on every call.
    */
   public AnalyticsClientFactory(UiSettingsHolder contextProvider, Provider schedulerProvider, Provider eventStoreProvider, Clock serverConfigProvider, Provider executorProvider, Provider uploaderProvider, Provider eventQueueProvider) {
      SchemaVersion primary = SchedulerDefaults.primary;
      SchemaVersion secondary = SchedulerDefaults.secondary;
      this.applicationOrContext = contextProvider;
      this.projectIdOrScheduler = schedulerProvider;
      this.environmentNameOrEventStore = eventStoreProvider;
      this.environmentKeyOrServerConfig = serverConfigProvider;
      this.collectUrlOrExecutor = executorProvider;
      this.engageUrlOrUploader = uploaderProvider;
      this.primaryExecutors = primary;
      this.secondaryExecutors = secondary;
      this.configBuilderOrEventQueue = eventQueueProvider;
   }

   public static String ensureHttps(String url) {
      // Locale.US keeps the lowercasing stable whatever the device locale is.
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
      // Resolves every provider afresh, so each call yields a new StatusMessage. The argument
      // order must match its constructor.
      return new StatusMessage((Context)((Provider)this.applicationOrContext).get(), (Scheduler)((Provider)this.projectIdOrScheduler).get(), (EventStoreHandle)((Provider)this.environmentNameOrEventStore).get(), (ServerConfig)((Provider)this.environmentKeyOrServerConfig).get(), (Executor)((Provider)this.collectUrlOrExecutor).get(), (Uploader)((Provider)this.engageUrlOrUploader).get(), (ExecutorProvider)((Provider)this.primaryExecutors).get(), (ExecutorProvider)((Provider)this.secondaryExecutors).get(), (EventQueue)((Provider)this.configBuilderOrEventQueue).get());
   }
}
