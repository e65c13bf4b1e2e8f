/*
 * Routes clicks on SlotActivity's controls by a fixed action code. Bet changes go through setBet
 * so that the label stays in step with the field. A spin plays a sound and then calls spin(true),
 * which schedules scoring. The activity is held as Object and cast on every click, so it must be a
 * SlotActivity.
 */
package app.torrilix;

import android.view.View;

// action 0 raises the bet, 1 lowers it, 2 spins the reels
public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;

    @Override
    public final void onClick(View it) {
        int bet_int = 0;
        switch (this.action) {
            case 0:
                bet_int = ((SlotActivity) this.activity).bet;
                boolean plus_boolean = false;
                // The bet rises by one only while it is below 8, so it tops out at 8; a click at 8
                // does nothing.
                if (bet_int < 8) {
                    plus_boolean = true;
                }
                if (plus_boolean) {
                    ((SlotActivity) this.activity).setBet((bet_int = ((SlotActivity) this.activity).bet) + 1);

                }
                break;
            case 1:
                bet_int = ((SlotActivity) this.activity).bet;
                boolean minus_boolean = false;
                // The bet falls only while it is above 1, so it stays at least 1; for example 2
                // becomes 1, and later clicks are ignored.
                if (bet_int > 1) {
                    minus_boolean = true;
                }
                if (minus_boolean) {
                    ((SlotActivity) this.activity).setBet(bet_int = ((SlotActivity) this.activity).bet - 1);
                }
                break;
            case 2:


                ((SlotActivity) this.activity).playSound("choose2.wav");
                ((SlotActivity) this.activity).spin(true);
                break;
            default:
                // Any other action code throws NullPointerException, because throw null raises
                // one.
                throw null;
        }
    }

    public ButtonClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }
}
