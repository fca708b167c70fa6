// Stand-in for the base ad SDK's ad-control condition: a Condition with the controlled value.
package com.yifants.nads.model;

import com.fineboost.core.plugin.Condition;

public class AdCondition extends Condition {
    public String value;
}
