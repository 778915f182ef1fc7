/*
 * Base for typed multimap trackers that take their key and value classes from a
 * DisplayEventDispatcher and hook statistics into a StatisticsRegistry owner. createCollector and
 * registerStatistic each build a statistic object and link it to this tracker through
 * StatisticsLinker. Without an owner, createCollector returns a no-op and registerStatistic does
 * nothing. checkKeyType and checkValueType check entries against the configured classes.
 */
package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

public abstract class StatisticTracker implements MutableMultiMap {
    public final boolean alwaysEnabled;
    public final StatisticsRegistry owner;
    public final Class keyType;
    public final Class valueType;

    public StatisticTracker(DisplayEventDispatcher displayEventDispatcher, StatisticsRegistry owner) {
        this.keyType = (Class) displayEventDispatcher.keyType;
        this.valueType = (Class) displayEventDispatcher.valueType;
        this.alwaysEnabled = displayEventDispatcher.alwaysEnabled;
        this.owner = owner;
    }

    public final StateListener3 createCollector(Class cls, String str, boolean z) {
        StatisticsRegistry owner = this.owner;
        // A null owner always yields the no-op, and a true z yields it too unless alwaysEnabled is
        // set.
        if (owner == null || (!this.alwaysEnabled && z)) {
            return NoOpCallback2.INSTANCE;
        }
        // The counter is keyed by the single name that getStatName returns, with an empty map, and
        // it is linked before being wrapped.
        String[] keysVarArgs = new String[]{getStatName()};
        HashSet<Object> keysSet = new HashSet<>();
        Map emptyMap = new HashMap<>();
        Collections.addAll(keysSet, keysVarArgs);
        EnumCallCounter counter = new EnumCallCounter(keysSet, emptyMap, cls);
        StatisticsLinker.link(counter, this);
        return new GattCallbackSlot(counter, 5);
    }

    public abstract String getStatName();

    public final void registerStatistic(int type, HashSet hashSet, Supplier supplier) {
        StatisticsRegistry owner = this.owner;
        if (owner != null) {
            MetricType metricType;
            switch (StringUtils4.ordinalOf(type)) {
                case 0:
                    metricType = MetricType.COUNTER;
                    break;
                case 1:
                    metricType = MetricType.GAUGE;
                    break;
                default:
                    // Only the two ordinals above translate; any other type throws before anything
                    // is linked.
                    throw new IllegalArgumentException("Untranslatable statistic type : ".concat(type != 1 ? type != 2 ? "null" : "GAUGE" : "COUNTER"));
            }
            StatisticsLinker.link(new StatisticRegistration(this, hashSet, Collections.emptyMap(), new MetricGauge(metricType, supplier)), this);
        }
    }

    public final void checkKeyType(Object obj) {
        Objects.requireNonNull(obj);
        // isInstance accepts subclasses: with keyType Number, an Integer key passes while a String
        // throws ClassCastException naming both classes; a null key throws NullPointerException
        // first.
        if (!this.keyType.isInstance(obj)) {
            throw new ClassCastException("Invalid key type, expected : " + this.keyType.getName() + " but was : " + obj.getClass().getName());
        }
    }

    public final void checkValueType(Object obj) {
        Objects.requireNonNull(obj);
        if (!this.valueType.isInstance(obj)) {
            throw new ClassCastException("Invalid value type, expected : " + this.valueType.getName() + " but was : " + obj.getClass().getName());
        }
    }
}
