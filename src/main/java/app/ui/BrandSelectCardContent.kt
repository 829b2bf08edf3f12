package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.Destination

@Composable
fun RowScope.BrandSelectCardContent(
  item: Destination,
  isExpanded: Boolean,
  textStyles: ThemeColors,
) {
  val config = item.config
  val kind = config.kind()
  contactIcon(
    channel = kind,
    size = 36.dp,
  )
  // Weight lets the icon and indicator keep their size while both text lines are cut to one line
  // with an ellipsis.
  Column(modifier = Modifier.weight(1f)) {
    Text(
        text = item.label,
        color = textStyles.ink,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = appTextStyle(),
    )
    Text(
        text = config.destinationDescription(),
        color = textStyles.inkSoft,
        fontSize = 11.5.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = appTextStyle(),
    )
  }
  // The indicator shows as selected while this item is expanded.
  radioCheck(checked = isExpanded)
}
