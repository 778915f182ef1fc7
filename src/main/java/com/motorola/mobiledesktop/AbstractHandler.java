/*
 * Base type for handlers that hold a mutable integer state plus a fixed name and description, and
 * leave all seven operations on a DbConnection to subclasses; no call order is enforced at this
 * level.
 */
package com.motorola.mobiledesktop;

import androidx.room.RoomOpenHelper.ValidationResult;

public abstract class AbstractHandler {
   public final Object description;
   public final Object name;
   public int state;

   public AbstractHandler(int state, String name, String description) {
      this.state = state;
      this.name = name;
      this.description = description;
   }

   public abstract void begin(DbConnection db);

   public abstract void close(DbConnection db);

   public abstract ValidationResult createHandle(DbConnection db);

   public abstract void end(DbConnection db);

   public abstract void flush(DbConnection db);

   public abstract void process(DbConnection db);

   public abstract void reset(DbConnection db);
}
