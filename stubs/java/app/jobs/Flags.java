// Stand-in for a renamed Play services measurement internal: flag holders read by the session code.
package app.jobs;
public final class Flags {
    public static final Object SESSION_BACKGROUND_PARAM = new Object();
    public static final Object SESSION_REFERRER_EVENT = new Object();
    public static final Object engagementReporting = new Object();
}
