/*
 * Exposes a held shape through the java.awt Shape interface by forwarding every containment,
 * bounds, intersection and path-iteration call unchanged to origShape, which is inherited from
 * ShapeHolder. It keeps no state of its own, so results follow whatever origShape holds at call
 * time. If origShape is null, each call throws NullPointerException.
 */
package com.motorola.mobiledesktop;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class ShapeAdapter extends ShapeHolder implements Shape {
   @Override
   public boolean contains(double x, double y) {
      return this.origShape.contains(x, y);
   }

   public boolean contains(double x, double y, double width, double height) {
      return this.origShape.contains(x, y, width, height);
   }

   public boolean contains(Point2D point) {
      return this.origShape.contains(point);
   }

   @Override
   public boolean contains(Rectangle2D rect) {
      return this.origShape.contains(rect);
   }

   @Override
   public Rectangle getBounds() {
      return this.origShape.getBounds();
   }

   @Override
   public Rectangle2D getBounds2D() {
      return this.origShape.getBounds2D();
   }

   @Override
   public PathIterator getPathIterator(AffineTransform transform) {
      return this.origShape.getPathIterator(transform);
   }

   @Override
   public PathIterator getPathIterator(AffineTransform transform, double flatness) {
      // Flatness is passed through unchanged, so the held shape decides how finely its curves are
      // split into line segments.
      return this.origShape.getPathIterator(transform, flatness);
   }

   @Override
   public boolean intersects(double x, double y, double width, double height) {
      return this.origShape.intersects(x, y, width, height);
   }

   @Override
   public boolean intersects(Rectangle2D rect) {
      return this.origShape.intersects(rect);
   }
}
