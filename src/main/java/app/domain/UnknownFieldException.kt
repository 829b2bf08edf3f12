package app.domain

import kotlinx.serialization.SerializationException

/** Thrown by the hand-written serializers for an element index their descriptor doesn't have. */
class UnknownFieldException(index: Int) : SerializationException("An unknown field for index $index")
