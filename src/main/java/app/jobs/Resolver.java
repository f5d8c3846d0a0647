/*
 * Declares one lookup from a package name and app id to a string.
 */
package app.jobs;

public interface Resolver {

	public abstract String resolve(String packageName, String appId);

}
