/*
 * Starts the app process: an internal process only starts replay and returns, while the main
 * process runs the instrumentation callback, base setup, records the singleton, initializes
 * Firebase with an App Check provider chosen by build type, then sets up ContextProvider and Koin
 * with appModule.
 */
package br.gov.sp.detran.consultas

import br.gov.sp.detran.consultas.application.ConsultasDetranApplication
import br.gov.sp.detran.consultas.di.appModule
import br.gov.sp.detran.consultas.ui.util.BuildTypeUtils
import br.gov.sp.detran.consultas.ui.util.ContextProvider
import com.dynatrace.android.callback.Callback
import com.dynatrace.android.internal.api.InstrumentorApi
import com.dynatrace.android.internal.api.ProcessAnalyzer
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.debug.DebugAppCheckProviderFactory
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext

open class DetranApplication : ConsultasDetranApplication() {

    companion object {

        /**
         * Stays null in the internal process and until onCreate runs, so instance throws before
         * then.
         */
        private var current: DetranApplication? = null

        val instance: DetranApplication
            get() = current
                ?: throw UninitializedPropertyAccessException("instance")
    }

    override fun onCreate() {
        // Returning here leaves Firebase, ContextProvider and Koin uninitialized in this process.
        if (ProcessAnalyzer.isInternalProcess()) {
            InstrumentorApi.startReplayProcess(this)
            return
        }
        Callback.onCreate(this)
        super.onCreate()
        current = this
        FirebaseApp.initializeApp(this)
        // Debug builds use the debug App Check provider; all others use Play Integrity.
        if (BuildTypeUtils.isDebug) {
            FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
                DebugAppCheckProviderFactory.getInstance(),
            )
        } else {
            FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
                PlayIntegrityAppCheckProviderFactory.getInstance(),
            )
        }
        ContextProvider.init(this)
        GlobalContext.startKoin {
            androidContext(this@DetranApplication)
            modules(appModule)
        }
    }
}
