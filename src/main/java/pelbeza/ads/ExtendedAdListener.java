/*
 * Adds abstract open and dismiss callbacks to the AdEventListener callbacks.
 */
package pelbeza.ads;

public abstract class ExtendedAdListener extends AdEventListener{

    public abstract void onAdOpen(AdItem adItem);

    public abstract void onAdDismiss(AdItem adItem);

}
