package unnamed

import android.content.Context

/** The controls of an inline game: the shared bar only. */
class BasicUiBuilder(context: Context, callback: Callback) : UiBuilder(context, callback) {
    interface Callback : UiBuilder.Callback
}
