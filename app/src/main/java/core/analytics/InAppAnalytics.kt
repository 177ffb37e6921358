package core.analytics

import m.a.a.piam.PiamSetup

/**
 * The in-app module's public API object, as InAppComponent names it; the component builds it as
 * [PiamSetup].
 */
typealias InAppAnalytics = PiamSetup
