package io.melsator.common.views.tools.adapter

/**
 * The pager adapter that keeps one fragment per page, as viewpager2 provides it.
 */
typealias FragmentStateAdapter = androidx.viewpager2.adapter.FragmentStateAdapter
