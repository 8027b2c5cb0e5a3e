package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.StatusApi

// Labelled value; when copyable, an icon copies the value to the clipboard.
@Composable
fun InfoItem(label: String, value: String, copyable: Boolean = false) {
    // Read here because composition locals cannot be read inside the click lambda below, which is
    // not composable.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = Color.Gray,
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = value, 
                style = MaterialTheme.typography.bodyMedium
            )

            if (copyable) {
                // The spacer is added only with the icon, so non-copyable values have no trailing
                // gap.
                Spacer(modifier = Modifier.width(8.dp))

                // Only this 16dp icon is clickable, not the value text. The Unspecified tint keeps
                // the drawable's own colours.
                Icon(
                    painter = painterResource(R.drawable.content_copy),
                    contentDescription = "Copiar",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable {
                            clipboardManager.setText(AnnotatedString(value))

                            Toast.makeText(context, "Copiado para a área de transferência", Toast.LENGTH_SHORT).show()
                        },
                    tint = Color.Unspecified,
                )
            }
        }

        // This trailing gap spaces stacked items apart without padding from the caller.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun StatusChip(status: StatusApi) {
    // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape at any size. The
    // border is drawn only when borderColor is non-null.
    Surface(
        shape = RoundedCornerShape( 50),
        color = status.backgroundColor,
        border = status.borderColor?.let { BorderStroke(1.dp, it) },
    ) {
        Text(
            text = status.label,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = status.textColor,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
