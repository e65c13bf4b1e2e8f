package app.torrilix;

import com.slots.common.SlotView;

/**
 * resultUpdater groups the reels by the value this returns for each one.
 */
public final class LastButOneElementGetter extends g.o.b.e_2 implements g.o.a.b_2<SlotView, Integer> {
    public static final LastButOneElementGetter INSTANCE = new LastButOneElementGetter();

    public LastButOneElementGetter() {
        super(1);
    }

    @Override
    public Integer invoke(SlotView it) {
        return it.getLastButOneElement();
    }
}
