/*
 * Holds an icon ad: its context, its ad data, the ImageView that shows it, and its listener.
 */
package pelbeza.ads;

import android.content.Context;
import android.widget.ImageView;

import com.yifants.pelbeza.model.AlraNorData;

public class IconAd implements AdItem {
    public Context context;
    public AlraNorData adData;
    public ImageView imageView;
    public AdEventListener listener;
}
