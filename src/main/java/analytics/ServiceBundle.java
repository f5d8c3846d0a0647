package analytics;

import java.util.concurrent.Executor;

import R.EventStoreHandle;
import upload.Uploader;

/**
 * Groups the four collaborators a bundle task needs. The references are fixed at construction.
 */
public final class ServiceBundle {
   public final EventStoreHandle storage;
   public final Executor executor;
   public final ServerConfig config;
   public final Uploader uploader;

   /**
    * The parameter order differs from the field order: executor comes before storage.
    */
   public ServiceBundle(Executor executor, EventStoreHandle storage, ServerConfig config, Uploader uploader) {
      this.executor = executor;
      this.storage = storage;
      this.config = config;
      this.uploader = uploader;
   }
}
