// Stand-in for Stream chat's QuerySorter (6.x, not served): the order of a query's results.
package io.getstream.chat.android.models.querysort

class QuerySorter<T>(val comparator: Comparator<T>)
