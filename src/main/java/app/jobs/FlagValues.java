package app.jobs;

import com.google.android.gms.internal.measurement.G3;
import com.google.android.gms.internal.measurement.H3;
import com.google.android.gms.internal.measurement.I3;
import com.google.android.gms.internal.measurement.M3;
import com.google.android.gms.internal.measurement.N2;
import com.google.android.gms.internal.measurement.O3;
import com.google.android.gms.internal.measurement.P2;

import java.util.List;

/**
 * Each constant picks one flag through type; get dispatches on it, and resolve always returns
 * null.
 */
public final class FlagValues implements Resolver, ConnectionFlags {
	public static final FlagValues FLAG_0 = new FlagValues(0);
	public static final FlagValues FLAG_1 = new FlagValues(1);
	public static final FlagValues FLAG_2 = new FlagValues(2);
	public static final FlagValues FLAG_3 = new FlagValues(3);
	public static final FlagValues FLAG_4 = new FlagValues(4);
	public static final FlagValues FLAG_5 = new FlagValues(5);
	public static final FlagValues FLAG_6 = new FlagValues(6);
	public static final FlagValues FLAG_7 = new FlagValues(7);
	public static final FlagValues FLAG_8 = new FlagValues(8);
	public static final FlagValues FLAG_9 = new FlagValues(9);
	public static final FlagValues FLAG_10 = new FlagValues(10);
	public static final FlagValues FLAG_11 = new FlagValues(11);
	public static final FlagValues FLAG_12 = new FlagValues(12);
	public static final FlagValues FLAG_13 = new FlagValues(13);
	public static final FlagValues FLAG_14 = new FlagValues(14);
	public static final FlagValues FLAG_15 = new FlagValues(15);
	public static final FlagValues FLAG_16 = new FlagValues(16);
	public static final FlagValues FLAG_17 = new FlagValues(17);
	public static final FlagValues FLAG_18 = new FlagValues(18);
	public static final FlagValues FLAG_19 = new FlagValues(19);
	public static final FlagValues FLAG_20 = new FlagValues(20);
	public static final FlagValues FLAG_21 = new FlagValues(21);
	public static final FlagValues FLAG_22 = new FlagValues(22);
	public static final FlagValues FLAG_23 = new FlagValues(23);
	public static final FlagValues FLAG_24 = new FlagValues(24);
	public static final FlagValues FLAG_25 = new FlagValues(25);
	public static final FlagValues FLAG_26 = new FlagValues(26);
	public static final FlagValues FLAG_27 = new FlagValues(27);
	public static final FlagValues FLAG_28 = new FlagValues(28);
	public static final FlagValues FLAG_29 = new FlagValues(29);
	
	public final int type;

	public FlagValues(int type) {
		this.type = type;
	}

	@Override
	public String resolve(String packageName, String appId) {
		return null;
	}

	@Override
	public Object get() {
		switch (type) {
			case 1: {
				// This lookup is not used by the branch; only the flag read below matters.
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.a.b();
				// Dereferencing the value makes a null flag value throw here instead of being
				// returned.
				value.getClass();
				return value;
			}
			case 2: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.u.b();
				value.getClass();
				return value;
			}
			case 3: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.n.b();
				value.getClass();
				return value;
			}
			case 4: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.c.b();
				value.getClass();
				return value;
			}
			case 5: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.f.b();
				value.getClass();
				return value;
			}
			case 6: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.l.b();
				value.getClass();
				return value;
			}
			case 7: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.k.b();
				value.getClass();
				return value;
			}
			case 8: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.q.b();
				value.getClass();
				return value;
			}
			case 9: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.o.b();
				value.getClass();
				return value;
			}
			case 10: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.t.b();
				value.getClass();
				return value;
			}
			case 11: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.G.b();
				value.getClass();
				return value;
			}
			case 12: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.m.b();
				value.getClass();
				return value;
			}
			case 13: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				// Long flags in these branches are narrowed to int, keeping only the low 32 bits.
				return (int) ((Long) P2.F.b()).longValue();
			}
			case 14: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.C.b();
				value.getClass();
				return value;
			}
			case 15: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				return (int) ((Long) P2.g.b()).longValue();
			}
			case 16: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				// String flags are returned without a null check, so a null value passes through.
				return (String) P2.e.b();
			}
			case 17: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				return (int) ((Long) P2.j.b()).longValue();
			}
			case 18: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.p.b();
				value.getClass();
				return value;
			}
			case 19: {
				List flags = Constants.allFlags;
				((O3) M3.i.zza()).getClass();
				Boolean value = (Boolean) O3.a.b();
				value.getClass();
				return value;
			}
			case 20: {
				List flags = Constants.allFlags;
				((O3) M3.i.zza()).getClass();
				return (String) O3.e.b();
			}
			case 21: {
				List flags = Constants.allFlags;
				((O3) M3.i.zza()).getClass();
				Long value = (Long) O3.d.b();
				value.getClass();
				return value;
			}
			case 22: {
				List flags = Constants.allFlags;
				((O3) M3.i.zza()).getClass();
				return (int) ((Long) O3.c.b()).longValue();
			}
			case 23: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				return (int) ((Long) P2.y.b()).longValue();
			}
			case 24: {
				List flags = Constants.allFlags;
				((O3) M3.i.zza()).getClass();
				Double value = (Double) O3.b.b();
				value.getClass();
				return value;
			}
			case 25: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				return (int) ((Long) P2.i.b()).longValue();
			}
			case 26: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				return (int) ((Long) P2.b.b()).longValue();
			}
			case 27: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				Long value = (Long) P2.r.b();
				value.getClass();
				return value;
			}
			case 28: {
				List flags = Constants.allFlags;
				((P2) N2.i.zza()).getClass();
				return (String) P2.d.b();
			}
			// Type 0, and any type above 28, reads the boolean flag from I3.
			default: {
				List flags = Constants.allFlags;
				((I3) (H3) G3.i.b.zza()).getClass();
				Boolean value = (Boolean) I3.a.b();
				value.getClass();
				return value;
			}
		}
	}
	
}
