package unnamed

import android.content.Context

/** The ids of the user and device that the game bridges and reports send. */
object UserIdProvider {
    /** The device id kept for this app (see DeviceInfo). */
    @JvmStatic
    fun userId(context: Context): String = DeviceInfo.getDeviceId(context)

    /** The channel the user came from: the one given to the game SDK, else the app's own. */
    @JvmStatic
    fun getCurChannel(context: Context, channelId: String?): String =
        if (channelId.isNullOrEmpty()) context.packageName else channelId

    /** 0 for a user without a device id, 1 otherwise. */
    @JvmStatic
    fun getUserType(context: Context): Int = if (userId(context).isEmpty()) 0 else 1
}
