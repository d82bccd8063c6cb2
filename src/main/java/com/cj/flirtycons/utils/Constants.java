/*
 * Per-category keys for the six locked categories plus an unlock-all item: a preference key, a
 * product id, a developer payload and a request code for each. It also holds the emoji file names
 * for all eleven categories. The groups list their entries in one order, with the all-item first,
 * so each request code is 1000 plus that position: CODE_SEXY is 1000 + 5, the position that
 * LockedCategoryTest pairs with TOKEN_SEXY.
 */
package com.cj.flirtycons.utils;

public class Constants
{
    public static final String APPSPREF = "FlirtyConsPrefs";

    // Preferences that hold whether a locked category was bought
    public static final String PREF_LOVE = "pref_love";
    public static final String PREF_NURSE = "pref_nurse";
    public static final String PREF_OFFICER = "pref_officer";
    public static final String PREF_WHIP = "pref_whip";
    public static final String PREF_SEXY = "pref_sexy";
    public static final String PREF_STONER = "pref_stoner";

    // In-app product ids
    public static final String SKU_ITEM_ALL = "unlock_all";
    /**
     * Sent to getBuyIntent as the sku and returned as productId in the purchase data.
     */
    public static final String SKU_LOVE = "unlock_love";
    public static final String SKU_NURSE = "unlock_nurse";
    public static final String SKU_OFFICER = "unlock_officer";
    public static final String SKU_WHIP = "unlock_whip";
    public static final String SKU_SEXY = "unlock_sexy";
    public static final String SKU_STONER = "unlock_stoner";

    // Developer payloads sent with each purchase
    public static final String TOKEN_ITEM_ALL = "token_all";
    /**
     * Returned as developerPayload in the purchase data; LockedCategoryTest accepts TOKEN_SEXY at
     * position 5 and rejects it at 6.
     */
    public static final String TOKEN_LOVE = "token_love";
    public static final String TOKEN_NURSE = "token_nurse";
    public static final String TOKEN_OFFICER = "token_officer";
    public static final String TOKEN_WHIP = "token_whip";
    public static final String TOKEN_SEXY = "token_sexy";
    public static final String TOKEN_STONER = "token_stoner";

    // Request codes of the purchase flows
    public static final int CODE_ITEM_ALL = 1000;
    /**
     * IabHelper matches a result only against the code of the flow it last started.
     */
    public static final int CODE_LOVE = 1001;
    public static final int CODE_NURSE = 1002;
    public static final int CODE_OFFICER = 1003;
    public static final int CODE_WHIP = 1004;
    public static final int CODE_SEXY = 1005;
    public static final int CODE_STONER = 1006;

    // Emoji file names under assets/<category>/
    public static final String[] action_emoji = {"action_1.png", "action_2.png", "action_3.png"};
    public static final String[] basic_emoji = {"basic_1.png", "basic_2.png", "basic_3.png"};
    public static final String[] flight_emoji = {"flight_1.png", "flight_2.png"};
    public static final String[] french_emoji = {"french_1.png", "french_2.png"};
    public static final String[] school_emoji = {"school_1.png", "school_2.png", "school_3.png"};
    public static final String[] love_emoji = {"love_1.png", "love_2.png", "love_3.png"};
    public static final String[] nurse_emoji = {"nurse_1.png", "nurse_2.png"};
    public static final String[] officer_emoji = {"officer_1.png", "officer_2.png"};
    public static final String[] whip_emoji = {"whip_1.png", "whip_2.png"};
    public static final String[] sexy_emoji = {"sexy_1.png", "sexy_2.png", "sexy_3.png"};
    public static final String[] stoner_emoji = {"stoner_1.png", "stoner_2.png"};
}
