/*
 * Batches RecyclerView change notifications. One pending update (type 1 insert, 2 remove, 3 range
 * change) is held in the public fields. It is sent to the ChannelHandler or its adapter only when
 * dispatchPendingUpdates runs. Moves and non-mergeable changes flush what is pending first, so
 * notifications keep their order.
 */
package com.motorola.mobiledesktop;

public final class BatchingUpdateCallback {
    public final ChannelHandler callback;
    /**
     * Pending kind; 0 means nothing is queued. The start, count and payload fields are only read
     * while it is non-zero.
     */
    public int type = 0;
    public int positionStart = -1;
    public int itemCount = -1;
    public Object payload = null;

    public BatchingUpdateCallback(ChannelHandler callback) {
        this.callback = callback;
    }

    public final void addItemMove(int previousPosition, int currentPosition) {
        dispatchPendingUpdates();
        ((androidx.recyclerview.widget.RecyclerView.Adapter) this.callback.state).notifyItemMoved(previousPosition, currentPosition);
    }

    public final void addItemRangeChanged(int position, int count, Object payload) {
        // Merges only when a change is pending, the ranges overlap or touch, and the payload is
        // the same reference. For example, a pending start 5, count 3 plus start 7, count 4 gives
        // start 5, count 11 - 5 = 6.
        if (!(this.type == 3) || (this.positionStart > position + count) || position > this.positionStart + this.itemCount || this.payload != payload) {
            dispatchPendingUpdates();
            this.positionStart = position;
            this.itemCount = count;
            this.payload = payload;
            this.type = 3;
            return;
        }
        int newStart = Math.min(position, this.positionStart);
        this.itemCount = Math.max(this.positionStart + this.itemCount, position + count) - newStart;
        this.positionStart = newStart;
    }

    public final void dispatchPendingUpdates() {
        int pendingType = this.type;
        if (pendingType == 0) {
            return;
        }
        ChannelHandler handler = this.callback;
        switch (pendingType) {
            case 1:
                handler.notifyInserted(this.positionStart, this.itemCount);
                break;
            case 2:
                handler.notifyRemoved(this.positionStart, this.itemCount);
                break;
            case 3:
                ((androidx.recyclerview.widget.RecyclerView.Adapter) handler.state).notifyItemRangeChanged(this.positionStart, this.itemCount, this.payload);
                break;
        }
        this.payload = null;
        this.type = 0;
    }
}
