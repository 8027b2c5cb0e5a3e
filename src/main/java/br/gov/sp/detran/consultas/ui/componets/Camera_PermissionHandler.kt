/*
 * Shows camera-dependent UI only after the runtime CAMERA permission is settled. A one-time effect
 * checks the current grant, stores GRANTED or DENIED, and starts the system request if access is
 * missing. The launcher's callback then refines the state from the user's answer, and one of three
 * caller-supplied slots is rendered from it. The state stays null, and nothing is drawn, until the
 * effect has run.
 */
package br.gov.sp.detran.consultas.ui.componets

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import br.gov.sp.detran.consultas.ui.model.PermissionState

@Composable
fun CameraPermissionHandler(
    onPermissionDenied: @Composable (requestPermission: () -> Unit) -> Unit,
    onPermissionPermanentlyDenied: @Composable () -> Unit,
    onPermissionGranted: @Composable () -> Unit
) {
    val context = LocalContext.current
    // The cast throws if the composition's context is not an Activity; the activity is needed for
    // the rationale check below.
    val activity = context as Activity
    var permissionState by remember { mutableStateOf<PermissionState?>(null) }

    // Launcher para solicitar a permissão
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        permissionState = if (isGranted) {
            PermissionState.GRANTED
        } else {
            // Verifica se a permissão foi negada permanentemente
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
            // After a refusal, a false rationale flag is taken to mean the system will no longer
            // show the dialog, so retrying is pointless.
            if (!shouldShowRationale) {
                PermissionState.PERMANENTLY_DENIED
            } else {
                PermissionState.DENIED
            }
        }
    }

    // Verifica o estado inicial da permissão
    LaunchedEffect(Unit) {
        val isGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        // This check can only yield GRANTED or DENIED; PERMANENTLY_DENIED comes solely from a
        // launcher result.
        permissionState = if (isGranted) PermissionState.GRANTED else PermissionState.DENIED

        // Se a permissão não foi concedida, solicita automaticamente
        if (!isGranted) {
            // The Unit key makes this run once each time the handler enters composition, not on
            // every recomposition.
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // Função para solicitar a permissão
    val requestPermission = {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    // Renderiza a UI com base no estado da permissão
    when (permissionState) {
        // The denied slot receives requestPermission so it can offer a retry that relaunches the
        // same request.
        PermissionState.DENIED -> onPermissionDenied(requestPermission)
        PermissionState.PERMANENTLY_DENIED -> onPermissionPermanentlyDenied()
        PermissionState.GRANTED -> onPermissionGranted()
        else -> {} // Estado inicial, nada é renderizado até o estado ser determinado
    }
}
