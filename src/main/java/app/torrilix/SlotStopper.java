/*
 * A Runnable bound to one SlotView that smoothly scrolls it to index itemCount - 1, reading the
 * count when it runs; for example a 10-item reel scrolls to index 9.
 */
package app.torrilix;

import com.slots.common.SlotView;

// scrolls the reel to its last item
public final class SlotStopper implements Runnable {
    public final SlotView slotView;

    @Override
    public final void run() {
        this.slotView.smoothScrollToPosition(SlotView.getSlotAdapter(this.slotView).getItemCount() - 1);
    }

    public SlotStopper(SlotView slotView) {

        this.slotView = slotView;
    }
}
