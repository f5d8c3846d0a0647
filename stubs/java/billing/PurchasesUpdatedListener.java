// Stand-in for the Play Billing library's PurchasesUpdatedListener.
package billing;

import purchase.PurchaseListener;

public interface PurchasesUpdatedListener extends PurchaseListener {
}
