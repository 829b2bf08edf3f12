package app.network

import app.serialization.AppJson

object NetworkModule {
    val json get() = AppJson.json
}
