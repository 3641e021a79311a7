package com.pelrorex.live.football.tv.ui.app.fragments

import com.pelrorex.live.football.tv.models.Event

class PriorityComparator : Comparator<Event> {
    override fun compare(event1: Event?, event2: Event?): Int {
        // Null priorities sort before any non-null priority.
        return compareValues(event1?.priority, event2?.priority)
    }
}
