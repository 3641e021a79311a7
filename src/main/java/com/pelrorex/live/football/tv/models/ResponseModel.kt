/*
 * The streaming endpoint's reply, holding config entries, channels, categories and ad groups,
 * parsed from JSON by ApiClient's Gson converter.
 */
package com.pelrorex.live.football.tv.models

data class ResponseModel(
    var configEntries: List<ConfigEntry>? = null,
    var channels: MutableList<Channel>? = null,
    var categories: MutableList<Category>? = null,
    var adGroups: List<AdGroup>? = null
)
