/*
 * Declares an interface with no members, which PiamSetup implements.
 */
package m.a.a.json

interface PiamModule
