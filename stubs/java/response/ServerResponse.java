// Stand-in for the deltaDNA network response (renamed package response).
package response;

public class ServerResponse {
    public int code;
    public static boolean isSuccess(int code) { return code >= 200 && code < 300; }
}
