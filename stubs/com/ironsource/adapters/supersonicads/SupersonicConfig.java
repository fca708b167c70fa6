// Stand-in for the ironSource SDK's adapter config class, which the mediation core looks up by name
// to tell that ironSource is present.
package com.ironsource.adapters.supersonicads;

public final class SupersonicConfig {

    private SupersonicConfig() {
    }
}
