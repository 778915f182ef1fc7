/*
 * Holds the settings of one session: the ConnectParams and BaseFileRequest it was built from, the
 * host and port copied out of those params, and mutable tuning fields such as priority, timeout,
 * limit, the enabled flag, an option map, settings and metadata. The constructor also hands params
 * and config to BaseRequest, so both layers refer to the same objects. equals and hashCode cover
 * the superclass state plus all eleven fields, in the same order. Two configs are therefore equal
 * only when every field matches, and a null field matches only another null.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedHashMap;

public abstract class AbstractSessionConfig extends BaseRequest {
    public final BaseFileRequest config;
    public Boolean enabled;
    public final String host;
    public LinkedHashMap options2;
    public final ConnectParams params;
    /**
     * Copied from params.port at construction. A later change to params.port does not reach this
     * field, although the params reference itself still sees it.
     */
    public final Integer port;
    public Integer priority;
    public Integer timeout;
    /**
     * Starts at -1 rather than null, so a fresh config compares and hashes as if this value had
     * been set.
     */
    public Integer limit;
    public DecimalValue settings;
    public FileMeta metadata;

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AbstractSessionConfig)) {
            return false;
        }
        AbstractSessionConfig other = (AbstractSessionConfig) o;
        // The field checks run only after other.canEqual(this) and BaseRequest's equals both pass.
        // If either fails, the objects are unequal and no field here is looked at.
        if (!other.canEqual(this) || !super.equals(o)) {
            return false;
        }

        Integer port1 = this.port;
        Integer port2 = other.port;
        // Each block below treats two nulls as equal and a null against a non-null as unequal, and
        // otherwise defers to the field's own equals. The first mismatch returns false.
        if (port1 == null) {
            if (port2 != null) {
                return false;
            }
        } else if (!port1.equals(port2)) {
            return false;
        }

        Integer prio1 = this.priority;
        Integer prio2 = other.priority;
        if (prio1 == null) {
            if (prio2 != null) {
                return false;
            }
        } else if (!prio1.equals(prio2)) {
            return false;
        }

        Integer limit1 = this.limit;
        Integer limit2 = other.limit;
        if (limit1 == null) {
            if (limit2 != null) {
                return false;
            }
        } else if (!limit1.equals(limit2)) {
            return false;
        }

        Integer timeout1 = this.timeout;
        Integer timeout2 = other.timeout;
        if (timeout1 == null) {
            if (timeout2 != null) {
                return false;
            }
        } else if (!timeout1.equals(timeout2)) {
            return false;
        }

        Boolean enabled1 = this.enabled;
        Boolean enabled2 = other.enabled;
        if (enabled1 == null) {
            if (enabled2 != null) {
                return false;
            }
        } else if (!enabled1.equals(enabled2)) {
            return false;
        }

        ConnectParams params1 = this.params;
        ConnectParams params2 = other.params;
        if (params1 == null) {
            if (params2 != null) {
                return false;
            }
        } else if (!params1.equals(params2)) {
            return false;
        }

        BaseFileRequest config1 = this.config;
        BaseFileRequest config2 = other.config;
        if (config1 == null) {
            if (config2 != null) {
                return false;
            }
        } else if (!config1.equals(config2)) {
            return false;
        }

        String host1 = this.host;
        String host2 = other.host;
        if (host1 == null) {
            if (host2 != null) {
                return false;
            }
        } else if (!host1.equals(host2)) {
            return false;
        }

        // Map equality ignores insertion order, so two option maps holding the same entries in
        // different orders still match.
        LinkedHashMap map1 = this.options2;
        LinkedHashMap map2 = other.options2;
        if (map1 == null) {
            if (map2 != null) {
                return false;
            }
        } else if (!map1.equals(map2)) {
            return false;
        }

        FileMeta meta1 = this.metadata;
        FileMeta meta2 = other.metadata;
        if (meta1 == null) {
            if (meta2 != null) {
                return false;
            }
        } else if (!meta1.equals(meta2)) {
            return false;
        }

        DecimalValue settings1 = this.settings;
        DecimalValue settings2 = other.settings;
        // The last field needs no early return, because its comparison result is the final answer.
        return settings1 == null ? settings2 == null : settings1.equals(settings2);
    }

    @Override
    public int hashCode() {
        // Folds each field into the superclass hash as result*59 + fieldHash, using 43 for a null
        // field. For example, a super hash of 1 and a null port give 1*59+43 = 102 after the first
        // step.
        int result = super.hashCode();
        // Fields are folded in the same order that equals checks them. Priority, limit, timeout,
        // enabled, options2, metadata and settings are not final, so changing them while this
        // object is a hash key changes its hash.
        Integer port = this.port;
        result = result * 59 + (port == null ? 43 : port.hashCode());
        Integer priority = this.priority;
        result = result * 59 + (priority == null ? 43 : priority.hashCode());
        Integer limit = this.limit;
        result = result * 59 + (limit == null ? 43 : limit.hashCode());
        Integer timeout = this.timeout;
        result = result * 59 + (timeout == null ? 43 : timeout.hashCode());
        Boolean enabled = this.enabled;
        result = result * 59 + (enabled == null ? 43 : enabled.hashCode());
        ConnectParams params = this.params;
        result = result * 59 + (params == null ? 43 : params.hashCode());
        BaseFileRequest config = this.config;
        result = result * 59 + (config == null ? 43 : config.hashCode());
        String host = this.host;
        result = result * 59 + (host == null ? 43 : host.hashCode());
        LinkedHashMap options2 = this.options2;
        result = result * 59 + (options2 == null ? 43 : options2.hashCode());
        FileMeta metadata = this.metadata;
        result = result * 59 + (metadata == null ? 43 : metadata.hashCode());
        DecimalValue settings = this.settings;
        result = result * 59 + (settings == null ? 43 : settings.hashCode());
        return result;
    }

    /**
     * params must be non-null, because its port and host are read right away. config is only
     * stored and passed to BaseRequest; it is not read here.
     */
    public AbstractSessionConfig(ConnectParams params, BaseFileRequest config) {
        super(params, config);
        this.params = params;
        this.config = config;
        this.port = params.port;
        this.host = params.host;
        // options2 starts as an empty map rather than null, but the field is not final and can be
        // replaced later.
        this.options2 = new LinkedHashMap();
        this.limit = -1;
    }
}
