package com.evrilin.chargehomeclient.example;

import android.app.Activity;

import com.inuker.bluetooth.library.StandInPile;

/**
 * For the start command (`run com.evrilin.chargehomeclient.example.CardSwipe`): what a hand at the
 * pile does: a charging card (uid 5A3C1F27) is held to the reader of the pile in reach (PileInReach),
 * which binds or unbinds it in its card mode and tells the phone.
 */
public final class CardSwipe {
    private CardSwipe() {
    }

    public static void run(Activity activity) {
        StandInPile pile = StandInPile.find("AA:BB:CC:DD:EE:01");
        pile.swipe("5A3C1F27");
        System.out.println("pile: card 5A3C1F27 swiped, the pile's cards " + pile.getCards());
    }
}
