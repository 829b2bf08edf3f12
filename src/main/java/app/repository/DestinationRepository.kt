package app.repository

import app.domain.Destination
import app.domain.DestinationConfig
import app.filter.model.DestinationDao
import app.filter.model.DestinationEntity
import app.serialization.appJson

class DestinationRepository(
  private val dao: DestinationDao,
) {
  suspend fun getDestinationsByIds(ids: List<String>): List<Destination> {
    // Skips the query entirely for an empty list.
    if (ids.isEmpty()) return emptyList()
    val rowsById = dao.getByIds(ids).associateBy { it.id }
    // Results follow the order of ids, not the query; ids without a row are dropped, and a
    // repeated id repeats its destination.
    return ids.mapNotNull { id -> rowsById[id]?.toDestination() }
  }

  suspend fun insertDestination(destination: Destination) {
    dao.insert(
      DestinationEntity(
        id = destination.id,
        displayName = destination.displayName,
        enabled = destination.enabled,
        configJson = appJson.encodeToString(DestinationConfig.serializer(), destination.config),
        createdAtMillis = destination.createdAtMillis,
        updatedAtMillis = destination.updatedAtMillis,
      ),
    )
  }
}
