/*
 * Callback interface the app implements for the mediation SDK; none of its methods has a default,
 * so each must be implemented. In this code, init's session start calls sessionStartReceived on
 * success and sessionLoginError on failure, and PushNotificationManager.init also receives the
 * listener. Several callbacks pair a result with a FuseError, while adAvailabilityResponse carries
 * its error as an int.
 */
package com.peltabex.mediation;

import android.support.annotation.NonNull;

import com.peltabex.mediation.player.Player;

import java.util.ArrayList;
import java.util.Date;

/**
 * The app's listener for the SDK's session, ad, account, friend, offer, push and purchase events.
 */
public interface FuseSDKListener {
    void sessionStartReceived();

    void sessionLoginError(FuseError fuseError);

    void gameConfigurationReceived();

    void adFailedToDisplay();

    void adAvailabilityResponse(boolean available, String zoneId, int fuseError);

    void accountLoginComplete(int provider, String accountId);

    void accountLoginError(String providerName, FuseError fuseError);

    void adDidShow(int networkId, int mediaType);

    void adDeclined();

    void rewardedAdCompleteWithObject(RewardedInfo rewardedInfo);

    void adWillClose();

    void notificationAction(String appData);

    void notificationWillClose();

    void friendAdded(String accountId, FuseError fuseError);

    void friendRemoved(String accountId, FuseError fuseError);

    void friendAccepted(String accountId, FuseError fuseError);

    void friendRejected(String accountId, FuseError fuseError);

    void friendsMigrated(String accountId, FuseError fuseError);

    void friendsListUpdated(ArrayList<Player> friendsList);

    void friendsListError(FuseError fuseError);

    void purchaseVerification(int verified, String transactionId, String originalTransactionId);

    void IAPOfferAcceptedWithObject(IAPOfferInfo iapOfferInfo);

    void virtualGoodsOfferAcceptedWithObject(VGOfferInfo vgOfferInfo);

    void timeUpdated(Date newTime);

    void didReceiveGCMRegistrationToken(String token);

    void handleAdClickWithUrl(@NonNull String url);
}
