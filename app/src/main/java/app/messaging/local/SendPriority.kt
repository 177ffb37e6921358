package app.messaging.local

/**
 * How soon a queued upstream message should go out, lowest first (so `>` means more urgent):
 * * [BUFFER]: when the queued messages fill a parcel (or another send takes them along);
 * * [WHENEVER]: like BUFFER, or after 3 minutes without new messages;
 * * [SOON]: 2 seconds after the last of a burst of messages;
 * * [IMMEDIATE]: at once.
 */
enum class SendPriority {
    BUFFER,
    WHENEVER,
    SOON,
    IMMEDIATE
}
