/*
 * Shows a read-only summary of a vehicle (details, debts, total owed and restrictions), with a
 * floating button that shares a picture of the screen. The caller supplies the vehicle, its
 * included records and two flags, and the screen only lays them out. A tap on the camera button
 * runs handleCaptureScreen, which calls saveBitmapToCache to write the view to a JPEG in the app
 * cache and then shareImage to offer that file through a FileProvider content URI. The file name
 * is fixed, so each capture overwrites the last one.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.Information
import br.gov.sp.detran.consultas.ui.componets.Status
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardVehicleDebits
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardVehicleInfo
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardVehicleRestrictions
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.VeiculoResponseIncluded
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import java.io.File
import java.io.FileOutputStream

@Composable
fun BaixarPaginaDadosVeiculoScreen(
    modifier: Modifier = Modifier,
    vehicle: Veiculo? = null,
    included: List<VeiculoResponseIncluded> = emptyList(),
    temDebitos: Boolean = false,
    temRestricoes: Boolean = false,
    onNavigateToHome: () -> Unit
) {
    val context = LocalContext.current
    // The hosting view is captured later. drawToBitmap draws it at its current size, so the
    // picture holds only the visible part of the scrolled column plus the overlaid buttons, not
    // the whole page.
    val view = LocalView.current

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = neutral100)
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "Consulte pendências do veículo, como multas, impostos atrasados ou bloqueios judiciais",
                textAlign = TextAlign.Center,
                style = typography.paragraphMedium
            )
            Information(
                title = "Documento sem valor oficial",
                description = "Este documento é apenas para consulta. Caso precise da versão oficial, solicite a certidão neste mesmo serviço.",
                status = Status.Info
            )

            // Both cards need a non-null vehicle, so nothing vehicle-specific appears when it is
            // absent. The debit card's navigation callbacks are empty lambdas, so its payment and
            // detail actions do nothing on this screen.
            if (vehicle != null) {
                CardVehicleInfo(vehicle = vehicle)
                CardVehicleDebits(
                    onNavigatePayment = {},
                    onNavigateIPVADetail = {},
                    onNavigateMultasDetail = {},
                    vehicle = vehicle,
                    temRestricoes = temRestricoes,
                    included = included
                )
            }

            // This row depends only on the temDebitos flag, not on the vehicle. If the flag is
            // true but the vehicle or its meta is null, the elvis fallback formats 0.0 as the
            // total.
            if (temDebitos) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text("Total de débitos", style = typography.labelMedium)
                    Text(
                        text = Utils.formatCurrencyBRL(vehicle?.meta?.valorDebitos ?: 0.0),
                        color = brand600,
                        style = typography.labelMedium
                    )
                }
            }

            // The restrictions card appears whenever meta exists, whatever the value of
            // temRestricoes, which is only passed on to the debit card.
            vehicle?.meta?.let { CardVehicleRestrictions(veiculoMeta = it) }

            // The trailing 230dp spacer lets the last card scroll above the button stack that the
            // bottom-aligned box draws over the column.
            Spacer(modifier = Modifier.size(230.dp))
        }

        // This box is declared after the column, so it is drawn on top of the scrolling content
        // and stays pinned to the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp, vertical = 32.dp)
        ) {
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(24.dp)) {
                FloatingActionButton(
                    onClick = { handleCaptureScreen(view, context) },
                    shape = CircleShape,
                    containerColor = brand600,
                    contentColor = neutral100
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_camera),
                        contentDescription = "Capturar tela",
                        modifier = Modifier.size(22.dp)
                    )
                }
                Button(
                    text = "Voltar para o início",
                    iconResId = R.drawable.ic_arrow_back,
                    onClick = { onNavigateToHome() },
                    backgroundColor = neutral100,
                    borderColor = neutral400,
                    contentColor = neutral900
                )
            }
        }
    }
}

/**
 * Runs synchronously inside the click handler, so drawing, JPEG compression and the file write all
 * happen on the UI thread before the chooser opens.
 */
private fun handleCaptureScreen(view: View, context: Context) {
    val bitmap = view.drawToBitmap()
    val file = saveBitmapToCache(context, bitmap, "screenshot.jpeg")
    shareImage(context, file)
}

/**
 * Writes into cacheDir under outputFileName and replaces any existing file. Quality 100 is the
 * highest JPEG setting, and `use` closes the stream even if compress throws.
 */
fun saveBitmapToCache(
    context: Context,
    bitmap: Bitmap,
    outputFileName: String = "screenshot.jpeg"
): File {
    val file = File(context.cacheDir, outputFileName)
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
    }
    return file
}

fun shareImage(context: Context, file: File) {
    // The authority is the package name plus ".fileprovider". getUriForFile throws
    // IllegalArgumentException unless a provider with that authority is declared and its paths
    // cover the cache directory.
    val uri: Uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        file
    )

    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/jpeg"
        putExtra(Intent.EXTRA_STREAM, uri)
        // Grants the app that receives the intent read access to this one content URI, so it can
        // open the image without any storage permission.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // Wrapping the intent in a chooser shows the app picker on every share instead of reusing a
    // default handler.
    context.startActivity(Intent.createChooser(intent, "Compartilhar via"))
}
