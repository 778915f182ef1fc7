/*
 * Draws a tree of vector groups and paths onto a Canvas, scaled from the viewport size to the
 * requested pixel size. drawGroup walks the tree depth-first and composes each group's local
 * matrix onto its parent's global matrix. A clip node narrows the canvas clip for the rest of its
 * group. A full path can be trimmed, and is then filled and stroked. The paths, matrix, paints and
 * path measure are scratch objects reused for every path drawn, so draw calls must not overlap.
 * Root alpha is stored as an int from 0 to 255, with float accessors.
 */
package com.motorola.mobiledesktop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VectorPathRenderer {
    public final VGroup root;
    /**
     * Scratch path rebuilt from each node's commands, then replaced by the trimmed segment when
     * trimming applies.
     */
    public final Path renderPath;
    /**
     * Scratch path that holds the node mapped into pixel space; it is the clip for clip nodes and
     * the shape drawn for fills and strokes.
     */
    public final Path clipPath;
    public float baseWidth = 0;
    public float baseHeight = 0;
    public float viewportWidth = 0;
    public float viewportHeight = 0;
    /**
     * Reused for each path: the group's global matrix followed by the viewport-to-pixel scale.
     */
    public final Matrix scaledMatrix = new Matrix();
    public int rootAlpha = 255;
    public String rootName = null;
    public Boolean allowCache = null;

    public Paint fillPaint;
    public Paint strokePaint;
    public PathMeasure pathMeasure;
    public static final Matrix identityMatrix = new Matrix();
    public final NameMap pathNames = new NameMap(0);

    public VectorPathRenderer() {
        root = new VGroup();
        renderPath = new Path();
        clipPath = new Path();
    }

    public VectorPathRenderer(VectorPathRenderer src) {
        // The copy gets its own group tree and paths. Paints and the path measure are not copied;
        // they are created lazily on first draw.
        root = new VGroup(src.root, pathNames);
        renderPath = new Path(src.renderPath);
        clipPath = new Path(src.clipPath);
        baseWidth = src.baseWidth;
        baseHeight = src.baseHeight;
        viewportWidth = src.viewportWidth;
        viewportHeight = src.viewportHeight;
        rootAlpha = src.rootAlpha;
        rootName = src.rootName;
        if (rootName != null) {
            pathNames.put(rootName, this);
        }
        allowCache = src.allowCache;
    }

    /**
     * parentMatrix is the combined transform of all ancestors, and width and height are the target
     * size in pixels. Each group's globalMatrix is overwritten on every draw.
     */
    public final void drawGroup(
        VGroup group, Matrix parentMatrix, Canvas canvas, int width, int height) {
        group.globalMatrix.set(parentMatrix);
        Matrix groupMatrix = group.localMatrix;
        Matrix currentGlobal = group.globalMatrix;
        // preConcat applies the group's local transform first and then the parent's.
        currentGlobal.preConcat(groupMatrix);
        // The save and restore pair limits clips from this group's clip nodes to later siblings
        // and their descendants.
        canvas.save();
        for (int i = 0; i < group.children.size(); i++) {
            VNode child = (VNode) group.children.get(i);
            if (child instanceof VGroup) {
                drawGroup((VGroup)child, currentGlobal, canvas, width, height);
            } else if (child instanceof VPathNode) {
                VPathNode pathNode = (VPathNode)child;
                // Scale the matrix to fit the viewport size differences
                float scaleX = width / viewportWidth;
                float scaleY = height / viewportHeight;
                // scale only affects stroke width; e.g. a 24x24 viewport drawn at 48x96 gives
                // scaleX 2, scaleY 4 and scale 2.
                float scale = Math.min(scaleX, scaleY);
                Matrix vectorMatrix = scaledMatrix;
                vectorMatrix.set(currentGlobal);
                vectorMatrix.postScale(scaleX, scaleY);

                // Derive the stroke scaling factor from the mapped unit vectors
                float[] matrixValues = {0, 1, 1, 0};
                currentGlobal.mapVectors(matrixValues);
                float x = (float)Math.hypot(matrixValues[0], matrixValues[1]);
                float y = (float)Math.hypot(matrixValues[2], matrixValues[3]);
                float cross = matrixValues[0] * matrixValues[3] - matrixValues[1] * matrixValues[2];
                // Area over the longer mapped axis gives the shorter axis scale; e.g. a 2x3 scale
                // maps to (0,3) and (2,0), so cross is -6 and the factor is 6/3=2. A degenerate
                // matrix gives 0.
                float strokeScale = Math.max(x, y) > 0 ? Math.abs(cross) / Math.max(x, y) : 0;

                // A zero factor skips the node completely, including any fill or clip.
                if (strokeScale == 0) {
                    continue;
                }
                renderPath.reset();
                PathCommand[] commands = pathNode.pathData;
                if (commands != null) {
                    PathCommand.toPath(commands, renderPath);
                }
                Path clipPath = this.clipPath;
                clipPath.reset();
                // Clip nodes draw nothing; their clip stays in effect until this group's restore.
                if (pathNode instanceof VClipPath) {
                    clipPath.setFillType(pathNode.fillType == 0 ? Path.FillType.WINDING
                        : Path.FillType.EVEN_ODD);
                    clipPath.addPath(renderPath, vectorMatrix);
                    canvas.clipPath(clipPath);
                    continue;
                }
                VFullPath fullPath = (VFullPath)pathNode;
                if (fullPath.trimStart != 0.0f || fullPath.trimEnd != 1.0f) {
                    float trimStart = (fullPath.trimStart + fullPath.trimOffset) % 1.0f;
                    // The offset shifts both ends, and % 1 wraps them; e.g. start 0.2, end 1.0,
                    // offset 0 gives trimStart 0.2 and trimEnd 0, which takes the wrapping branch
                    // below.
                    float trimEnd = (fullPath.trimEnd + fullPath.trimOffset) % 1.0f;
                    if (pathMeasure == null) {
                        pathMeasure = new PathMeasure();
                    }
                    // PathMeasure measures and cuts only the first contour of renderPath.
                    pathMeasure.setPath(renderPath, false);
                    float len = pathMeasure.getLength();
                    trimStart *= len;
                    trimEnd *= len;
                    renderPath.reset();
                    if (trimStart > trimEnd) {
                        // When trimming wraps, two pieces are joined: from trimStart to the path's
                        // end, then from its start to trimEnd.
                        pathMeasure.getSegment(trimStart, len, renderPath, true);
                        pathMeasure.getSegment(0f, trimEnd, renderPath, true);
                    } else {
                        pathMeasure.getSegment(trimStart, trimEnd, renderPath, true);
                    }
                    renderPath.rLineTo(0, 0);
                }
                clipPath.addPath(renderPath, vectorMatrix);
                ComplexColorValue fillColorHolder = fullPath.fillColor;
                // Fill is skipped only when there is no shader and the color is fully transparent.
                boolean needsFill = (Shader) fillColorHolder.shader != null ||
                    fillColorHolder.color != Color.TRANSPARENT;
                if (needsFill) {
                    if (fillPaint == null) {
                        fillPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
                        fillPaint.setStyle(Paint.Style.FILL);
                    }
                    Paint paint = fillPaint;
                    Shader shader = (Shader) fillColorHolder.shader;
                    if (shader != null) {
                        shader.setLocalMatrix(vectorMatrix);
                        paint.setShader(shader);
                        // With a shader, fillAlpha becomes the paint alpha; e.g. 0.5 gives
                        // round(127.5) = 128.
                        paint.setAlpha(Math.round(fullPath.fillAlpha * 255f));
                    } else {
                        paint.setShader(null);
                        paint.setAlpha(255);
                        int color = fillColorHolder.color;
                        float alpha = fullPath.fillAlpha;
                        // Without a shader, fillAlpha scales the color's own alpha byte and keeps
                        // RGB; e.g. alpha 200 with fillAlpha 0.5 gives 100.
                        paint.setColor(color & 0xffffff
                                | ((int) (Color.alpha(color) * alpha)) << 24);
                    }
                    paint.setColorFilter(null);
                    clipPath.setFillType(fullPath.fillType == 0 ? Path.FillType.WINDING
                        : Path.FillType.EVEN_ODD);
                    canvas.drawPath(clipPath, paint);
                }
                ComplexColorValue strokeColorHolder = fullPath.strokeColor;
                boolean needsStroke = (Shader) strokeColorHolder.shader != null ||
                    strokeColorHolder.color != Color.TRANSPARENT;
                if (needsStroke) {
                    if (strokePaint == null) {
                        strokePaint = new Paint (Paint.ANTI_ALIAS_FLAG);
                        strokePaint.setStyle(Paint.Style.STROKE);
                    }
                    Paint paint = strokePaint;
                    // A null join or cap keeps the shared paint's value from the previous path.
                    if (fullPath.strokeLineJoin != null) {
                        paint.setStrokeJoin(fullPath.strokeLineJoin);
                    }
                    if (fullPath.strokeLineCap != null) {
                        paint.setStrokeCap(fullPath.strokeLineCap);
                    }
                    paint.setStrokeMiter(fullPath.strokeMiterLimit);
                    Shader shader = (Shader) strokeColorHolder.shader;
                    if (shader != null) {
                        shader.setLocalMatrix(vectorMatrix);
                        paint.setShader(shader);
                        paint.setAlpha(Math.round(fullPath.strokeAlpha * 255f));
                    } else {
                        paint.setShader(null);
                        paint.setAlpha(255);
                        int color = strokeColorHolder.color;
                        float alpha = fullPath.strokeAlpha;
                        paint.setColor(color & 0xffffff
                                | ((int) (Color.alpha(color) * alpha)) << 24);
                    }
                    paint.setColorFilter(null);
                    // e.g. scale 2, stroke factor 2 and strokeWidth 1.5 give a 6-pixel stroke.
                    paint.setStrokeWidth(scale * strokeScale * fullPath.strokeWidth);
                    canvas.drawPath(clipPath, paint);
                }
            }
        }
        // Restoring removes any clips added by this group's clip nodes.
        canvas.restore();
    }

    public float getAlpha() {
        // e.g. 255 gives 1.0 and 128 gives about 0.502.
        return getRootAlpha() / 255.0f;
    }

    public int getRootAlpha() {
        return rootAlpha;
    }

    public void setAlpha(float alpha) {
        // The cast truncates without clamping; e.g. 0.5 gives 127, so getAlpha then returns about
        // 0.498.
        setRootAlpha((int)(alpha * 255));
    }

    public void setRootAlpha(int alpha) {
        rootAlpha = alpha;
    }
}
