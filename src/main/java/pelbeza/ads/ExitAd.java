/*
 * Holds an exit ad: an identifier from a random UUID fixed at creation, a receiver and an extended
 * listener.
 */
package pelbeza.ads;

import com.yifants.pelbeza.receiver.ExitReceiver;

import java.util.UUID;

public class ExitAd implements AdItem {
    public final String uniqueId = UUID.randomUUID().toString();
    public ExitReceiver exitReceiver;
    public ExtendedAdListener listener;
}
