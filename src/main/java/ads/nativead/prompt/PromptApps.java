package ads.nativead.prompt;

/**
 * The apps that a native prompt promotes.
 */
public class PromptApps {

    /**
     * One promoted app, as an AdImageView carries it.
     */
    public static class PromptApp {
    }
}
