// Stand-in for Firebase Remote Config's ConfigUpdateException (a Google service, not rebuilt).
package remoteconfig;

/**
 * Carries no error code here, unlike Firebase's exception.
 */
public final class ConfigUpdateException extends Exception {
}
