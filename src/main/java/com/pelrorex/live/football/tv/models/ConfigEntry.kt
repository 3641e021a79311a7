/*
 * One key and value pair of remote configuration, which AppConfig.getConfigValue looks up with the
 * key's case ignored.
 */
package com.pelrorex.live.football.tv.models

data class ConfigEntry(var key: String? = null, var value: String? = null)
