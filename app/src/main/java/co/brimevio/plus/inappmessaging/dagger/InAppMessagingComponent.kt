package co.brimevio.plus.inappmessaging.dagger

import app.component.impl.InAppComponent

/**
 * The in-app component as the initializer names it. Publishing it under this class lets the views
 * find it as [InAppComponent].
 */
typealias InAppMessagingComponent = InAppComponent
