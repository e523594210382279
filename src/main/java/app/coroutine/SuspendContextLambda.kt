package app.coroutine

import b5.c_2
import q4.a_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

class SuspendContextLambda(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val block: Function2<Any?,Continuation<Any?>,Any?>,
    @JvmField val receiver: Any?,
) : c_2(completion,context) {
    @JvmField var state: Int = 0

    // The first resume runs the block, the second one only hands back the result.
    override fun h(result: Any?): Any? {
        return when (state) {
            0 -> {
                // Advanced before the block runs, so a resume after suspension returns the result
                // rather than running the block again.
                state = 1
                a_2.v(result)
                return block.invoke(receiver,this)
            }
            1 -> {
                state = 2
                a_2.v(result)
                result
            }
            else -> {
                // Any resume after the result has been handed back is an error.
                error("This coroutine had already completed")
            }
        }
    }
}
