/*
 * Holds one UpstreamManager, fixed at construction, behind the postOffice property.
 */
package app.core

import app.messaging.local.UpstreamManager

class PostOfficeHolder(val postOffice: UpstreamManager)
