// Stand-in for a renamed deltaDNA SDK internal: a running HTTP request.
package app.net;
public class RequestHandle {
    public java.util.concurrent.Future future;
}
