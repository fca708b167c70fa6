// Stand-in for the base ad SDK's config condition: an expression (see ConditionUtils), its
// priority and an optional weight.
package com.fineboost.core.plugin;

public class Condition {
    public String expression;
    public Integer priority;
    public String weight;
}
