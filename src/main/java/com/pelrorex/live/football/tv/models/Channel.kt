/*
 * One channel: name, link, live flag, priority and a selection flag, made Serializable so it can
 * travel inside a Bundle.
 */
package com.pelrorex.live.football.tv.models

import java.io.Serializable

data class Channel(
    var name: String? = null,
    var link: String? = null,
    var live: Boolean? = null,
    var priority: Int? = null,
    var selected: Boolean = false
) : Serializable
