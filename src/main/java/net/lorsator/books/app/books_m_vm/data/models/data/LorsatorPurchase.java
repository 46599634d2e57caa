/*
 * Immutable record of one store purchase: SKU, purchase token, price, free trial period and store
 * id, set once by a constructor and read through getters.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.lorsator.books.app.books_m_vm.data.models.annotations.StoreId;

public final class LorsatorPurchase {
    private final String freeTrialPeriod;
    private final String price;
    private final String skuId;
    private final String store;
    private final String token;

    public LorsatorPurchase(String skuId, String token, String price, String freeTrialPeriod, @StoreId String store) {
        this.skuId = skuId;
        this.token = token;
        this.price = price;
        this.freeTrialPeriod = freeTrialPeriod;
        this.store = store;
    }

    /**
     * Fills defaults from the mask bits: the 4 bit makes price null and the 8 bit makes the trial
     * period "7", whatever was passed. Other bits are ignored, so mask 12 gives both defaults. The
     * marker argument is not used.
     */
    public LorsatorPurchase(String skuId, String token, String price, String freeTrialPeriod, @StoreId String store, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(skuId, token, (mask & 4) != 0 ? null : price, (mask & 8) != 0 ? "7" : freeTrialPeriod, store);
    }

    public final String getFreeTrialPeriod() {
        return this.freeTrialPeriod;
    }


    public final String getPrice() {
        return this.price;
    }

    public final String getSkuId() {
        return this.skuId;
    }

    @StoreId

    public final String getStore() {
        return this.store;
    }

    public final String getToken() {
        return this.token;
    }
}
