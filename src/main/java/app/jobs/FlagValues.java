/*
 * Exposes numbered flag readings: each shared instance carries a type, and get() switches on it to
 * read one flag from ConfigFlags, TestFlags or BooleanFlagsImpl after touching that group's
 * supplier. Long, Double and Boolean values pass a getClass() null check and are returned boxed,
 * some Long flags are narrowed to int, and string flags are returned unchecked.
 */
package app.jobs;

import com.google.android.gms.internal.measurement.BooleanFlags;
import com.google.android.gms.internal.measurement.BooleanFlagsImpl;
import com.google.android.gms.internal.measurement.BooleanFlagsSupplier;
import com.google.android.gms.internal.measurement.ConfigFlags;
import com.google.android.gms.internal.measurement.ConfigFlagsSupplier;
import com.google.android.gms.internal.measurement.TestFlags;
import com.google.android.gms.internal.measurement.TestFlagsSupplier;

import java.util.List;

public final class FlagValues implements Resolver, FlagValueSupplier {
	/**
	 * The thirty shared instances cover types 0 through 29, and each constant's number equals its
	 * type, so FLAG_n.get() runs case n; FLAG_0 and FLAG_29 both reach the default boolean read.
	 */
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
		// Every case returns, so each call reads exactly one flag.
		switch (type) {
			// Each Long case calls getClass() on the supplier's result and on the value, so either
			// being null throws NullPointerException instead of returning null.
			case 1: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.a.get();
				value.getClass();
				return value;
			}
			case 2: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.u.get();
				value.getClass();
				return value;
			}
			case 3: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.n.get();
				value.getClass();
				return value;
			}
			case 4: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.c.get();
				value.getClass();
				return value;
			}
			case 5: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.f.get();
				value.getClass();
				return value;
			}
			case 6: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.l.get();
				value.getClass();
				return value;
			}
			case 7: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.k.get();
				value.getClass();
				return value;
			}
			case 8: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.q.get();
				value.getClass();
				return value;
			}
			case 9: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.o.get();
				value.getClass();
				return value;
			}
			case 10: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.t.get();
				value.getClass();
				return value;
			}
			case 11: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.G.get();
				value.getClass();
				return value;
			}
			case 12: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.m.get();
				value.getClass();
				return value;
			}
			case 13: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				// Types 13, 15, 17, 22, 23, 25 and 26 return an Integer by casting the Long, which
				// keeps only the low 32 bits: 4294967297 (2^32 + 1) comes back as 1. Unboxing
				// still throws on a null value.
				return (int) ((Long) ConfigFlags.F.get()).longValue();
			}
			case 14: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.C.get();
				value.getClass();
				return value;
			}
			case 15: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				return (int) ((Long) ConfigFlags.g.get()).longValue();
			}
			case 16: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				// Types 16, 20 and 28 skip the null check and return whatever the flag holds.
				return (String) ConfigFlags.e.get();
			}
			case 17: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				return (int) ((Long) ConfigFlags.j.get()).longValue();
			}
			case 18: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.p.get();
				value.getClass();
				return value;
			}
			case 19: {
				List flags = Constants.allFlags;
				((TestFlags) TestFlagsSupplier.supplier.get()).getClass();
				Boolean value = (Boolean) TestFlags.booleanFlag.get();
				value.getClass();
				return value;
			}
			case 20: {
				List flags = Constants.allFlags;
				((TestFlags) TestFlagsSupplier.supplier.get()).getClass();
				return (String) TestFlags.stringFlag.get();
			}
			case 21: {
				List flags = Constants.allFlags;
				((TestFlags) TestFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) TestFlags.longFlag.get();
				value.getClass();
				return value;
			}
			case 22: {
				List flags = Constants.allFlags;
				((TestFlags) TestFlagsSupplier.supplier.get()).getClass();
				return (int) ((Long) TestFlags.intFlag.get()).longValue();
			}
			case 23: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				return (int) ((Long) ConfigFlags.y.get()).longValue();
			}
			case 24: {
				List flags = Constants.allFlags;
				((TestFlags) TestFlagsSupplier.supplier.get()).getClass();
				// The only Double reading.
				Double value = (Double) TestFlags.doubleFlag.get();
				value.getClass();
				return value;
			}
			case 25: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				return (int) ((Long) ConfigFlags.i.get()).longValue();
			}
			case 26: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				return (int) ((Long) ConfigFlags.b.get()).longValue();
			}
			case 27: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				Long value = (Long) ConfigFlags.r.get();
				value.getClass();
				return value;
			}
			case 28: {
				List flags = Constants.allFlags;
				((ConfigFlags) ConfigFlagsSupplier.supplier.get()).getClass();
				return (String) ConfigFlags.d.get();
			}
			// Type 0, and any type above 28, reads the boolean flag from BooleanFlagsImpl.
			default: {
				List flags = Constants.allFlags;
				((BooleanFlagsImpl) (BooleanFlags) BooleanFlagsSupplier.instance.supplier.get()).getClass();
				// The default Boolean gets the same getClass() null check as the Long cases.
				Boolean value = (Boolean) BooleanFlagsImpl.flag.get();
				value.getClass();
				return value;
			}
		}
	}
	
}
