/*
 * Renders a full-screen placeholder for an empty list: an image in a rounded tinted box, a title
 * and an optional description, stacked and centred. It can also show a button pinned to the
 * bottom. Each optional part is drawn only when its string is non-null, and the button forwards
 * clicks to onPressButton. A preview renders it with sample text.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * image is passed straight to painterResource, so it must be a drawable resource id rather than
 * any Int.
 */
@Composable
fun EmptyState(
    modifier: Modifier = Modifier, image: Int, title: String, description: String? = null, buttonLabel: String? = null, onPressButton: () -> Unit = {}
) {
    Box(
        modifier = modifier.fillMaxSize().background(neutral100).padding(16.dp), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // For small images, the 300.dp corner radius is more than half the box size, so the
            // corners round fully. The uneven padding then decides whether the result is a circle
            // or an oval.
            Box(
                modifier = Modifier.clip(RoundedCornerShape(300.dp)).background(neutral200).padding(horizontal = 34.dp, vertical = 40.dp), contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = image), contentDescription = "Lista vazia"
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = title, style = typography.labelSmall
            )
            // This 8.dp gap is added even when description is null, so the title always has space
            // below it.
            Spacer(modifier = Modifier.height(8.dp))
            if (description != null) {
                Text(
                    text = description, modifier = Modifier.fillMaxWidth(fraction = .9f), textAlign = TextAlign.Center, style = typography.paragraphSmall
                )
            }
        }
        // The button sits in the outer Box beside the Column, not inside it. align(BottomCenter)
        // pins it to the bottom, and the Column centres its content as if the button were not
        // there.
        if (buttonLabel != null) {
            Box(
                modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.TopStart
            ) {
                Button(
                    text = buttonLabel, onClick = { onPressButton() }
                )
            }
        }
    }
}

/**
 * Preview only, with every optional argument filled in so that every element appears.
 */
@Composable
@Preview
private fun EmptyStatePreview() {
    EmptyState(
        image = R.drawable.ic_empty_certidao, title = "Nenhum débito pendente", description = "Você não tem nenhum débito em aberto no Detran-SP. Sua situação está regularizada.", buttonLabel = "Fale conosco", onPressButton = {}
    )
}
