// Stand-in for a Play services holder of a service response.
package apiimpl;

public class ResponseHolder {
    public ServiceResponse response;
}
