/*
 * Comparable holder of a packed version number. The only constructor sets the same code, so every
 * instance is equal, hashes to 66847 and compares as 0.
 */
package support;

import kotlin.jvm.internal.Intrinsics;

public final class KotlinVersion implements Comparable {
   public static final KotlinVersion INSTANCE = new KotlinVersion();
   public final int code;

   public KotlinVersion() {
      // 1.5.31 packed as (major << 16) | (minor << 8) | patch
      this.code = 66847;
   }

   @Override
   public final int compareTo(Object other) {
      KotlinVersion version = (KotlinVersion)other;
      Intrinsics.checkNotNullParameter(version, "other");
      // Subtracting the codes gives the sign of the ordering; for example, codes 66847 and 66560
      // give 287, which is positive. A non-KotlinVersion argument fails at the cast, and a null
      // one fails at checkNotNullParameter.
      return this.code - version.code;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else {
         KotlinVersion version;
         if (!(other instanceof KotlinVersion)) {
            version = null;
         } else {
            version = (KotlinVersion)other;
         }

         boolean same;
         if (version != null) {
            if (this.code != version.code) {
               same = false;
            } else {
               same = result;
            }

            return same;
         } else {
            same = false;
            return same;
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.code;
   }

   @Override
   public final String toString() {
      return "1.5.31";
   }
}
