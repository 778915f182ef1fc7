/*
 * Declares a chained builder for Config. Every setter-style method returns a ConfigBuilder, so
 * calls can be strung together, and build produces the result.
 */
package com.motorola.mobiledesktop;

import java.util.List;

public interface ConfigBuilder {
    ConfigBuilder clearFilters();

    ConfigBuilder finish();

    /**
     * This is the only member that returns a Config rather than a builder, so it ends a chain.
     */
    Config build();

    ConfigBuilder reset();

    ConfigBuilder withDebug();

    ConfigBuilder withFilter(Name2 name);

    ConfigBuilder withHandler(ElementList elementList);

    ConfigBuilder withCallback(ClassDescriptor classDescriptor);

    ConfigBuilder withLimit(int limiter);

    ConfigBuilder withInterval(Interval interval);

    ConfigBuilder withListener(KotlinType kotlinType);

    ConfigBuilder withDefaults();

    ConfigBuilder withEnabled();

    ConfigBuilder withItems(List list);

    ConfigBuilder withPolicy(Policy policy);

    ConfigBuilder withTimeout(Timeout timeout);

    ConfigBuilder withRetry();
}
