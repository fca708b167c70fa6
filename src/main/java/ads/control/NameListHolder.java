/*
 * One shared instance holding a mutable list of names, initially empty; callers read and change
 * the list directly.
 */
package ads.control;

import java.util.ArrayList;
import java.util.List;

public class NameListHolder {
    public List<String> names = new ArrayList<>(3);
    public static class Holder{
        public final static NameListHolder INSTANCE = new NameListHolder();

        private Holder(){
        }
    }

    private NameListHolder(){
    }
}
