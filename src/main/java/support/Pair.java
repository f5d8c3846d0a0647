/*
 * Serializable two-value holder whose equality, hash and text form are built from both elements,
 * either of which may be null.
 */
package support;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<FIRST extends Object, SECOND extends Object> implements Serializable {
   public final FIRST first;
   public final SECOND second;

   public Pair(FIRST first, SECOND second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof Pair) {
            Pair pair = (Pair)other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first value.
            if (Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second)) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      Object value = this.first;
      int secondHash = 0;
      int firstHash;
      if (value != null) {
         firstHash = value.hashCode();
      } else {
         firstHash = 0;
      }

      value = this.second;
      if (value != null) {
         secondHash = value.hashCode();
      }

      // A null element counts as 0; for example, element hashes 1 and 2 give 1 × 31 + 2 = 33.
      return firstHash * 31 + secondHash;
   }

   @Override
   public final String toString() {
      // Prints as (first, second), and null elements appear as null.
      StringBuilder builder = new StringBuilder();
      builder.append('(');
      builder.append(this.first);
      builder.append(", ");
      builder.append(this.second);
      builder.append(')');
      return builder.toString();
   }
}
