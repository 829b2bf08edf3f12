package di

/** The application-wide component, as the Application hands it out. */
interface ComponentRoot
