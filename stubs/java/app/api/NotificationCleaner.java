// Stand-in for a renamed Play services base internal: the availability notification cleaner.
package app.api;
public class NotificationCleaner {
    public android.content.Context context;
}
