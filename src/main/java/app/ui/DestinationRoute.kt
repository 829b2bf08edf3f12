package app.ui

/** Where the destinations screen stands; DestinationEditing is the one route the code names. */
interface DestinationRoute
