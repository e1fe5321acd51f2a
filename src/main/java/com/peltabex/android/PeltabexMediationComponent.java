/*
 * Marker type for the component that injects the mediation extension; it adds nothing to inject.
 */
package com.peltabex.android;

public interface PeltabexMediationComponent extends PeltabexExtension.Component<PeltabexMediationExtension> {
}
