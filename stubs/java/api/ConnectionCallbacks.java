// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks under the name LocationsFragment uses.
package api;

public interface ConnectionCallbacks extends ApiConnectionCallbacks {}
