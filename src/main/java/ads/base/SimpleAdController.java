/*
 * Adds nothing to BaseAdController; subclasses supply readiness and the network name.
 */
package ads.base;

public abstract class SimpleAdController extends BaseAdController {
}
