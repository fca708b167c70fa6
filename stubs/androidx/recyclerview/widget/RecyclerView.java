// Stand-in for AndroidX's RecyclerView: a view group with the exception label that the code reads.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Names this view for exception messages, as " " + super.toString(). */
    public String exceptionLabel() {
        return " " + super.toString();
    }
}
