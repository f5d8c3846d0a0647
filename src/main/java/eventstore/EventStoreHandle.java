/*
 * Closeable handle to an event store; declares no methods of its own.
 */
package eventstore;

import java.io.Closeable;

public interface EventStoreHandle extends Closeable {
}
