/*
 * Value object tying a stored event payload to its row id and transport context; it is compared,
 * hashed and printed by all three fields.
 */
package eventstore;

import transport.EventPayload;
import transport.SimpleTransportContext;
import transport.TransportContext;

public final class PersistedEvent {
   public final EventPayload event;
   public final long id;
   public final TransportContext transportContext;

   /**
    * Accepts a SimpleTransportContext but stores it as the wider TransportContext. Neither
    * reference may be null, because equals and hashCode call methods on both.
    */
   public PersistedEvent(long id, SimpleTransportContext transportContext, EventPayload event) {
      this.id = id;
      this.transportContext = transportContext;
      this.event = event;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      boolean result;
      if (other == this) {
         result = same;
      } else if (other instanceof PersistedEvent) {
         PersistedEvent persisted = (PersistedEvent)other;
         long otherId = persisted.id;
         long ownId = this.id;
         // The primitive ids are compared first, and the context and event checks run only if the
         // ids match.
         if (ownId != otherId || !this.transportContext.equals(persisted.transportContext) || !this.event.equals(persisted.event)) {
            same = false;
         }

         result = same;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      long ownId = this.id;
      // The id is folded to an int by XORing its low and high halves, then mixed with both field
      // hashes through the 1000003 multiply-and-XOR chain, in equals' order.
      return (((int)(ownId ^ ownId >>> 32) ^ 1000003) * 1000003 ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PersistedEvent{id=");
      builder.append(this.id);
      builder.append(", transportContext=");
      builder.append(this.transportContext);
      builder.append(", event=");
      builder.append(this.event);
      builder.append("}");
      return builder.toString();
   }
}
