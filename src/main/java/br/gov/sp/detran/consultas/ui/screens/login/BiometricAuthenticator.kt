/*
 * Wraps the androidx BiometricPrompt for strong or weak biometrics. checkBiometricAvailability
 * asks BiometricManager whether that set of authenticators can be used right now.
 * promptBiometricAuth builds a new prompt on each call and sends its final outcome to one of three
 * callbacks.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * The same mask serves both the availability check and the prompt, so a device that passes the
 * check is prompted with exactly those authenticators.
 */
private const val AUTENTICADORES = BiometricManager.Authenticators.BIOMETRIC_STRONG or
    BiometricManager.Authenticators.BIOMETRIC_WEAK

/**
 * True when the device has biometrics enrolled that the prompt can use.
 */
fun checkBiometricAvailability(context: Context): Boolean =
    BiometricManager.from(context).canAuthenticate(AUTENTICADORES) == BiometricManager.BIOMETRIC_SUCCESS

/**
 * Shows the system biometric prompt. The negative button cancels (onCancelAuth); any other
 * error goes to onError with its code and message.
 */
class BiometricAuthenticator(private val context: Context) {

    fun promptBiometricAuth(
        title: String,
        message: String,
        negativeText: String,
        fragmentActivity: FragmentActivity,
        onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
        onCancelAuth: () -> Unit,
        onError: (Int, CharSequence) -> Unit
    ) {
        // The callbacks run on the context's main executor, so onSuccess, onCancelAuth and onError
        // are invoked on the main thread.
        val prompt = BiometricPrompt(
            fragmentActivity,
            ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                // onAuthenticationFailed is not overridden. A single rejected attempt keeps the
                // prompt open, and only final results reach the callbacks.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    onSuccess(result)
                }

                // A tap on the negative button arrives as an error code, so it is separated out
                // here. Other endings, such as a user cancel or a lockout, still go to onError.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                        onCancelAuth()
                    } else {
                        onError(errorCode, errString)
                    }
                }
            }
        )

        // With device credential not allowed, build() requires a non-empty negative button text
        // and throws without one.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(message)
            .setNegativeButtonText(negativeText)
            .setAllowedAuthenticators(AUTENTICADORES)
            .build()

        prompt.authenticate(promptInfo)
    }
}
