package accessors;

/**
 * Marks the public builder constructor of biz.Token.ResponseV2; no instance is ever made.
 */
public final class TokenResponseV2AccessTag {
    private TokenResponseV2AccessTag() {
    }
}
