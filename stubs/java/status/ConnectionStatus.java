// Stand-in for GMS ConnectionResult (renamed package status); used only as a type.
package status;

public class ConnectionStatus {
}
