// Stand-in for the base ad SDK's self-ad store model: the package of the preferred app store
// ("main") and of the other stores that may open the promoted app's page.
package com.yifants.pelbeza.model;

import java.io.Serializable;

public class SelfMarketInfo implements Serializable {
    public String main;
    public String[] other;
}
