/*
 * Keeps a process-wide map from decoder ID to an entry holding the decoder, a generation number
 * and an online flag. register takes a fresh generation from a shared counter and replaces any
 * earlier entry under that ID. Lookups return only online entries. markOffline and the
 * two-argument unregister change an entry atomically through computeIfPresent or compute, and they
 * act only when the stored generation matches the caller's. A caller holding an old generation
 * therefore cannot take down a decoder registered again under the same ID. The one-argument
 * unregister removes the entry whatever its generation.
 */
package org.webrtc;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Registry for AndroidVideoDecoder instances, keyed by their decoder ID.
 */
public final class DecoderRegistry {
  private DecoderRegistry() {}

  /**
   * incrementAndGet makes the first generation 1, and generations are never reused across IDs.
   */
  private static final AtomicLong GENERATION_COUNTER = new AtomicLong(0);

  /**
   * Snapshot a caller keeps so it can later pass the generation to isCurrent, markOffline or
   * unregister.
   */
  public static final class Handle {
    public final AndroidVideoDecoder decoder;
    public final long generation;

    public Handle(AndroidVideoDecoder decoder, long generation) {
      this.decoder = decoder;
      this.generation = generation;
    }
  }

  public static final class Entry {
    final AndroidVideoDecoder decoder;
    final long generation;
    final boolean online;

    public Entry(AndroidVideoDecoder decoder, long generation, boolean online)
    {
      this.decoder = decoder;
      this.generation = generation;
      this.online = online;
    }

    /**
     * Entries are immutable, so going offline stores a new copy instead of changing the entry that
     * readers may hold.
     */
    public Entry withOnline(boolean online) {
      return new Entry(decoder, generation, online);
    }
  }

  private static final ConcurrentHashMap<Long, Entry> DECODERS = new ConcurrentHashMap<>();

  /** Register decoder; replaces any previous entry for same ID. Returns the assigned generation. */
  public static long register(AndroidVideoDecoder decoder) {
    long generation = GENERATION_COUNTER.incrementAndGet();
    DECODERS.put(decoder.getDecoderId(), new Entry(decoder, generation, true));
    return generation;
  }

  /** Retrieve the online decoder corresponding to id, or null. */
  public static AndroidVideoDecoder get(long id) {
    Handle handle = getOnline(id);
    return (handle != null) ? handle.decoder : null;
  }

  public static Handle getOnline(long id) {
    Entry entry = DECODERS.get(id);
    return (entry != null && entry.online) ? new Handle(entry.decoder, entry.generation) : null;
  }

  public static boolean isCurrent(long id, long expectedGeneration) {
    Entry entry = DECODERS.get(id);
    return entry != null && entry.online && entry.generation == expectedGeneration;
  }

  /**
   * Returning the same entry leaves the map unchanged. For example, expected 3 with stored 4 keeps
   * the newer registration online.
   */
  public static Entry markEntryOffline(long expectedGeneration, Long unused, Entry entry) {
    if (entry.generation != expectedGeneration) {
      return entry;  // decoder re-registered meanwhile
    }
    return entry.withOnline(false);
  }

  public static void markOffline(long id, long expectedGeneration) {
    DECODERS.computeIfPresent(id,
        (Long n, Entry entry) -> markEntryOffline(expectedGeneration, n, entry));
  }

  public static void unregister(long decoderId) {
    DECODERS.remove(decoderId);
  }

  /**
   * Returning null from a compute function removes the mapping, or keeps it absent when entry is
   * null.
   */
  public static Entry discardEntryOfGeneration(long expectedGeneration, Long unused, Entry entry) {
    if (entry == null) {
      return null;
    }
    if (entry.generation != expectedGeneration) {
      return entry;  // decoder re-registered meanwhile
    }
    return null;
  }

  public static void unregister(long decoderId, long expectedGeneration) {
    DECODERS.compute(decoderId,
        (Long n, Entry entry) -> discardEntryOfGeneration(expectedGeneration, n, entry));
  }
}
