/*
 * Keeps points and their attached values in parallel arrays that grow on demand. size counts the
 * filled slots, and every point needs at least dimension (2) coordinates.
 */
package com.motorola.mobiledesktop;

public abstract class PointStore {
   public static final Object PLACEHOLDER = new Object();
   public static final Object SENTINEL = new Object();
   public double[][] points;
   public Object[] values;
   public int size;
   public double weight;
   public final int dimension;

   public PointStore(){ 
      // Starts with two slots, and the zero-length rows are placeholders that add replaces.
      this.points = new double[2][0];
      this.values = new Object[this.points.length];
      this.size = 0;
      this.weight = 1.0D;
      this.dimension = 2;
   }
   
   public final void add(double[] p, Object value) {
      if (p == null) {
         throw new IllegalArgumentException("Point cannot be null.");
      } else if (p.length >= this.dimension) {
         // the first stored point always carries the placeholder value
         if (this.size == 0) {
            value = PLACEHOLDER;
         }
         
         // size grows first, so size - 1 is the new index and the growth check sees the required
         // count.
         ++this.size;
         double[][] pts = null;
         if (this.points.length < this.size) {
            // Capacity doubles, so with 2 slots the third point gives newSize 4 and copies the
            // first two entries.
            int newSize = this.points.length * 2;
            if (newSize < this.size) {
                newSize = this.size;
            }
               
            pts = new double[newSize][];
            for(int i = 0; i < this.size - 1;i++){ 
               pts[i] = this.points[i];
            }
            
            Object[] vals = new Object[newSize];
            for(int i = 0; i < this.size - 1;i++){ 
               vals[i] = this.values[i];
            }
            
            this.points = pts;
            this.values = vals;
         }

         // The caller's array is stored as is, so later changes to it show up here.
         this.points[this.size - 1] = p;
         this.values[this.size - 1] = value;
      } else {
         throw new IllegalArgumentException("p.length >= dimension required");
      }
   }
}
