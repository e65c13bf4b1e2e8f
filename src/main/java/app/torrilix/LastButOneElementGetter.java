/*
 * A stateless Kotlin function object, shared through INSTANCE, that maps a SlotView to its
 * last-but-one element; SlotActivity's resultUpdater uses it as the key for grouping reels by
 * symbol.
 */
package app.torrilix;

import com.slots.common.SlotView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LastButOneElementGetter extends Lambda<Integer> implements Function1<SlotView, Integer> {
    public static final LastButOneElementGetter INSTANCE = new LastButOneElementGetter();

    public LastButOneElementGetter() {
        super(1);
    }

    @Override
    public Integer invoke(SlotView it) {
        return it.getLastButOneElement();
    }
}
