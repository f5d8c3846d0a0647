// Stand-in for Play Billing's purchase-broadcast receiver under the broadcast manager's name (= billing.ClientSettings).
package purchase;

import app.location.parcel.FileCallback;
import billing.ClientSettings;

public class PurchaseReceiver extends ClientSettings {
    public final FileCallback owner;

    public PurchaseReceiver(FileCallback owner, PurchaseListener listener, FileCallback logger) {
        super(owner, listener);
        this.owner = owner;
    }
}
