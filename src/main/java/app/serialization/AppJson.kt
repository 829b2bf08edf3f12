/*
 * Holds the single shared Json configuration, so every stored value is encoded and decoded the
 * same way.
 */
package app.serialization

import kotlinx.serialization.json.Json

/** The one Json of the app: stored rules, conditions, templates and destination configs. */
object AppJson {
    val json: Json = Json {
        // Sealed types are tagged {"kind":"inline",…}, as MIGRATION_2_3 writes them.
        classDiscriminator = "kind"
        // Keys the model no longer has are skipped instead of failing the decode.
        ignoreUnknownKeys = true
    }
}
