package academy.capsule.leitner.store;

import java.util.UUID;

/**
 * Stand-in for the app store's in-app billing service, which can't be had here (the app's IabHelper is the
 * classic in-app billing client; which store it served is not known). It answers unpaid: setup succeeds, the
 * inventory holds no purchase and a purchase attempt ends unpaid (cancelled). Only a test's own call to
 * {@link #payNextPurchase()} makes the next purchase attempt end paid.
 */
public final class BillingStore {
    /** The store's response codes: OK, and the user cancelled (no payment). */
    public static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1;

    private static boolean payNext;

    private BillingStore() {}

    /** Connecting to the billing service: it is there. */
    public static int setup() {
        return RESULT_OK;
    }

    /** Querying the purchases the user owns: the query succeeds and none is owned. */
    public static int queryPurchases() {
        return RESULT_OK;
    }

    /** A purchase of sku: the purchase token when paid, null when it ends unpaid. */
    public static synchronized String purchase(String sku) {
        if (!payNext) {
            return null;
        }
        payNext = false;
        return "stand-in-" + sku + "-" + UUID.randomUUID();
    }

    /** For tests only: the next purchase attempt ends paid. */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }
}
