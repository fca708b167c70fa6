/*
 * Page ad base with a pageEnabled flag; show records the placement as the page.
 */
package ads.base;

public abstract class PageAdController extends BaseAdController {

    public boolean pageEnabled = true;

    public void show(String placement) {
        adData.page = placement;
    }
}
