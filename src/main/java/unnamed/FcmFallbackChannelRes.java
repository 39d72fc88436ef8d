/*
 * Holds one int resource ID for the fallback notification channel label.
 */
package unnamed;

public final class FcmFallbackChannelRes
{

    public FcmFallbackChannelRes()
    {
    }

    public static final int fcm_fallback_notification_channel_label = 0x7f0f00e5;

}
