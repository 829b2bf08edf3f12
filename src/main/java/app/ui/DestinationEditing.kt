package app.ui

data class DestinationEditing(
    val destinationId: String
) : DestinationRoute {

    /**
     * Prints "Editing" rather than the class name, showing only destinationId.
     */
    override fun toString(): String = "Editing(destinationId=$destinationId)"
}
