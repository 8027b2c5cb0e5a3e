/*
 * Shows the empty state for the certificate list: an icon on a rounded tinted backdrop, a title
 * and a centred explanation, stacked in a column with 16dp gaps. The preview places it in the
 * middle of a full-screen neutral100 background and renders it in light and dark themes.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * The caller's modifier goes only to the outer Column, so any size or padding passed in applies to
 * the whole block while the children keep their own fixed modifiers.
 */
@Composable
fun ListEmptyCertidoes(
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement
            .spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {

        // Modifier order matters here: clip comes before background so the neutral200 fill takes
        // the rounded shape, and padding comes after background so the tinted area extends 36dp to
        // each side and 46dp above and below the drawable.
        Image(
            painter = painterResource(id = R.drawable.ic_empty_certidao),
            contentDescription = "Icone de lista",
            modifier = Modifier
                .clip(shape = RoundedCornerShape(100.dp))
                .background(color = neutral200)
                .padding(
                    horizontal = 36.dp,
                    vertical = 46.dp
                )
        )
        Text(
            text = "Lista de certidões vazia",
            style = typography.labelSmall
        )
        // The fixed 290dp width makes the long message wrap into several lines, and
        // TextAlign.Center centres each of those lines within that width.
        Text(
            text = "Você não possui uma certidão válida (90 dias). Para obter uma nova, será necessário emitir outra.",
            style = typography.paragraphXSmall,
            modifier = Modifier
                .width(290.dp),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
@Preview(showBackground = true)
@PreviewLightDark
private fun ListEmptyCertidoesPreview() {
    // The 16dp padding keeps the component off the screen edges in the preview.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ListEmptyCertidoes()
    }
}
