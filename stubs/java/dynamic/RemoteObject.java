// Stand-in for Play services' IObjectWrapper under the name LocationsFragment uses (an object handed across a binder).
package dynamic;

import android.os.IInterface;

public interface RemoteObject extends IInterface {}
