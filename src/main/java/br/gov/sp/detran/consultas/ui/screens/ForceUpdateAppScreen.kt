/*
 * Shows a full-screen update prompt: a centered column with the logo, a title and a description,
 * plus a button pinned to the bottom that calls the onPlayStore callback. The title, description
 * and button label come from the optional VersionControl. Each one falls back to a fixed
 * Portuguese text when control or that field is null, so the screen still renders with no data.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.model.VersionControl
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun ForceUpdateAppScreen(
    modifier: Modifier = Modifier,
    control: VersionControl? = null,
    onPlayStore: (() -> Unit)? = null
) {

    // The outer Box stacks its children, so the centered Column fills the whole screen while the
    // button Box sits at the bottom edge on top of it. The caller's modifier goes to the inner
    // Column, not to this Box.
    Box(modifier = Modifier.fillMaxSize().background(neutral100)){
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_detran_loading),
                    contentDescription = "Veiculo",
                    modifier = Modifier.size(100.dp)
                )
            }


            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = control?.title ?: "Nova versão disponível",
                style = typography.labelMedium,
            )

            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = control?.description ?: "Para continuar utilizando os serviços do Detran SP, é necessário atualizar o aplicativo para a versão mais recente.",
                color = neutral700,
                textAlign = TextAlign.Center,
                style = typography.paragraphSmall,
            )

            Spacer(modifier = Modifier.height(16.dp))

        }

        // align(BottomCenter) is available only because this Box is a child of the outer Box, and
        // the 32.dp vertical padding keeps the button off the bottom edge.
        Box(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .padding(horizontal = 16.dp, vertical = 32.dp)
        ) {
            // With a null onPlayStore the click does nothing. The label is used only when both
            // control and its button are non-null; otherwise the default label is shown.
            Button(
                onClick = {
                    onPlayStore?.invoke()
                },
                text = control?.button?.label ?: "Atualizar aplicativo",
                backgroundColor = brand600,
                borderColor = brand600,
                contentColor = Color.White
            )
        }
    }
}
