package com.pelrorex.live.football.tv.utils.objects

/** Ad providers chosen per location from the remote app_ads list, shared by the screens. */
object AdConfig {
    var middleAdProvider = "none"
    var location2TopProvider = "none"
    var location2BottomProvider = "none"
    var location2TopPermanentProvider = "none"
    var locationAfter = "none"
    var positionClick = -1
    var videoFinish = false
}
