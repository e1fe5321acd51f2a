/*
 * Callback that receives a partner's name and its partner_data element from the partners
 * configuration.
 */
package com.peltabex.android.marketplace.internal.partner;

import com.google.gson.JsonElement;

public interface PeltabexPartnerInitializer {
    void onPartnerInitConfig(String partnerName, JsonElement partnerData);
}
