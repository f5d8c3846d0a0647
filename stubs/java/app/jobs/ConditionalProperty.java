// Stand-in for a renamed Play services measurement internal: ConditionalUserProperty parcel.
package app.jobs;
public class ConditionalProperty {
    public ConditionalProperty(String appId, String origin, UserAttribute property, long creationTimestamp, boolean active, String triggerEventName, EventParcel timedOutEvent, long triggerTimeout, EventParcel triggeredEvent, long timeToLive, EventParcel expiredEvent) {}
}
