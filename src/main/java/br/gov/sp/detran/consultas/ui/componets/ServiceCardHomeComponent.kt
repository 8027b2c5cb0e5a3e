/*
 * Builds a clickable white card, 180 by 230 dp with 4 dp elevation, that shows a drawable icon in
 * its top-left corner and a title above a description, plus an IDE preview of it. The click
 * callback goes straight to the Card, and the card keeps no state of its own, so all of its
 * content comes from the caller's arguments on each recomposition.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R

import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier

@Composable
fun ServiceCardHomeComponent(
  onClick: () -> Unit,
  text: String,
  description: String = "",
  @DrawableRes imageResId: Int,
  modifier: Modifier = Modifier
) {

  // Adds the tracking modifier after the caller's modifier, so the caller's own modifiers come
  // first in the chain and the fixed height and width below come after both.
  val modifierWithTracker = modifier.then(DTFunctionNameModifier.of("ServiceCardHomeComponent"))

  Card(
    onClick = onClick,
    modifier = modifierWithTracker
      .height(230.dp)
      .width(180.dp),
    colors = CardDefaults.cardColors(containerColor = Color.White),
    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
  ) {
    // With 16 dp of padding on the top, start and end, the content area is 148 dp wide (180 − 32)
    // and 210 dp tall (226 − 16), and the box is 4 dp shorter than the card.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(226.dp)
        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
      contentAlignment = Alignment.TopStart
    ) {
      // The title is also used as the icon's accessibility description.
      Image(
        painter = painterResource(imageResId),
        contentDescription = text,
        modifier = Modifier.align(Alignment.TopStart)
      )
      Spacer(modifier = Modifier.size(10.dp))
      // Box layers its children, so this Column fills the whole padded area and centres the texts
      // vertically, whatever the icon's height.
      Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
      ) {
        Text(
          text = text,
          textAlign = TextAlign.Start,
          style = MaterialTheme.typography.labelSmall
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The description defaults to empty, so a card built without one shows only the title.
        Text(
          text = description,
          textAlign = TextAlign.Start,
          style = MaterialTheme.typography.headlineMedium
        )
      }
    }
  }
}


@Preview(showBackground = true)
@Composable
private fun ServiceCardHomeComponentPreview() {
  // Sample data for the preview, which also tags itself with its own function name through the
  // tracking modifier.
  ServiceCardHomeComponent(
    onClick = {},
    text = "Transferir Veículo",
    description = "Faça a transferência do veículo de forma rápida.",
    imageResId = R.drawable.icon_tdv_home,
    modifier = Modifier.then(DTFunctionNameModifier.of("ServiceCardHomeComponentPreview"))
  )
}
