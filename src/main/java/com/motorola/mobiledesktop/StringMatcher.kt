package com.motorola.mobiledesktop

import java.util.Locale

/**
 * Name similarity used by the MCP tools to match a spoken app or device name: the better of the
 * edit-distance similarity and, for multi-word names, the cosine similarity of word counts (the
 * same measure MotoAiManager applies to app labels).
 */
object StringMatcher {

    @JvmStatic
    fun similarity(first: String, second: String): Double {
        val left = first.lowercase(Locale.ROOT)
        val right = second.lowercase(Locale.ROOT)
        val longest = maxOf(left.length, right.length)
        if (longest == 0) return 1.0
        val distances = Array(left.length + 1) { IntArray(right.length + 1) }
        for (row in 0..left.length) {
            distances[row][0] = row
        }
        for (col in 0..right.length) {
            distances[0][col] = col
        }
        for (row in 1..left.length) {
            for (col in 1..right.length) {
                val cost = if (left[row - 1] == right[col - 1]) 0 else 1
                distances[row][col] = minOf(
                    distances[row - 1][col] + 1,
                    distances[row][col - 1] + 1,
                    distances[row - 1][col - 1] + cost
                )
            }
        }
        // Normalised by the longer name: "youtub" against "youtube" gives 1 - 1/7 = 0.857.
        val editSimilarity = 1 - distances[left.length][right.length].toDouble() / longest
        var cosineSimilarity = 0.0
        if (left.split(" ").size > 1 || right.split(" ").size > 1) {
            val leftCounts = Regex("\\s+").split(left, 0).groupingBy { it }.eachCount()
            val rightCounts = Regex("\\s+").split(right, 0).groupingBy { it }.eachCount()
            var dotProduct = 0
            for (word in leftCounts.keys.intersect(rightCounts.keys)) {
                dotProduct += leftCounts[word]!! * rightCounts[word]!!
            }
            val leftNorm = Math.sqrt(leftCounts.values.sumOf { it * it }.toDouble())
            val rightNorm = Math.sqrt(rightCounts.values.sumOf { it * it }.toDouble())
            cosineSimilarity = if (leftNorm == 0.0 || rightNorm == 0.0) 0.0 else dotProduct / (leftNorm * rightNorm)
        }
        return maxOf(editSimilarity, cosineSimilarity)
    }
}
