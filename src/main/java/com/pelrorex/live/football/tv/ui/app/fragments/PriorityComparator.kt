package com.pelrorex.live.football.tv.ui.app.fragments

import com.pelrorex.live.football.tv.models.Category
import java.util.Comparator

class PriorityComparator : Comparator<Category> {
    /**
     * Ascending by priority, with null priorities ordered before any value.
     */
    override fun compare(o1: Category?, o2: Category?): Int {
        return compareValues(o1?.priority, o2?.priority)
    }
}
