// Stand-in for GMS AbstractSafeParcelable (renamed package safeparcel); the real class supplies describeContents().
package safeparcel;

public abstract class AbstractSafeParcelable extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
}
