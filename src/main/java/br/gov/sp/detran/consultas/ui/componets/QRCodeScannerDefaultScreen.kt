/*
 * Builds a camera QR-scanning screen that shows the camera preview only once camera permission is
 * granted, and passes the last path segment of each confirmed code to the caller. Permission state
 * starts as GRANTED or INITIAL, based on a check made on first composition. A one-time effect then
 * asks for permission, the launcher callback sorts the answer into GRANTED, DENIED or
 * PERMANENTLY_DENIED, and a resume effect checks again after the user visits system Settings.
 * Decoded text goes from QRCodeScannerComposable into the view model as an event and comes back as
 * uiState.scannedCode, where an effect keyed on that value calls onQrCodeResult.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material3.ExperimentalMaterial3Api
import br.gov.sp.detran.consultas.ui.events.QRCodeScannerUiEvent
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.ui.model.CameraPermissionState
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.QRCodeScannerViewModel

/**
 * Implementação padrão de scanner de QR Code da PEC.
 *
 * Aqui residem todos os concerns de infraestrutura do scanner:
 * - Gerenciamento de permissão de câmera (estado, launcher, Settings)
 * - Collect do estado (scannedCode) do [QRCodeScannerViewModel]
 * - Ambos os diálogos de permissão
 * - Layout visual da tela de leitura
 *
 * @param viewModel        [QRCodeScannerViewModel] que fornece o estado do scanner
 *                         e recebe os resultados da leitura.
 * @param title            Texto do cabeçalho
 * @param onBack           Callback de retorno;
 * @param onQrCodeResult   Callback disparado com o ID extraído do código lido
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QRCodeScannerDefaultScreen(
    viewModel: QRCodeScannerViewModel = viewModel(),
    title: String,
    onBack: () -> Unit,
    onQrCodeResult: (String) -> Unit
) {
    // Each new scannedCode value here restarts the result effect below, because that effect is
    // keyed on it.
    val uiState by viewModel.uiState.collectAsState()

    val context      = LocalContext.current
    // When the context is not an Activity, this is null, so the rationale check below counts as
    // false and any refusal is treated as permanent.
    val activity     = context as? Activity

    // The permission check inside remember runs only when this composable enters composition, and
    // later changes come only from the launcher, the dialogs and the resume effect.
    var permissionState by remember {
        mutableStateOf(
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
            ) CameraPermissionState.GRANTED
            else CameraPermissionState.INITIAL
        )
    }

    // Indica que o usuário saiu para Settings e deve ser re-verificado ao voltar
    var wentToSettings by remember { mutableStateOf(false) }

    // A refusal where the system still wants a rationale shown becomes DENIED, which allows
    // another request. A refusal without a rationale becomes PERMANENTLY_DENIED, since the system
    // will no longer show its own prompt.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        permissionState = when {
            granted -> CameraPermissionState.GRANTED
            activity?.let {
                ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.CAMERA)
            } ?: false -> CameraPermissionState.DENIED
            else -> CameraPermissionState.PERMANENTLY_DENIED
        }
    }

    // Keyed on Unit, so it runs once per entry into composition and asks only if the first check
    // did not find the permission granted.
    LaunchedEffect(Unit) {
        if (permissionState == CameraPermissionState.INITIAL) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /*
     * repassa o código confirmado pelo scanner para o caller via onQrCodeResult.
     */
    LaunchedEffect(uiState.scannedCode) {
        // A null value means nothing has been confirmed yet, so the effect ends without calling
        // back. The same code twice in a row does not re-run the effect, because its key has not
        // changed.
        val code = uiState.scannedCode ?: return@LaunchedEffect
        // Extrai apenas o ID do formato de URLs detectadas como QR code
        val pecId = code.trimEnd('/').substringAfterLast('/')
        onQrCodeResult(pecId)
    }


    // Runs on every resume, but acts only after the Settings button has set the flag, so ordinary
    // resumes leave the state alone.
    LifecycleResumeEffect(Unit) {
        if (wentToSettings) {
            // The flag is cleared first so that later resumes do not check again. Without a grant,
            // the state stays PERMANENTLY_DENIED and that dialog appears again.
            wentToSettings = false
            val granted = ContextCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            permissionState = if (granted) CameraPermissionState.GRANTED
            else CameraPermissionState.PERMANENTLY_DENIED
        }
        // Nothing needs undoing on pause, but the effect block must end with this call.
        onPauseOrDispose {}
    }

    // ── Diálogos de permissão ─────────────────────────────────────────────────────

    when (permissionState) {
        // Tapping outside the dialog and pressing Cancel both leave through onBack. The confirm
        // button sets the state back to INITIAL, which hides this dialog while the system prompt
        // is shown, and then makes a new request.
        CameraPermissionState.DENIED -> AlertDialog(
            onDismissRequest = onBack,
            confirmButton    = {
                TextButton(onClick = {
                    permissionState = CameraPermissionState.INITIAL
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }) {
                    Text("Allow Camera Access")
                }
            },
            dismissButton = {
                TextButton(onClick = onBack) { Text("Cancel") }
            },
            title = { Text("Camera Permission Required") },
            text  = {
                Text(
                    "To scan food labels and barcodes, we need access to your camera. " +
                    "Your camera is only used during scanning and images are NOT stored."
                )
            }
        )
        // While the user is in Settings, this dialog stays as it is. On return, the resume effect
        // replaces the state, which hides the dialog once permission has been granted.
        CameraPermissionState.PERMANENTLY_DENIED -> AlertDialog(
            onDismissRequest = onBack,
            confirmButton    = {
                TextButton(onClick = {
                    wentToSettings = true
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // A "package" URI holding this app's package name opens its own
                            // app-details page.
                            data  = Uri.fromParts("package", context.packageName, null)
                            // The new-task flag lets startActivity work even when this context is
                            // not an Activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                    )
                }) {
                    Text("Open Settings")
                }
            },
            dismissButton = {
                TextButton(onClick = onBack) { Text("Close") }
            },
            title = { Text("Camera Permission Denied") },
            text  = {
                Text(
                    "Camera permission is permanently denied. Please enable it in " +
                    "Settings to use the scanning feature."
                )
            }
        )
        else -> Unit
    }

    // ── Layout da tela de leitura ─────────────────────────────────────────────────

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector        = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
                windowInsets = WindowInsets(0, 0, 0, 0),
                colors       = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor        = Color.Transparent,
                    scrolledContainerColor = Color.Transparent
                )
            )
        },
        containerColor = neutral100
    ) { innerPadding ->
        Box(
            modifier         = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Scanner de câmera, exibido apenas com a permissão concedida
            if (permissionState == CameraPermissionState.GRANTED) {
                // Decoded strings go to the view model as events, not straight to onQrCodeResult,
                // so the caller receives a code only once the view model sets scannedCode.
                QRCodeScannerComposable(
                    modifier = Modifier.fillMaxSize(),
                    onResult = { result: String -> viewModel.onEvent(QRCodeScannerUiEvent.OnQrCodeScanned(result)) }
                )
            }

            // Overlay do scanner
            ScannerOverlay()

            // As the last child of the Box, the instruction column is drawn on top of the scanner
            // and its overlay, and it is pinned to the bottom center.
            Column(
                modifier            = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text      = "Centralize o código da peça no meio da tela para o aplicativo fazer a leitura.",
                    color     = neutral100,
                    textAlign = TextAlign.Center,
                    style     = typography.paragraphSmall
                )
            }
        }
    }
}
