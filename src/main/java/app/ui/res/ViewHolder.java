/*
 * Bare holder with public fields for two layout-param objects and two text views, with no
 * behaviour.
 */
package app.ui.res;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
    public ViewGroup.LayoutParams layoutParams;
    public RelativeLayout.LayoutParams relativeParams;
    public TextView textViewFirst,textViewSecond;

}
