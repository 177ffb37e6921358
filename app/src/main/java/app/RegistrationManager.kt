package app

/** The registration component, under the name the command handlers use (performRegistration). */
typealias RegistrationManager = app.core.RegistrationComponent
