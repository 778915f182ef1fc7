/*
 * Handles clicks on SwipeToStreamActivity's controls, with one listener class serving four actions
 * chosen by the int given at construction. Type 0 flips the swipe-to-stream toggle, reflects it on
 * the card and persists it to the Motorola settings store; type 1 goes back; type 2 and every
 * other value open the gestures settings or education screen, passing on the activity's
 * fromMotoConnect value.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.view.View;

import com.motorola.readyfor.gestures.GesturesEduActivity;
import com.motorola.readyfor.gestures.GesturesSettingsActivity;
import com.motorola.readyfor.gestures.SwipeToStreamActivity;

public final class SwipeToStreamClickListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int type;
    public final SwipeToStreamActivity activity;

    public SwipeToStreamClickListener(SwipeToStreamActivity swipeToStreamActivity, int i) {
        this.type = i;
        this.activity = swipeToStreamActivity;
    }

    @Override
    public final void onClick(View view) {
        SwipeToStreamActivity swipeToStreamActivity = this.activity;
        switch (this.type) {
            case 0:
                ActivitySwipeToStreamBinding itemViewHolder5 = swipeToStreamActivity.binding;
                // The toggle is flipped first, so every later read of isChecked below sees the new
                // state.
                itemViewHolder5.toggle.setChecked(!itemViewHolder5.toggle.isChecked());
                ActivitySwipeToStreamBinding itemViewHolder52 = swipeToStreamActivity.binding;
                // Card selection follows the toggle, keeping the two views in step.
                itemViewHolder52.cardView.setSelected(itemViewHolder52.toggle.isChecked());
                boolean isChecked = swipeToStreamActivity.binding.toggle.isChecked();
                MotoDesktopLog.debug("SwipeToStreamActivity", "setSwipeToStreamEnable: " + isChecked);
                // Stored as an int, 1 when on and 0 when off, under the key
                // ready_for_swipe_to_stream.
                MotoDesktopCoreManager.getInstance(swipeToStreamActivity).putIntToMotorolaSettings("ready_for_swipe_to_stream", isChecked ? 1 : 0);
                MotoDesktopLog.debug("SwipeToStreamActivity", "whether use swipe to stream: " + swipeToStreamActivity.binding.toggle.isChecked());
                return;
            case 1:
                int i = SwipeToStreamActivity.FLAG_NONE;
                swipeToStreamActivity.onBackPressed();
                return;
            case 2:
                int i2 = SwipeToStreamActivity.FLAG_NONE;
                swipeToStreamActivity.getClass();
                Intent intent = new Intent(swipeToStreamActivity, GesturesSettingsActivity.class);
                // Carries the activity's fromMotoConnect value on to the next screen under the
                // extra from_moto_connect.
                intent.putExtra("from_moto_connect", swipeToStreamActivity.fromMotoConnect);
                swipeToStreamActivity.startActivity(intent);
                return;
            default:
                int i3 = SwipeToStreamActivity.FLAG_NONE;
                swipeToStreamActivity.getClass();
                // Any type other than 0, 1 or 2 lands here and opens the education screen.
                Intent intent2 = new Intent(swipeToStreamActivity, GesturesEduActivity.class);
                intent2.putExtra("from_moto_connect", swipeToStreamActivity.fromMotoConnect);
                swipeToStreamActivity.startActivity(intent2);
                return;
        }
    }
}
