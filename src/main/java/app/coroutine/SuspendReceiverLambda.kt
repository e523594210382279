// The stdlib's coroutine base classes are internal to it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.coroutine

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

class SuspendReceiverLambda(
    @JvmField val receiver: Any?,
    completion: Continuation<Any?>,
    @JvmField val block: Function2<Any?,Continuation<Any?>,Any?>,
) : RestrictedContinuationImpl(completion) {
    @JvmField var state: Int = 0

    // The first resume runs the block, the second one only hands back the result.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (state) {
            0 -> {
                // state moves before the block runs, so a resume after the block suspends takes
                // the result branch instead of running the block again.
                state = 1
                result.getOrThrow()
                return block.invoke(receiver,this)
            }
            1 -> {
                state = 2
                result.getOrThrow()
            }
            else -> {
                error("This coroutine had already completed")
            }
        }
    }
}
