/*
 * Marker type for the component that injects the marketplace extension; it adds nothing to inject.
 */
package com.peltabex.android;

public interface PeltabexMarketplaceComponent extends PeltabexExtension.Component<PeltabexMarketplaceExtension> {
}
