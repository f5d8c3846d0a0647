// Stand-in for a renamed Play services internal: AbstractSafeParcelable.
package f0;
public abstract class a_2 extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {}
