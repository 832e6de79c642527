/*
 * Holds a search entry with a timestamp and a title; equality and hashing use only the title and
 * ignore the time.
 */
package com.brivito.sebrowser.common.bean

class SearchHistoryBean(var time: Long, var title: String?) {

    override fun equals(other: Any?): Boolean {
        return if (other is SearchHistoryBean) {
            title == other.title
        } else false
    }

    override fun hashCode(): Int {
        val prime = 31
        var result = 1
        // A null title hashes to 31, and two entries with null titles are equal.
        result = prime * result + (if (title == null) 0 else title.hashCode())
        return result
    }
}
