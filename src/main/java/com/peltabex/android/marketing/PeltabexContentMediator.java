package com.peltabex.android.marketing;

import com.peltabex.android.PeltabexContext;

/**
 * Mediates the content of a partner, such as its ads, to the app.
 */
public abstract class PeltabexContentMediator {

    /**
     * Keeps the mediator in the context.
     */
    public static void register(PeltabexContext peltabex, PeltabexContentMediator mediator) {
        // Replaces any mediator set before, because the context holds only one.
        peltabex.setContentMediator(mediator);
    }
}
