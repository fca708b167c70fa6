/*
 * Singleton with a private constructor and holder; it declares no other members.
 */
package ads.control;

public class AdTimeOutHelper {

    public static class AdTimeOutHelperHolder{
        public final static AdTimeOutHelper instance = new AdTimeOutHelper();

        private AdTimeOutHelperHolder(){
        }
    }

    private AdTimeOutHelper(){

    }

}
