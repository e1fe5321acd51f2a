package com.peltabex.android;

/**
 * An extension of the SDK: it resolves its component, is injected by it, then is created.
 *
 * @param <C> the extension's component
 * @param <A> the API the extension offers
 */
public abstract class PeltabexExtension<C extends PeltabexExtension.Component, A> {

    /**
     * Called once for each create, before onCreate.
     */
    protected abstract C onResolve(PeltabexContext peltabex);

    protected abstract void onCreate(PeltabexContext peltabex);

    /**
     * Null unless a subclass overrides it.
     */
    public A getApi() {
        return null;
    }

    @SuppressWarnings("unchecked")
    final void create(PeltabexContext peltabex) {
        // Injection happens before onCreate, so onCreate sees the injected fields.
        onResolve(peltabex).inject(this);
        onCreate(peltabex);
    }

    /**
     * A component that injects its extension.
     */
    public interface Component<E> {
        void inject(E extension);
    }
}
