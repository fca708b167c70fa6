package accessors;

/**
 * Marks the public builder constructor of biz.Geo.Response; no instance is ever made.
 */
public final class GeoResponseAccessTag {
    private GeoResponseAccessTag() {
    }
}
