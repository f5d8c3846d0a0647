// Stand-in for the Play Billing library's client-details log proto (no fields are read here).
package com.google.android.gms.internal.play_billing;

public final class z0_2 extends LiteMessage {
}
