/*
 * Receives FuseSDK callbacks and routes them. Session start and login error go to the Mediation
 * partner, which tracks init state. Ad display failure, availability, show, reward completion and
 * close go to the content mediator. All other callbacks, including game configuration, ad
 * declined, ad clicks, accounts, notifications, friends, purchases, offers, time and token
 * updates, have empty bodies and are ignored. Mediation builds a new instance for each init
 * attempt, holding the same partner and mediator.
 */
package com.peltabex.android.mediation.internal;

import android.support.annotation.NonNull;

import com.peltabex.android.mediation.internal.content.MediationContentMediator;
import com.peltabex.mediation.FuseError;
import com.peltabex.mediation.FuseSDKListener;
import com.peltabex.mediation.IAPOfferInfo;
import com.peltabex.mediation.RewardedInfo;
import com.peltabex.mediation.VGOfferInfo;
import com.peltabex.mediation.player.Player;

import java.util.ArrayList;
import java.util.Date;

/**
 * FuseSDKListener that forwards session and ad callbacks to the partner and content mediator.
 */
public class MediationListenerImpl implements FuseSDKListener {
    private Mediation mPartner;
    private MediationContentMediator mMediator;

    MediationListenerImpl(Mediation partner, MediationContentMediator mediator) {
        mPartner = partner;
        mMediator = mediator;
    }

    @Override
    public void sessionStartReceived() {
        // Mediation's handler is synchronized, so this call waits for any init attempt that is
        // holding the partner's monitor.
        mPartner.onSessionStartReceived();
    }

    @Override
    public void sessionLoginError(FuseError fuseError) {
        // The partner decides whether to retry; this class keeps no retry state.
        mPartner.onSessionLoginError(fuseError);
    }

    @Override
    public void gameConfigurationReceived() {

    }

    @Override
    public void adFailedToDisplay() {
        mMediator.onAdFailedToDisplay();
    }

    @Override
    public void adAvailabilityResponse(boolean available, String zoneId, int fuseError) {
        // Passes the zone id and the SDK's integer error code through unchanged.
        mMediator.onAdAvailabilityResponse(available, zoneId, fuseError);
    }

    @Override
    public void accountLoginComplete(int provider, String accountId) {

    }

    @Override
    public void accountLoginError(String providerName, FuseError fuseError) {

    }

    @Override
    public void adDidShow(int networkId, int mediaType) {
        // networkId and mediaType are dropped, so the mediator only learns that an ad showed.
        mMediator.onAdDidShow();
    }

    @Override
    public void adDeclined() {

    }

    @Override
    public void rewardedAdCompleteWithObject(RewardedInfo rewardedInfo) {
        // The RewardedInfo is dropped, so the mediator receives no reward details.
        mMediator.onRewardedAdCompleteWithObject();
    }

    @Override
    public void adWillClose() {
        mMediator.onAdWillClose();
    }

    @Override
    public void notificationAction(String appData) {

    }

    @Override
    public void notificationWillClose() {

    }

    @Override
    public void friendAdded(String accountId, FuseError fuseError) {

    }

    @Override
    public void friendRemoved(String accountId, FuseError fuseError) {

    }

    @Override
    public void friendAccepted(String accountId, FuseError fuseError) {

    }

    @Override
    public void friendRejected(String accountId, FuseError fuseError) {

    }

    @Override
    public void friendsMigrated(String accountId, FuseError fuseError) {

    }

    @Override
    public void friendsListUpdated(ArrayList<Player> friendsList) {

    }

    @Override
    public void friendsListError(FuseError fuseError) {

    }

    @Override
    public void purchaseVerification(int verified, String transactionId, String originalTransactionId) {

    }

    @Override
    public void IAPOfferAcceptedWithObject(IAPOfferInfo iapOfferInfo) {

    }

    @Override
    public void virtualGoodsOfferAcceptedWithObject(VGOfferInfo vgOfferInfo) {

    }

    @Override
    public void timeUpdated(Date newTime) {

    }

    @Override
    public void didReceiveGCMRegistrationToken(String token) {

    }

    @Override
    public void handleAdClickWithUrl(@NonNull String url) {

    }
}
