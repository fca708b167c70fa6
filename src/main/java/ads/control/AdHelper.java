/*
 * Singleton with a private constructor and holder; declares no other members.
 */
package ads.control;

public class AdHelper {
    public static class AdHelperHolder{
        public final static AdHelper instance = new AdHelper();

        private AdHelperHolder(){
        }
    }

    private AdHelper(){

    }

}
