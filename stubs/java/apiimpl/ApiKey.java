// Stand-in for Play services' ApiKey (identifies a client's API).
package apiimpl;

public final class ApiKey {}
