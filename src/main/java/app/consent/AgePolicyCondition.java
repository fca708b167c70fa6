/*
 * Condition subclass that adds nothing; its behaviour comes wholly from Condition.
 */
package app.consent;

import com.fineboost.core.plugin.Condition;

public class AgePolicyCondition extends Condition {
}
