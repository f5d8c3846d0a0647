// Stand-in for a renamed Play services base internal: a connection event.
package client;
public class ConnectionEvent {}
