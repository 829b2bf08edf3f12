/*
 * Font families and text-style helpers for the UI. Every style helper reads the ambient Compose
 * text style, so it can only be called inside composition. It keeps that style and only swaps in
 * the app family and content-based direction.
 */
package app.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDirection

// The app bundles no fonts, so these are the system families.
val AppFontFamily: FontFamily = FontFamily.Default

val MonoFontFamily: FontFamily = FontFamily.Monospace

// For values kept left to right (numbers, ids, addresses) inside right-to-left text.
val LtrFontFamily: FontFamily = FontFamily.SansSerif

/** The current text style in the app family, each paragraph taking the direction of its own text. */
@Composable
fun appTextStyle(): TextStyle =
    LocalTextStyle.current.copy(fontFamily = AppFontFamily, textDirection = TextDirection.Content)

/**
 * bodyTextStyle, brandTextStyle, compactTextStyle and titleTextStyle all return exactly
 * appTextStyle(), so giving one role its own look means giving that function its own body.
 */
@Composable
fun bodyTextStyle(): TextStyle = appTextStyle()

@Composable
fun brandTextStyle(): TextStyle = appTextStyle()

@Composable
fun compactTextStyle(): TextStyle = appTextStyle()

@Composable
fun titleTextStyle(): TextStyle = appTextStyle()
