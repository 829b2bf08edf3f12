/*
 * Converts between Destination domain objects and DAO rows, storing each destination's config as a
 * JSON string through AppJson. Both read paths (the observed Flow and the lookup by ids) convert
 * through the private toDestination extension, while upsert builds the entity and passes it to
 * dao.insert.
 */
package app.repository

import app.domain.Destination
import app.domain.DestinationConfig
import app.filter.model.DestinationDao
import app.filter.model.DestinationEntity
import app.serialization.AppJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DestinationRepository(
  private val dao: DestinationDao,
) {
  /**
   * Each time the DAO flow emits, the whole row list is converted again into a new list.
   */
  fun observeDestinations(): Flow<List<Destination>> =
    dao.observeAll().map { rows -> rows.map { it.toDestination() } }

  suspend fun getDestinationsByIds(ids: List<String>): List<Destination> {
    // An empty id list returns at once, without querying the DAO.
    if (ids.isEmpty()) return emptyList()
    val rowsById = dao.getByIds(ids).associateBy { it.id }
    // Results follow the order of ids, not the query; ids without an enabled row are dropped, and
    // a repeated id repeats its destination.
    return ids.mapNotNull { id -> rowsById[id]?.toDestination() }
  }

  suspend fun upsert(destination: Destination) {
    dao.insert(
      DestinationEntity(
        id = destination.id,
        label = destination.label,
        enabled = destination.enabled,
        configJson = AppJson.json.encodeToString(DestinationConfig.serializer(), destination.config),
        createdAtMillis = destination.createdAtMillis,
        updatedAtMillis = destination.updatedAtMillis,
      ),
    )
  }

  suspend fun deleteDestination(destinationId: String) {
    dao.delete(destinationId)
  }
}

/**
 * The decode throws a serialization exception if the stored configJson does not parse as a
 * DestinationConfig.
 */
private fun DestinationEntity.toDestination(): Destination =
  Destination(
    id = id,
    label = label,
    enabled = enabled,
    config = AppJson.json.decodeFromString(DestinationConfig.serializer(), configJson),
    createdAtMillis = createdAtMillis,
    updatedAtMillis = updatedAtMillis,
  )
