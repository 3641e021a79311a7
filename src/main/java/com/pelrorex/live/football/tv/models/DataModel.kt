package com.pelrorex.live.football.tv.models

data class DataModel(
    var events: List<Event>? = null,
    var categories: List<Category>? = null,
    var app_ads: List<AppAd>? = null,
    var extra_3: String? = null
)

/** One item of app_ads: the ad provider for a location. */
data class AppAd(var location: String? = null, var provider: String? = null)
