// Stand-in for the R8 cast check left where the Play Billing library casts to ProductDetailsParams.
package util;

public final class Casts {
    /** No ProductDetailsParams type exists here, so only null passes the cast. */
    public static void checkCast(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName() + " is not a ProductDetailsParams");
        }
    }
}
