/*
 * Implements AdConfig2.ConfigListener and adds no fields or methods.
 */
package app.ads.manager;

import app.ads.manager.w.AdConfig2;

public final class AdapterStub implements AdConfig2.ConfigListener {
}
