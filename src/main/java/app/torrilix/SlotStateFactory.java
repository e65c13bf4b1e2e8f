/*
 * A shared zero-argument Kotlin function object; each call builds a fresh SlotView.SlotAdapter
 * over an empty list, so no two callers share adapter state.
 */
package app.torrilix;

import com.slots.common.SlotView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SlotStateFactory extends Lambda<SlotView.SlotAdapter> implements Function0<SlotView.SlotAdapter> {
    public static final SlotStateFactory INSTANCE = new SlotStateFactory();

    public SlotStateFactory() {
        super(0);
    }

    @Override
    public SlotView.SlotAdapter invoke() {
        return new SlotView.SlotAdapter(CollectionsKt.emptyList());
    }
}
