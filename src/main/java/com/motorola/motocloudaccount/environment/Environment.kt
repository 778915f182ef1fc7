package com.motorola.motocloudaccount.environment

enum class Environment {
    PRODUCTION,
    BETA,
    STAGING,
    DEVELOPMENT,
    ;

    companion object {
        /**
         * Keys are exact constant names, so "production" finds nothing and returns null.
         */
        private val fromName =
            enumValues<Environment>().associateBy(keySelector = Environment::name)

        // Looks up an environment by its name, or null if there is none.
        operator fun invoke(name: String?) = fromName[name]
    }
}
