/*
 * Evaluates a weighted blend of control points at one parameter value. For each point, evaluate
 * finds the knot span that contains the parameter and computes a basis value from the knots as a
 * sum of products of linear ratios. It multiplies that value by the point's weight and divides the
 * weighted sum of point coordinates by the total weight. Point coordinates come from the recorder
 * and are visited in the order given by the IndexRanges cursor. evaluate rewrites the workspace,
 * the SplineState counters and the ranges cursor, so overlapping calls that share them would
 * interfere.
 */
package com.motorola.mobiledesktop;

public final class CurveEvaluator extends CurveBase {
    /**
     * Static, so every evaluator draws its workspace from this one pool when it is constructed.
     */
    public static final ObjectPool pool = new ObjectPool(6);
    public final BasisWorkspace workspace = (BasisWorkspace) CurveEvaluator.pool.get();
    public DoubleVector coefficients = new DoubleVector(new double[]{1.0d, 1.0d, 1.0d, 1.0d}, 4);
    public boolean initialized = true;

    public CurveEvaluator(DocumentChangeRecorder points, IndexRanges ranges) {
        super(points, ranges);
    }

    // The last slot of u holds the parameter; the other slots receive the weighted blend of the points.
    public final void evaluate(double[] u) {
        // For a point in three dimensions, u has length 4: u[0..2] are outputs and u[3] holds t,
        // which the final loop leaves in place.
        int dimension = u.length - 1;
        double t = u[dimension];
        // There is one basis value per point covered by the ranges, and basis slots 0..count-1
        // line up with the cursor's visiting order.
        int count = ((IndexRanges) this.ranges).count();
        int index = 0;
        double total = 0.0d;
        BasisWorkspace workspace;
        while (true) {
            workspace = this.workspace;
            if (index >= count) {
                break;
            }
            double[] basis = workspace.basis;
            int span = 0;
            double value;
            // Searches the spans index..index+order-1 for the first one holding t with a nonzero
            // length. If none matches, the point's basis value is 0. At a knot shared by two
            // spans, the lower span wins because the search stops at the first match.
            while (true) {
                int order = this.order;
                if (span >= order) {
                    value = 0.0d;
                    break;
                }
                SplineState state = this.state;
                double[] knots = state.values;
                int knotIndex = index + span;
                double lower = knots[knotIndex];
                double upper = knots[knotIndex + 1];
                if (t >= lower && t <= upper && lower != upper) {
                    int last = order - 2;
                    for (int k = order - span - 1; k >= 0; k--) {
                        state.ints[k] = 0;
                    }
                    if (span > 0) {
                        for (int k = 0; k < span; k++) {
                            state.offsets[k] = k;
                        }
                        state.offsets[span] = Integer.MAX_VALUE;
                    } else {
                        int[] offsets = state.offsets;
                        offsets[0] = last;
                        offsets[1] = this.order;
                    }
                    int level = 0;
                    value = 0.0d;
                    // Enumerates terms, each a product of order-1 ratios, one per step from last
                    // down to 0. A step listed in offsets contributes a right factor (right -
                    // t)/(right - knot); any other step contributes a left factor (t - left)/(knot
                    // - left). The terms are summed into value.
                    while (true) {
                        int[] offsets = state.offsets;
                        int current = offsets[level];
                        int next = level + 1;
                        if (current < offsets[next] - 1) {
                            int width = this.order;
                            int step = last;
                            int upperCount = 0;
                            double product = 1.0d;
                            int lowerIndex = last - span;
                            int offsetIndex = span - 1;
                            while (step >= 0) {
                                if (offsetIndex >= 0 && state.offsets[offsetIndex] == step) {
                                    int knot = index + upperCount;
                                    double[] values = state.values;
                                    double right = values[knot + width];
                                    product = (right - t) / (right - values[knot + 1]) * product;
                                    upperCount++;
                                    offsetIndex--;
                                } else {
                                    int knot = state.ints[lowerIndex] + index;
                                    double[] values = state.values;
                                    double left = values[knot];
                                    product = (t - left) / (values[knot + width - 1] - left) * product;
                                    lowerIndex--;
                                }
                                step--;
                                width--;
                            }
                            // state.ints acts as a counter with carry: the lowest digit is
                            // increased, and any digit that passes span pushes the increment
                            // upward. The digits below the carried one are then set equal to it.
                            if (span > 0) {
                                int digit = 0;
                                boolean carried = false;
                                while (++state.ints[digit] > span) {
                                    digit++;
                                    carried = true;
                                }
                                if (carried) {
                                    for (int k = digit - 1; k >= 0; k--) {
                                        int[] ints = state.ints;
                                        ints[k] = ints[digit];
                                    }
                                }
                            }
                            value += product;
                            // Moving the offset at the current level past last ends the
                            // enumeration. Otherwise the lower offsets restart at 0, 1, 2, … and
                            // the scan resumes at level 0.
                            if (++state.offsets[level] > last) {
                                break;
                            }
                            for (int k = 0; k < level; k++) {
                                state.offsets[k] = k;
                            }
                            level = 0;
                        } else {
                            level = next;
                        }
                    }
                    break;
                }
                span++;
            }
            // Weighting each basis value makes the blend rational, and total collects these
            // weighted values for the division below.
            basis[index] = value * workspace.weights[index];
            total += workspace.basis[index];
            index++;
        }
        // Guards the division against zero: when every weighted basis value is 0, the outputs
        // become 0 instead of NaN.
        if (total == 0.0d) {
            total = 1.0d;
        }
        for (int dim = 0; dim < dimension; dim++) {
            // The cursor is rewound for every dimension, so each pass visits the same points in
            // the same order as basis indices 0..count-1.
            IndexRanges rangeCursor = (IndexRanges) this.ranges;
            rangeCursor.getClass();
            rangeCursor.rangeIndex = 0;
            rangeCursor.offset = 0;
            double sum = 0.0d;
            for (int k = 0; k < count; k++) {
                double weight = workspace.basis[k];
                DocumentChangeRecorder points = (DocumentChangeRecorder) this.points;
                IndexRanges cursor = (IndexRanges) this.ranges;
                int rangeIndex = cursor.rangeIndex;
                int[] bounds = cursor.bounds;
                int start = bounds[rangeIndex];
                int end = bounds[rangeIndex + 1];
                int pointIndex;
                // Each pair in bounds is an inclusive range, walked upward when start <= end and
                // downward otherwise; reaching end moves to the next pair. For example, bounds {3,
                // 5, 9, 7} yield points 3, 4, 5, 9, 8, 7.
                if (start <= end) {
                    int offset = cursor.offset;
                    pointIndex = start + offset;
                    if (pointIndex >= end) {
                        cursor.offset = 0;
                        rangeIndex += 2;
                        cursor.rangeIndex = rangeIndex;
                    } else {
                        offset++;
                        cursor.offset = offset;
                    }
                } else {
                    int offset = cursor.offset;
                    pointIndex = start - offset;
                    if (pointIndex <= end) {
                        cursor.offset = 0;
                        rangeIndex += 2;
                        cursor.rangeIndex = rangeIndex;
                    } else {
                        offset++;
                        cursor.offset = offset;
                    }
                }
                sum += weight * ((DoubleArrayHolder) points.store.get(pointIndex)).values[dim];
            }
            // With weighted basis values 0.25 and 0.75 and coordinates 2 and 6 in this dimension,
            // sum is 5 and total is 1, so u[dim] becomes 5.
            u[dim] = sum / total;
        }
    }
}
