/*
 * Immutable holder of one access point's SSID, MAC and signal level.
 */
package co.brimevio.plus.common

class WifiAccessPoint(val ssid: String,
                      val mac: String,
                      val signalLevel: Int)
