package app.coroutine

import b5.f_2
import q4.a_2
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

class SuspendReceiverLambda(
    @JvmField val receiver: Any?,
    completion: Continuation<Any?>,
    @JvmField val block: Function2<Any?,Continuation<Any?>,Any?>,
) : f_2(completion) {
    @JvmField var state: Int = 0

    // The first resume runs the block, the second one only hands back the result.
    override fun h(result: Any?): Any? {
        return when (state) {
            0 -> {
                // state moves before the block runs, so a resume after the block suspends takes
                // the result branch instead of running the block again.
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
                error("This coroutine had already completed")
            }
        }
    }
}
