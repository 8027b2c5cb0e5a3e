package br.gov.sp.detran.consultas.ui.data.auth

import okhttp3.Dispatcher
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Constrói um Dispatcher OkHttp com um ThreadPoolExecutor cujo
 * UncaughtExceptionHandler "engole" exceptions não capturadas em threads do pool.
 */
fun buildSafeOkHttpDispatcher(): Dispatcher {
    val threadNum = AtomicInteger(1)

    // Threads are named OkHttp Dispatcher-1, -2, and so on, in creation order. They are
    // non-daemon.
    val threadFactory = ThreadFactory { r ->
        Thread(r, "OkHttp Dispatcher-${threadNum.getAndIncrement()}").also { t ->
            t.isDaemon = false
            t.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, ex ->
                println("OkHttp Dispatcher swallowed uncaught exception on ${thread.name}: $ex")
                // Exceptions não capturadas em threads do pool são apenas impressas,
                // sem acionar o handler padrão de crash.
            }
        }
    }

    // Core size 0 means no thread is kept while idle. An idle thread exits after 60 seconds.
    val executor = ThreadPoolExecutor(
        0, Int.MAX_VALUE,
        60L, TimeUnit.SECONDS,
        SynchronousQueue(),
        threadFactory
    )

    val dispatcher = Dispatcher(executor)

    return dispatcher
}
