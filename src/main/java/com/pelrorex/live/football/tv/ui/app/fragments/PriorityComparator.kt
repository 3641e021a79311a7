/*
 * Both comparators order by priority using compareValues, so null items and null priorities sort
 * before any non-null priority, and equal priorities compare as zero.
 */
package com.pelrorex.live.football.tv.ui.app.fragments

import com.pelrorex.live.football.tv.models.Category
import com.pelrorex.live.football.tv.models.Event
import java.util.Comparator

class PriorityComparator : Comparator<Category> {
    override fun compare(o1: Category?, o2: Category?): Int {
        return compareValues(o1?.priority, o2?.priority)
    }
}

class EventPriorityComparator : Comparator<Event> {
    override fun compare(event1: Event?, event2: Event?): Int {
        return compareValues(event1?.priority, event2?.priority)
    }
}
