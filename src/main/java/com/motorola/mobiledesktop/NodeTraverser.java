/*
 * Walks an array of node chains, following each chain through field d. It visits slot row, then
 * row plus baseSize and so on, for each row from the starting index up to limit. A slot whose node
 * has a negative a is a marker. A jv1 marker moves the scan into the table in its e field, after
 * pushing a dr1 frame that holds the outer table, its length and the slot. An sv1 marker yields
 * the node in its f field. Callers call advance repeatedly until it returns null.
 */
package com.motorola.mobiledesktop;

public class NodeTraverser {
    /**
     * This is the table being scanned; it is swapped for a jv1's table while inside it and
     * restored from the frame afterwards.
     */
    public ov1[] nodes;

    /**
     * Stride between the visited slots of one row in the outermost table.
     */
    public final int baseSize;
    public int index;
    /**
     * row is the starting slot of the current pass, and the walk ends once it reaches limit.
     */
    public int row;

    public int limit;

    /**
     * Frames for the tables entered through jv1 markers, innermost first.
     */
    public dr1 stack;

    /**
     * Popped frames are kept here and reused, so entering another table does not allocate a new
     * dr1.
     */
    public dr1 spare;

    /**
     * The node returned last; advance continues from its d link.
     */
    public ov1 next;

    public NodeTraverser(ov1[] nodes, int baseSize, int index, int limit) {
        this.nodes = nodes;
        this.baseSize = baseSize;
        this.index = index;
        this.row = index;
        this.limit = limit;
        this.next = null;
    }

    // Moves to the next node, descending into forwarded tables and returning from them when done.
    public final ov1 advance() {
        // Stay on the current chain until it runs out.
        ov1 node = this.next;
        if (node != null) {
            node = node.d;
        }
        while (node == null) {
            if (this.row < this.limit) {
                ov1[] nodes = this.nodes;
                if (nodes != null) {
                    int length = nodes.length;
                    int index = this.index;
                    if (length > index && index >= 0) {
                        node = vv1.D(nodes, index);
                        // A negative a marks a special node rather than an ordinary chain head.
                        if (node != null && node.a < 0) {
                            if (node instanceof jv1) {
                                this.nodes = ((jv1) node).e;
                                dr1 state = this.spare;
                                if (state != null) {
                                    this.spare = (dr1) state.d;
                                } else {
                                    state = new dr1();
                                }
                                // The frame keeps the outer table, its length and the forwarding
                                // slot, so the scan can return there afterwards.
                                state.c = nodes;
                                state.a = length;
                                state.b = index;
                                state.d = this.stack;
                                this.stack = state;
                                node = null;
                                continue;
                            }
                            if (node instanceof sv1) {
                                node = ((sv1) node).f;
                            } else {
                                node = null;
                            }
                        }
                        // The index is advanced before a found node is returned, so the next call
                        // resumes at the following slot once that node's chain ends.
                        if (this.stack != null) {
                            dr1 state;
                            while (true) {
                                state = this.stack;
                                if (state == null) {
                                    break;
                                }
                                int currentIndex = this.index;
                                int stackedLength = state.a;
                                // Inside an entered table the scan steps by the enclosing table's
                                // length. Entering at slot 1 with an outer length of 4 and an
                                // inner length of 8 visits inner slots 1 and 5. The next step, 9,
                                // is past 8, so the frame is popped and the outer scan resumes
                                // from slot 1.
                                if ((this.index = currentIndex + stackedLength) < length) {
                                    break;
                                }
                                this.index = state.b;
                                this.nodes = (ov1[]) state.c;
                                state.c = null;
                                dr1 previous = (dr1) state.d;
                                state.d = this.spare;
                                this.stack = previous;
                                this.spare = state;
                                length = stackedLength;
                            }
                            // Back in the outermost table, the scan steps by baseSize and moves to
                            // the next row once past the end; with baseSize 4 and length 4, slot 1
                            // moves on to row 2.
                            if (state == null && (this.index += this.baseSize) >= length) {
                                this.index = ++this.row;
                            }
                            continue;
                        }
                        if ((this.index = index + this.baseSize) >= length) {
                            this.index = ++this.row;
                        }
                        continue;
                    }
                }
            }
            // The walk ends when the rows are used up, the table is null or the index is out of
            // range.
            this.next = null;
            return null;
        }
        this.next = node;
        return node;
    }
}
