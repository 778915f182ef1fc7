/*
 * Runs a collect step on the holder's channel, then publishes the items to it.
 */
package com.motorola.mobiledesktop

internal suspend fun publishList(
  holder: ContextHolder,
  items: List<*>,
) {
  holder.channel.collectStep()
  holder.channel.publish(items)
}
