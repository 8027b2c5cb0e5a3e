/*
 * Shows mailbox messages as a scrolling column of NotificationCard items, passing the tapped
 * message back to the caller through onClick; the preview feeds it mock messages.
 */
package br.gov.sp.detran.consultas.ui.componets.notificacoes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalMensagensResponse
import br.gov.sp.detran.consultas.ui.model.notifications.mock.mensagensTeste

@Composable
fun NotificationCardList(
    modifier: Modifier = Modifier,
    notifications: List<CaixaPostalMensagensResponse>,
    onClick: (CaixaPostalMensagensResponse) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Keying by id keeps each card's state with its message when the list changes; ids must be
        // unique, since Compose rejects duplicate keys.
        items(notifications, key = { it.id }) { notification ->
            NotificationCard(notification = notification) {
                // Passes the whole message object, not just its id, back to the caller.
                onClick(notification)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun NotificationCardListPreview() {
    NotificationCardList(
        notifications = mensagensTeste,
        onClick = {}
    )
}
