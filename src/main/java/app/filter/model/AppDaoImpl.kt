package app.filter.model

import ir.solvevex.smsredirector.data.db.AppDatabase_Impl

/**
 * Holds one insert adapter and three statements, all built on the same database.
 */
class AppDaoImpl(val database: AppDatabase_Impl) {
    val insertAdapter = DaoInsertAdapter(database, 7)
    val firstStatement = DaoStatement(database, 7)
    val secondStatement = DaoStatement(database, 8)
    val thirdStatement = DaoStatement(database, 9)
}
