/*
 * Adds a task button to the bar the base builder sets up and turns game events into firstLoad
 * values: clicks on the button set false, and the first onGameLaunchFinished sets true.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData

/**
 * The controls of a hosted game: the shared bar plus a task button. [firstLoad] emits true once
 * when the game first finishes launching (the task frame opens by itself) and false on each
 * click of the task button.
 */
class LiveUiBuilder(context: Context, callback: Callback) : UiBuilder(context, callback) {
    interface Callback : UiBuilder.Callback

    val firstLoad = MutableLiveData<Boolean>()
    private var launched = false

    override fun attach(container: ViewGroup, gameRequest: GameRequest) {
        super.attach(container, gameRequest)
        bar?.addView(button("任务") { firstLoad.value = false })
    }

    override fun onGameLaunchFinished() {
        if (!launched) {
            // The launched flag stops later launch callbacks on this instance from setting true
            // again; firstLoad.value is set directly, which LiveData allows only on the main
            // thread.
            launched = true
            firstLoad.value = true
        }
    }
}
