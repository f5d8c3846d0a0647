// Stand-in for a renamed Play services internal: GooglePlayServicesNotAvailableException.
package common;
public class ServiceNotAvailableException extends Exception {}
