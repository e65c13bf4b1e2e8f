/*
 * Abstract base for a three-reel slot screen whose subclasses supply the symbols, images and
 * colours. initViews styles the views, sets the bet to 2 and wires the plus, minus and spin
 * controls to ButtonClickListener; initGame then fills the reels once with spin(false). A scored
 * spin disables the button, refills and restarts each reel, and posts resultUpdater one second
 * later. resultUpdater reads each reel's last-but-one element, scores the largest group of equal
 * symbols against bet and re-enables the button. points and bet are the state these steps share,
 * and every view lookup goes through findCachedView.
 */
package app.torrilix;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;

import com.effectivegamesb.kingofthenight.R;
import com.slots.common.SlotView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SlotActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * spin(true) posts this on the spin button with a 1000 ms delay, so it runs on the main thread
     * after the reels have been started; it is also what re-enables the button that spin disabled.
     */
    public final Runnable resultUpdater = new Runnable() {
        @Override
        public final void run() {
            Iterable slots = CollectionsKt.listOf(new SlotView[]{(SlotView) findCachedView(R.id.slot_1),
                    (SlotView) findCachedView(R.id.slot_2),
                    (SlotView) findCachedView(R.id.slot_3)});
            Function1 selector = LastButOneElementGetter.INSTANCE;

            // group the reels by the symbol they stopped on
            LinkedHashMap<Integer, List<Object>> groups = new LinkedHashMap<>();
            for (Object slot : slots) {
                // The selector returns each reel's last-but-one element boxed as an Integer, and
                // that same value becomes both the map key and the group entry.
                Object element = selector.invoke(slot);
                Integer key = ((Number) element).intValue();
                List<Object> group = groups.get(key);
                if (group == null) {
                    group = new ArrayList<>();
                    // LinkedHashMap keeps first-seen order, but only the group sizes matter below;
                    // for example symbols 4, 7, 4 give groups {4:[4,4], 7:[7]} and sizes [2,1].
                    groups.put(key, group);
                }
                group.add(element);
            }
            ArrayList<Integer> groupSizes = new ArrayList<>(groups.size());
            for (Map.Entry<Integer, List<Object>> entry : groups.entrySet()) {
                groupSizes.add(entry.getValue().size());
            }

            // size of the largest group of equal symbols, 0 if there is none
            Iterator<Integer> sizeIterator = groupSizes.iterator();
            Integer largest;
            if (!sizeIterator.hasNext()) {
                largest = null;
            } else {
                largest = sizeIterator.next();
                // A linear scan for the maximum; with the three fixed reels the result is always
                // 1, 2 or 3, because there is at least one group and the sizes sum to 3.
                while (sizeIterator.hasNext()) {
                    Integer size = sizeIterator.next();
                    if (largest < size) {
                        largest = size;
                    }
                }
            }
            int matches = largest != null ? largest : 0;

            TextView btn = (TextView)findCachedView(R.id.btn);
            // Re-enables the spin button that spin() disabled, which lets the next round start.
            btn.setEnabled(true);

            // no match loses the bet, a pair wins it, three of a kind wins its square
            int oldPoints = points;
            int change = 0;
            // With bet 3, three different symbols give -3, a pair gives +3 and three of a kind
            // gives +9; no lower bound is applied to points here.
            switch (matches) {
                case 1: {
                    change = - bet;
                    break;
                }
                case 3: {
                    change = bet * bet;
                    break;
                }
                case 2: {
                    change = bet;
                    break;
                }
            }
            points = oldPoints + change;
            // A change of 0, which happens only when matches is 0, also plays the fail sound.
            playSound(change > 0 ? "success.wav" : "fail.wav");
            TextView tv_points = (TextView)findCachedView(R.id.tv_points);
            // R.string.win is formatted with the new total as its argument.
            tv_points.setText(getString(R.string.win, points));
        }
    };

    /**
     * Starting balance; in this class only resultUpdater changes it.
     */
    public int points = 10;
    /**
     * The current stake; ButtonClickListener keeps it within 1..8 and writes it through setBet so
     * that the tv_p label matches.
     */
    public int bet = 2;
    /**
     * Created lazily in findCachedView; maps a view id to its View.
     */
    public HashMap viewCache;

    /**
     * Symbols for one round of a reel; spin copies and shuffles this list twice, so n symbols make
     * a reel of 2n items.
     */
    public abstract List<Integer> getSymbols();

    public abstract int getBackgroundRes();

    public abstract int getButtonBackgroundRes();

    public abstract int getPointsColor();

    public abstract int getButtonTextColor();

    public abstract int getRouletteImageRes();

    @Override
    public Object initGame(Continuation<? super Unit> continuation) {
        Iterator slotIterator = CollectionsKt.listOf(new SlotView[]{(SlotView) findCachedView(R.id.slot_1),
                (SlotView) findCachedView(R.id.slot_2),
                (SlotView) findCachedView(R.id.slot_3)}).iterator();
        while (slotIterator.hasNext()) {
            SlotView slotView = (SlotView) slotIterator.next();
            // Each reel gets the shared TouchBlocker listener before the first fill.
            slotView.setOnTouchListener(TouchBlocker.INSTANCE);
        }
        // Fills the reels without scoring: win false skips resultUpdater and re-enables the button
        // at once.
        spin(false);
        return Unit.INSTANCE;
    }

    @Override
    public Object initViews(Continuation<? super Unit> continuation) {
        ((ImageView)findCachedView(R.id.bg)).setImageResource(getBackgroundRes());
        ((ImageView)findCachedView(R.id.roulette)).setImageResource(getRouletteImageRes());
        ((TextView)findCachedView(R.id.btn)).setBackgroundResource(getButtonBackgroundRes());
        ((TextView)findCachedView(R.id.btn)).setTextColor(ContextCompat.getColor(this, getButtonTextColor()));
        ((TextView)findCachedView(R.id.tv_points)).setTextColor(ContextCompat.getColor(this, getPointsColor()));
        ((TextView)findCachedView(R.id.tv_p)).setTextColor(ContextCompat.getColor(this, getPointsColor()));
        // Sets both the field and the tv_p label; the field already starts at 2.
        setBet(2);
        TextView tv_points = (TextView)findCachedView(R.id.tv_points);
        tv_points.setText(getString(R.string.win, points));


        ImageView plus = (ImageView)findCachedView(R.id.plus);
        // Action codes 0, 1 and 2 select the raise, lower and spin branches in
        // ButtonClickListener.onClick.
        plus.setOnClickListener(new ButtonClickListener(0, this));
        ImageView minus = (ImageView)findCachedView(R.id.minus);
        minus.setOnClickListener(new ButtonClickListener(1, this));
        TextView btn = (TextView)findCachedView(R.id.btn);
        btn.setOnClickListener(new ButtonClickListener(2, this));


        return Unit.INSTANCE;
    }

    /**
     * Stores the stake and mirrors it to tv_p; the callers check the 1..8 range, and this method
     * does not.
     */
    public final void setBet(int i) {
        this.bet = i;
        TextView tv_p = (TextView)findCachedView(R.id.tv_p);
        tv_p.setText(String.valueOf(i));
    }
    @Override
    public int getLayoutId() {
        return R.layout.a_g;
    }


    /**
     * win true marks a scored round; false is the initial fill from initGame.
     */
    public final void spin(boolean win) {

        TextView btn = (TextView)findCachedView(R.id.btn);
        // Stays disabled until resultUpdater or the else branch below re-enables it, so no new
        // spin can start while a result is pending.
        btn.setEnabled(false);

        int forLimit = 3;
        int forIterator = 1;
        while (forIterator <= forLimit) {
            SlotView slot;
            switch (forIterator) {
                case 3: {
                    slot = (SlotView)findCachedView(R.id.slot_3);
                    break;
                }
                case 2: {
                    slot = (SlotView)findCachedView(R.id.slot_2);
                    break;
                }
                case 1: {
                    slot = (SlotView)findCachedView(R.id.slot_1);
                    break;
                }
                default: {
                    slot = null;
                }
            }
            // Each reel returns to its first item before its new items are set, so every spin
            // starts from the top.
            slot.scrollToPosition(0);
            forIterator = forIterator + 1;
        }

        // each reel gets two shuffled rounds of the symbols
        for (SlotView slot : CollectionsKt.listOf(new SlotView[]{(SlotView) findCachedView(R.id.slot_1),
                (SlotView) findCachedView(R.id.slot_2),
                (SlotView) findCachedView(R.id.slot_3)})) {
            List<Integer> symbols = getSymbols();
            List firstRound = CollectionsKt.toMutableList(symbols);
            Collections.shuffle(firstRound);
            List<Integer> moreSymbols = getSymbols();
            List secondRound = CollectionsKt.toMutableList(moreSymbols);
            Collections.shuffle(secondRound);
            ArrayList reel = new ArrayList<>(firstRound.size() + secondRound.size());
            reel.addAll(firstRound);
            reel.addAll(secondRound);
            // For example, symbols [1,2,3] yield a six-item reel such as [2,1,3,3,1,2].
            slot.setItems(reel);
        }

        forIterator= 1;
        forLimit = 3;
        // start the reels one after another, 100 ms apart
        for(;forIterator<= forLimit;++forIterator){
            SlotView slot_new = null;
            switch (forIterator) {
                case 3: {
                    slot_new = (SlotView)findCachedView(R.id.slot_3);
                    break;
                }
                case 2: {
                    slot_new = (SlotView)findCachedView(R.id.slot_2);
                    break;
                }
                case 1: {
                    slot_new = (SlotView)findCachedView(R.id.slot_1);
                    break;
                }
            }
            // The delays are (i-1)*100 ms, that is 0, 100 and 200 ms for reels 1, 2 and 3; the
            // runnable posted is each reel's own LISTENER.
            slot_new.postDelayed(slot_new.LISTENER, (long)((forIterator - 1) * 100));
        }

        if (win) {
            ((TextView)findCachedView(R.id.btn)).removeCallbacks(resultUpdater);
            ((TextView)findCachedView(R.id.btn)).postDelayed(resultUpdater, 1000L);
            this.playSound("choose1.wav");
            this.playSound("choose2.wav");
        } else {
            btn = (TextView)findCachedView(R.id.btn);
            btn.setEnabled(true);
        }

    }

    /**
     * Each call opens its own MediaPlayer, so sounds can overlap, and CompletionReleaser frees it
     * when playback ends. Only IOException is caught; other exceptions from MediaPlayer reach the
     * caller.
     * The asset's descriptor is closed once the player holds it, and a player that fails to prepare
     * is released.
     */
    public final void playSound(String name) {
        try {
            AssetManager am = this.getAssets();
            AssetFileDescriptor afd = am.openFd(name);
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mp.prepare();
            } catch (IOException e) {
                mp.release();
                throw e;
            } finally {
                afd.close();
            }
            mp.setVolume(0.5F, 0.5F);
            mp.start();
            mp.setOnCompletionListener(CompletionReleaser.INSTANCE);
            mp.setLooping(false);
        } catch (IOException e) {
            // a sound that cannot be opened is skipped
        }
    }

    /**
     * Looks the view up by id on first use and caches it; a null result is stored but still reads
     * as a miss, so it is looked up again on the next call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View) viewCache.get(i);
        if (cachedView == null) {
            cachedView = this.findViewById(i);
            viewCache.put(i, cachedView);
        }
        return cachedView;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
