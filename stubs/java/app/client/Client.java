// Stand-in for a renamed Play services base internal: an API client.
package app.client;
public interface Client {}
