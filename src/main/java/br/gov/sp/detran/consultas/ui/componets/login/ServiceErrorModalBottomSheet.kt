/*
 * Shows a bottom sheet telling the user that the lookup could not run without login and offering a
 * login button. Visibility, dismissal and the button's action all come from the caller through
 * BaseModalBottomSheet. The message names the service in bold when a title is given.
 */
package br.gov.sp.detran.consultas.ui.componets.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.BaseModalBottomSheet
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.theme.warning400

/**
 * With the defaults the sheet is hidden and no service name is shown. onAction runs only from the
 * login button, and onDismiss is passed straight to the base sheet.
 */
@Composable
fun ServiceErrorModalBottomSheet(
    show: Boolean = false,
    titleService: String? = null,
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    BaseModalBottomSheet(
        isShow = show,
        title = "Faça o login para continuar",
        onDismiss = onDismiss,
        actionButtons = {
            Button(
                text = "Fazer login",
                onClick = onAction
            )
        },
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The corners are fully rounded before the warning colour is painted, so the
                // colour fills a round shape. The padding comes after the background, so the icon
                // sits inset inside the coloured area.
                Image(
                    painter = painterResource(id = R.drawable.ic_alert),
                    contentDescription = "Alerta",
                    modifier = Modifier
                        .clip(RoundedCornerShape(100))
                        .background(warning400)
                        .padding(10.dp)
                )

                Text(
                    style = typography.paragraphSmall,
                    text = buildAnnotatedString {
                        append("No momento, não foi possível realizar a consulta sem login.")
                        append("\n\n")
                        append("Faça login com sua conta")
                        // Only the " gov.br" span is bold; the text around it keeps the paragraph
                        // style.
                        withStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold)
                        ) {
                            append(" gov.br")
                        }
                        append(" e acesse o serviço")
                        withStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold)
                        ) {
                            // Each piece starts with its own space. When titleService is null the
                            // bold span is empty and the text reads "...e acesse o serviço
                            // novamente." with no double space.
                            if (titleService != null) append(" $titleService")
                        }
                        append(" novamente.")
                    }
                )
            }
        }
    )
}
