// Stand-in for a renamed Maps SDK internal: the loader of the maps creator (the renderer is the maps stand-in in this process).
package core;
import android.content.Context;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import remote.ICreatorDelegate;
public final class CreatorLoader {
    private static ICreatorDelegate creator;
    public static synchronized ICreatorDelegate getCreator(Context context) throws GooglePlayServicesNotAvailableException {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
        // This never throws, while the real loader does without Play services.
        if (creator == null) creator = new ICreatorDelegate();
        return creator;
    }
}
