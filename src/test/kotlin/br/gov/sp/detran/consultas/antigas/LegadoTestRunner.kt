package br.gov.sp.detran.consultas.antigas

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric for the oldest screens, whose tasks call through Apache HttpClient: android-all keeps a
 * few org.apache.http classes of Android's own (its legacy SSLSocketFactory) that do not fit
 * httpclient 4.5's, so org.apache.http is loaded whole from the test class path (httpclient first).
 */
class LegadoTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("org.apache.http").build()
}
