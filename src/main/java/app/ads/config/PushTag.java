/*
 * Holds one public tag string with no logic of its own.
 */
package app.ads.config;

public class PushTag {

	public String tag;
}
