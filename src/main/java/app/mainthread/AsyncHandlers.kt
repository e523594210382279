package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import app.mainthread.c_2

object AsyncHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val mainContext = runCatching { c_2(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
    }

    /**
     * Throws if createAsync cannot be found or invoked; the init block catches that through
     * runCatching and keeps null.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // Handler.createAsync is looked up reflectively
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    }
}
