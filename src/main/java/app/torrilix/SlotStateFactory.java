package app.torrilix;

import com.slots.common.SlotView;

/**
 * Each call builds a new adapter. INSTANCE holds no state, so it can be shared.
 */
public final class SlotStateFactory extends g.o.b.e_2 implements g.o.a.a<SlotView.SlotAdapter> {
    public static final SlotStateFactory INSTANCE = new SlotStateFactory();

    public SlotStateFactory() {
        super(0);
    }

    @Override
    public SlotView.SlotAdapter a() {
        return new SlotView.SlotAdapter(g.l.d_2.e);
    }
}
