/*
 * Pairs an onboarding icon string with its tile background and ink colors.
 */
package app.ui

data class OnboardingVisual(
    val icon: String,
    val tileBg: androidx.compose.ui.graphics.Color,
    val tileInk: androidx.compose.ui.graphics.Color,
)
