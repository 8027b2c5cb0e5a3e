/*
 * Decides what a screen shows from a single ScreenState: a full-screen loading indicator, an error
 * bottom sheet, or the caller's content. The sheet's title, message and buttons come from a table
 * keyed by state.errorCode. A non-null state.title or state.message replaces the built-in text,
 * and codes missing from the table get a generic entry. The loading and error flags are checked
 * separately, so both can appear together, and the content is shown only when neither is set.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_pecas

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.BaseModalBottomSheet
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.model.ScreenState
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.theme.typography

import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier

@Composable
fun ScreenStateHandler(
    state: ScreenState,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    content: @Composable () -> Unit
) {
    // Título, mensagem e botões de ação para cada código de erro conhecido
    val errorVisuals = mapOf(
        500 to Triple<String, String, @Composable () -> Unit>(
            state.title ?: "Erro interno do sistema",
            state.message ?: "Algo deu errado por aqui. Tivemos uma falha de conexão, mas já estamos trabalhando nisso."
        ) {
            // For 500 the retry button calls onRetry and then onDismiss, so asking for a retry
            // also closes the sheet. The 400 and 404 retry buttons call only onRetry and leave
            // closing to the caller.
            Button(
                text = "Tentar em instantes",
                onClick = { onRetry(); onDismiss() }
            )
            // This is the secondary close button, with neutral colours and a border. The same
            // styling is repeated for every close button so they all look alike across error
            // codes.
            Button(
                text = "Fechar",
                onClick = onDismiss,
                backgroundColor = neutral100,
                contentColor = neutral500,
                borderColor = neutral800
            )
        },
        403 to Triple<String, String, @Composable () -> Unit>(
            state.title ?: "Serviço indisponível no momento",
            state.message ?: "Este serviço está indisponível no momento. Por favor, tente novamente em alguns minutos."
        ) {
            Button(
                text = "Entendi",
                onClick = onDismiss
            )
        },
        400 to Triple<String, String, @Composable () -> Unit>(
            state.title ?: "Peça não localizada",
            state.message ?: "Não encontramos registros para este código. Verifique a etiqueta, pois este serviço somente realiza consulta de peças oficiais identificadas pelo Detran-SP."
        ) {
            // The 400 and 404 entries have identical texts and buttons, so changing one without
            // the other makes the two codes behave differently.
            Button(
                text = "Tentar novamente",
                onClick = onRetry
            )
            Button(
                text = "Fechar",
                onClick = onDismiss,
                backgroundColor = neutral100,
                contentColor = neutral500,
                borderColor = neutral800
            )
        },
        404 to Triple<String, String, @Composable () -> Unit>(
            state.title ?: "Peça não localizada",
            state.message ?: "Não encontramos registros para este código. Verifique a etiqueta, pois este serviço somente realiza consulta de peças oficiais identificadas pelo Detran-SP."
        ) {
            Button(
                text = "Tentar novamente",
                onClick = onRetry
            )
            Button(
                text = "Fechar",
                onClick = onDismiss,
                backgroundColor = neutral100,
                contentColor = neutral500,
                borderColor = neutral800
            )
        }
    )
    // Any code not in the table falls back to this entry, whose only button is Fechar. For
    // example, errorCode 403 with a null title shows "Serviço indisponível no momento" and the
    // Entendi button, while 401 shows "Opa, algo deu errado!". The table is rebuilt on each
    // recomposition, so the overrides always match the current state.
    val (currentTitle, currentMessage, actionButtons) = errorVisuals[state.errorCode] ?: Triple<String, String, @Composable () -> Unit>(
        state.title ?: "Opa, algo deu errado!",
        state.message ?: "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde."
    ) {
        // Fallback para qualquer outro erro desconhecido
        Button(
            text = "Fechar",
            onClick = onDismiss,
            backgroundColor = neutral100,
            contentColor = neutral500,
            borderColor = neutral800
        )
    }
    // Nothing here excludes the error branch, so if isLoading and isError are both true, the
    // spinner and the sheet render together.
    if (state.isLoading) {
        // The neutral100 background fills all available space, hiding whatever lies behind it.
        // DTFunctionNameModifier labels this box with the function name for the Dynatrace agent.
        Box(
            modifier = Modifier
                .then(DTFunctionNameModifier.of("ScreenStateHandler"))
                .fillMaxSize()
                .background(neutral100),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressWithIconComponent()
        }
    }
    if (state.isError) {
        // The sheet closes only through onDismiss, so the caller must clear isError there, or the
        // sheet is composed again.
        BaseModalBottomSheet(
            isShowDragHandle = true,
            title = currentTitle,
            onDismiss = onDismiss,
            actionButtons = { actionButtons() },
            content = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // RoundedCornerShape(100) means 100 percent corners, which turns the icon into
                    // a circle. Padding comes after the background, so the warning colour
                    // surrounds the icon.
                    Image(
                        painter = painterResource(id = R.drawable.ic_alert),
                        contentDescription = "Alerta",
                        colorFilter = null,
                        modifier = Modifier
                            .clip(RoundedCornerShape(100))
                            .background(warning400)
                            .padding(10.dp)
                    )
                    Text(
                        text = currentMessage,
                        style = typography.paragraphSmall
                    )
                }
            }
        )
    }
    // While loading or in error, the content leaves composition, and any state it holds with
    // remember is dropped.
    if (!state.isError && !state.isLoading) {
        content()
    }
}



/**
 * Preview with only isError set; the entry it shows depends on the default errorCode in
 * ScreenState.
 */
@Preview
@Composable
private fun ScreenStateHandlerPreview()
{
    ScreenStateHandler(
        ScreenState(
            isLoading = false,
            isError = true
        ),
        onDismiss = {},
        onRetry = {},
        content = {
        }
    )
}
