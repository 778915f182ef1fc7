package com.motorola.mobiledesktop

class PendingCollectCoroutine(private val owner: ShareStarter) {
    suspend operator fun invoke() {
        // Lets collectPending run as a coroutine block for the given owner.
        ShareStarter.collectPending(this.owner)
    }
}
