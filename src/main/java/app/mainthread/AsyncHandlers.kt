/*
 * Builds a Handler whose messages are asynchronous for any Looper, and at load time tries to wrap
 * one for the main looper as a coroutine dispatcher, discarding any failure.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object AsyncHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val mainContext = runCatching { createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    /**
     * The lookup passes a null receiver because createAsync is static; if the method is missing or
     * the call fails, an exception is thrown.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // Handler.createAsync is looked up reflectively
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    }
}
