// Stand-in for a renamed Firebase internal: FirebaseApp (no app is initialized in this process).
package core;
import components.ComponentContainer;
public class FirebaseAppHolder {
    private static FirebaseAppHolder instance;
    public ComponentContainer components;
    private boolean deleted;
    public static synchronized FirebaseAppHolder getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }
    public void checkNotDeleted() { if (deleted) throw new IllegalStateException("FirebaseApp was deleted"); }
}
