package com.effectivegamesb.kingofthenight;

import app.torrilix.SlotActivity;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * The slot screen: supplies this app's symbols, images and colors to SlotActivity.
 */
public final class GameActivity extends SlotActivity {

    @Override
    public List<Integer> getSymbols() {
        return CollectionsKt.listOf(new Integer[]{R.drawable.symbol_1, R.drawable.symbol_2,
                R.drawable.symbol_3, R.drawable.symbol_4, R.drawable.symbol_5, R.drawable.symbol_6});
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.bg;
    }

    @Override
    public int getButtonBackgroundRes() {
        return R.drawable.button;
    }

    @Override
    public int getPointsColor() {
        return R.color.points;
    }

    @Override
    public int getButtonTextColor() {
        return R.color.button_text;
    }

    @Override
    public int getRouletteImageRes() {
        return R.drawable.roulette;
    }
}
