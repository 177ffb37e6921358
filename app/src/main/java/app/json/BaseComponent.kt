package app.json

/** Marker of a module's component that is published in the SDK's component registry. */
interface BaseComponent
