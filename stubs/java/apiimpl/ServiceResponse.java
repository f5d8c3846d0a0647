// Stand-in for Play services' ConnectionResult as a response (status code 0 is success).
package apiimpl;

public class ServiceResponse {
    public int statusCode;

    public boolean isSuccess() { return statusCode == 0; }
}
