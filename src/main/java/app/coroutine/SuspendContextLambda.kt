// The stdlib's coroutine base classes are internal to it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.coroutine

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2

class SuspendContextLambda(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val block: Function2<Any?,Continuation<Any?>,Any?>,
    @JvmField val receiver: Any?,
) : ContinuationImpl(completion,context) {
    @JvmField var state: Int = 0

    // The first resume runs the block, the second one only hands back the result.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (state) {
            0 -> {
                // Advanced before the block runs, so a resume after suspension returns the result
                // rather than running the block again.
                state = 1
                result.getOrThrow()
                return block.invoke(receiver,this)
            }
            1 -> {
                state = 2
                result.getOrThrow()
            }
            else -> {
                // Any resume after the result has been handed back is an error.
                error("This coroutine had already completed")
            }
        }
    }
}
