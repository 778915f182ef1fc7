package com.motorola.mobiledesktop;

public interface Emitter {
   /**
    * Receives one value together with the continuation handle passed alongside it.
    */
   Object emit(Object value, ContinuationHandle continuation);
}
