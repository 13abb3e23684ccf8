package com.ixdebex.hpsupplies.api;

class SupplyApiHolder {
    static SupplyApi mInstance = new SupplyApi();

    private SupplyApiHolder() {
    }
}
