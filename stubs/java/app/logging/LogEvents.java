// Stand-in for a renamed Play Billing internal: builds the billing log event of a failed outcome; hands on to the billing stand-in's BillingLogs.
package app.logging;
public final class LogEvents {
    public static com.google.android.gms.internal.play_billing.s0_2 create(int reason, int operation, app.billing.BillingOutcome outcome) { return logging.BillingLogs.failure(reason, operation, outcome.result); }
}
