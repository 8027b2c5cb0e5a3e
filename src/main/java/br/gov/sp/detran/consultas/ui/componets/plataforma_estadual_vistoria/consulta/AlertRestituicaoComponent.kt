/*
 * Shows a confirmation panel for returning an inspection payment by Pix and decides when that
 * panel appears as a modal bottom sheet. AlertBottomSheetRestituicao composes the sheet only while
 * show is true and places AlertRestituicaoComponent inside it, passing the name, CPF/CNPJ and both
 * callbacks through unchanged. The panel never changes show itself. The caller has to hide the
 * sheet from its own callbacks, including onDismiss, which the sheet fires when the user dismisses
 * it by gesture. The preview renders the bare panel without a sheet.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Componente que exibe o alerta de restituição do valor da vistoria.
 */
@Composable
fun AlertRestituicaoComponent(
    modifier: Modifier = Modifier,
    nome: String,
    cpfCnpj: String,
    onNavigateToConfirmarRestituicao: () -> Unit,
    onNavigateToCancelar: () -> Unit
) {
    // The 16dp spacedBy gap applies between every child, so the explicit Spacer below adds to
    // these gaps rather than replacing them.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Botão de fechar
        IconButton(
            onClick = { onNavigateToCancelar() },
            modifier = Modifier.align(Alignment.End),
            content = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                    contentDescription = "Fechar Restituição",
                    tint = neutral500
                )
            }
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Restituir valor da vistoria",
                style = typography.labelMedium,
            )
        }

        // A Spacer with 8dp of padding on each side measures 16dp tall. Together with the two 16dp
        // column gaps around it, this leaves about 48dp between the title and the body text.
        Spacer(modifier = Modifier.padding(8.dp))

        // Texto principal de informação
        Text(
            text = buildAnnotatedString {
                // The body is one annotated string, so the paragraph breaks come from the embedded
                // newlines rather than from separate Text nodes. Only the spans wrapped in
                // withStyle are bold; everything else uses tagSmall.
                append("O valor pago por esta vistoria está disponível para restituição via Pix.")
                append("\n\n")
                append(
                    "Para receber a restituição, é necessário ter uma chave Pix ativa vinculada ao CPF ou CNPJ informado. " +
                            "Se a chave ainda não estiver ativa, faça a ativação no aplicativo do seu banco antes de confirmar. "
                )
                append("\n\n")
                append("Ao confirmar, o valor será devolvido em até  ")
                // The bold style applies only to the text appended inside this block, and plain
                // styling resumes right after it.
                withStyle(
                    SpanStyle(
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                    )
                ) {
                    append("24 horas úteis ")
                }
                append("para a conta vinculada à chave PIX do tipo ")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("CPF ou CNPJ")
                }
                append(" do pagador, conforme os dados abaixo.")
            },
            style = typography.tagSmall
        )

        // Seção de Detalhes
        // Linha Nome
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each detail row pairs a bold-weight label in labelSmall with the caller's value in
            // tagSmall. The value is printed exactly as given, so any masking of the document
            // number must happen before it is passed in.
            Text(text = "Nome: ", style = typography.labelSmall)
            Text(text = nome, style = typography.tagSmall)
        }

        // Linha CPF ou CNPJ
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "CPF ou CNPJ: ", style = typography.labelSmall)
            Text(text = cpfCnpj, style = typography.tagSmall)
        }

        // Footer (Botões de Ação)
        Button(
            onClick = { onNavigateToConfirmarRestituicao() },
            text = "Confirmar restituição",
        )

        // This reuses the shared Button with overridden border, content and background colors to
        // mark it as the secondary action. It calls the same cancel callback as the close icon at
        // the top.
        Button(
            onClick = { onNavigateToCancelar() },
            text = "Cancelar",
            borderColor = neutral100,
            contentColor = neutral400,
            backgroundColor = neutral900
        )
    }
}

/**
 * Função Composable para exibir o componente AlertRestituicaoComponent em um ModalBottomSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertBottomSheetRestituicao(
    show: Boolean,
    nome: String,
    cpfCnpj: String,
    onDismiss: () -> Unit,
    onNavigateToConfirmarRestituicao: () -> Unit,
    onNavigateToCancelar: () -> Unit
) {
    // The sheet state is remembered inside this branch, so it is discarded when show becomes false
    // and created fresh the next time the sheet opens.
    if (show) {
        // Setting skipPartiallyExpanded to true makes the sheet open straight to its full height,
        // without the intermediate half-expanded stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)

        // The onDismissRequest callback covers dismissal by gesture, whereas the close icon and
        // the Cancelar button inside the panel report through onNavigateToCancelar instead.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = shape,
            containerColor = neutral100,
            tonalElevation = 0.dp
        ) {
            // No modifier is passed here, so the default Modifier applies and the panel fills the
            // sheet's width with its own 16dp padding.
            AlertRestituicaoComponent(
                nome = nome,
                cpfCnpj = cpfCnpj,
                onNavigateToConfirmarRestituicao = onNavigateToConfirmarRestituicao,
                onNavigateToCancelar = onNavigateToCancelar
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AlertRestituicaoPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Calling align(Alignment.BottomCenter) overrides the outer Box's TopStart
        // contentAlignment for this child, which pins the panel to the bottom of the preview as a
        // sheet would appear.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {

            AlertRestituicaoComponent(
                nome = "Fulano de Tal",
                cpfCnpj = "***.456.789-**",
                onNavigateToConfirmarRestituicao = {},
                onNavigateToCancelar = {}
            )
        }
    }
}
