/*
 * Settings record whose unset fields (null, or a zero priority) can be filled from another
 * instance; DEFAULT has every field set.
 */
package com.motorola.mobiledesktop;

public final class MergeableConfig {
   public static final MergeableConfig DEFAULT = new MergeableConfig();
   public Boolean enabled;
   public String label;
   public int priority;
   public LogLevel2 source;

   static {
      DEFAULT.label = "";
      DEFAULT.source = LogLevel2.NATIVE;
      DEFAULT.priority = 1;
      DEFAULT.enabled = Boolean.valueOf(false);
   }

   public MergeableConfig(String label) {
      this.label = label;
   }

   /**
    * Fills each unset field from other and returns true only if all four fields, enabled included,
    * were already set. With a null other it only reports whether all four are set. For example, a
    * missing label is copied and the call returns false. A priority of 0 always counts as unset.
    */
   public final boolean merge(MergeableConfig other) {
      boolean result = false;
      boolean complete = true;
      if(other == null) {
         return this.label != null && this.source != null && this.priority != 0 && this.enabled != null;
      } else {
         if(this.label == null) {
            this.label = other.label;
            complete = false;
         }

         if(this.source == null) {
            this.source = other.source;
            complete = false;
         }

         if(this.priority == 0) {
            this.priority = other.priority;
            complete = false;
         }

         if(this.enabled == null) {
            this.enabled = other.enabled;
         } else {
            result = complete;
         }

         return result;
      }
   }

   public MergeableConfig() {
   }
}
