// Stand-in for a Play services client bound to a remote service.
package remote;

import app.location.parcel.BaseClient;

public class RemoteClient extends BaseClient {}
