package app.ui

/** The brand LabelRowContent draws as a mark: name is an icon name. */
data class BrandInfo(val name: String)
