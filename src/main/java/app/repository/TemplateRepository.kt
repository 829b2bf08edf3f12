/*
 * Stores message templates through the DAO and manages which one carries the isDefault flag.
 * Saving a flagged template clears the old default first, and save and delete both finish with
 * ensureDefaultTemplate, so a non-empty table is left with a default afterwards.
 */
package app.repository

import app.domain.MessageTemplate
import app.filter.model.MessageTemplateDao
import app.filter.model.MessageTemplateEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TemplateRepository(
  private val dao: MessageTemplateDao,
) {
  fun observeTemplates(): Flow<List<MessageTemplate>> =
    dao.observeAll().map { rows -> rows.map { it.toMessageTemplate() } }

  suspend fun insertDefaultTemplateIfEmpty() {
    // Seeding happens only when the table has no rows, so repeated calls leave existing templates
    // alone.
    if (dao.count() != 0) return
    val now = System.currentTimeMillis()
    dao.insert(
      MessageTemplate(
        id = "default-template",
        name = "Default",
        body = "From: {{from}}\nSMS: {{sms}}",
        isDefault = true,
        createdAtMillis = now,
        updatedAtMillis = now,
      ).toEntity(),
    )
  }

  suspend fun getAllTemplates(): List<MessageTemplate> = dao.getAll().map { it.toMessageTemplate() }

  suspend fun saveTemplate(template: MessageTemplate) {
    // Clearing before the insert makes the saved template the only one flagged when it is marked
    // as default.
    if (template.isDefault) dao.clearDefault()
    dao.insert(template.toEntity())
    ensureDefaultTemplate()
  }

  suspend fun deleteTemplate(templateId: String) {
    dao.delete(templateId)
    // If the deleted template was the default, none remains flagged, so the first remaining
    // template is promoted.
    ensureDefaultTemplate()
  }

  suspend fun setDefaultTemplate(templateId: String) {
    // The order matters, because clearing after setDefault would also remove the new flag. An id
    // with no row leaves no template as the default.
    dao.clearDefault()
    dao.setDefault(templateId)
  }

  // Marks the first template as default when templates exist but none is default.
  suspend fun ensureDefaultTemplate() {
    val templates = dao.getAll()
    if (templates.isEmpty()) return
    if (templates.any { it.isDefault }) return
    // Which template counts as first depends on the order dao.getAll returns, and that order is
    // not set here.
    dao.setDefault(templates.first().id)
  }
}

private fun MessageTemplate.toEntity(): MessageTemplateEntity =
  MessageTemplateEntity(
    id = id,
    name = name,
    body = body,
    isDefault = isDefault,
    createdAtMillis = createdAtMillis,
    updatedAtMillis = updatedAtMillis,
  )

private fun MessageTemplateEntity.toMessageTemplate(): MessageTemplate =
  MessageTemplate(
    id = id,
    name = name,
    body = body,
    isDefault = isDefault,
    createdAtMillis = createdAtMillis,
    updatedAtMillis = updatedAtMillis,
  )
