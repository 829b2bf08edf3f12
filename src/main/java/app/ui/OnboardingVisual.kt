package app.ui

/**
 * Icon string together with the tile background and ink values.
 */
data class OnboardingVisual(
    val icon: String,
    val tileBg: e1.w_2,
    val tileInk: e1.w_2,
)
