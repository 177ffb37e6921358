package app.messaging.upstream

import app.core.ManifestConfig
import m.a.a.json.MoshiProvider
import app.messaging.fcm.topic.FcmCourier
import app.messaging.fcm.topic.FcmMessaging
import app.messaging.upstream.fcm.FcmServiceManager
import io.reactivex.Observable
import java.util.LinkedHashSet

/** Needs the MoshiProvider, the FCM service manager, FCM messaging and the manifest config. */
class UpstreamCoordinator(
        val moshi: MoshiProvider,
        val fcmServiceManager: FcmServiceManager,
        val fcmMessaging: FcmMessaging,
        val appManifest: ManifestConfig
) {

    /**
     * Insertion-ordered, so couriers are emitted in the order they were registered.
     */
    val pendingCouriers: MutableSet<OutboundCourier> = LinkedHashSet<OutboundCourier>()

    /**
     * Emits the couriers that are registered at the moment of subscription.
     */
    val outboundCouriers: Observable<OutboundCourier> = Observable.defer {
        // Deferred so each subscription reads the set's current contents, not its contents at
        // construction.
        Observable.fromIterable(pendingCouriers)
    }

    init {
        pendingCouriers.add(FcmCourier(fcmMessaging))
    }
}
