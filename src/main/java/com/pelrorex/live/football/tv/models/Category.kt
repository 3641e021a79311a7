/*
 * A category with its channels, Serializable, with every property nullable and defaulting to null.
 */
package com.pelrorex.live.football.tv.models

import java.io.Serializable

data class Category(
    var name: String? = null,
    var live: Boolean? = null,
    var priority: Int? = null,
    var category_image_url: String? = null,
    var channels: List<Channel>? = null
) : Serializable
