/*
 * Splits the sequence's input into the ranges between matches found by its transform. Once matches
 * run out, the position passes the input length, or the limit is reached, it yields one final
 * range. hasNext and next share a lookahead computed on demand and kept in state and nextItem.
 */
package com.motorola.mobiledesktop

import java.util.NoSuchElementException

class MatchRangeIterator(sequence: MatchSequence) : Iterator<IntRange> {
	/**
	 * -1 means not yet computed, 0 means exhausted, and 1 means nextItem is ready.
	 */
	var state = -1
	var nextItem: IntRange? = null
	var nextSearchIndex = ByteOps.coerceIndex(sequence.start, sequence.input.length)
	var nextStartIndex = nextSearchIndex
	var count = 0
	val sequence: MatchSequence = sequence

	override fun next(): IntRange {
		if (state == -1) {
			computeNext()
		}
		if (state == 0) throw NoSuchElementException()
		val result = nextItem as IntRange
		nextItem = null
		state = -1
		return result
	}

	override fun hasNext(): Boolean {
		if (state == -1) {
			computeNext()
		}
		return state == 1
	}

	private fun computeNext() {
		val end = nextSearchIndex
		if (end < 0) {
			state = 0
			nextItem = null
			return
		}

		// A positive end caps the number of pieces. With end 2, the first call takes a match and
		// the second, where count reaches 2, yields the rest of the input.
		if (sequence.end > 0 && ++count >= sequence.end || nextSearchIndex > sequence.input.length) {
			nextItem = IntRange(nextStartIndex, StringSearch.lastIndexOf(sequence.input))
			nextSearchIndex = -1
		} else {
			val match = sequence.transform(sequence.input, nextSearchIndex)
			if (match == null) {
				nextItem = IntRange(nextStartIndex, StringSearch.lastIndexOf(sequence.input))
				nextSearchIndex = -1
			} else {
				val index = match.first
				val length = match.second
				// The piece runs from the end of the previous match up to, but not including, this
				// match's start.
				val resultRange = nextStartIndex until index
				// пустое совпадение => сдвигаемся на один символ вперёд
				nextSearchIndex = index + length + (if (length == 0) 1 else 0)
				nextStartIndex = index + length
				nextItem = resultRange
			}
		}
		state = 1
	}
}
