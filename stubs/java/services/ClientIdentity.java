// Stand-in for GMS ConnectionResult (renamed package services); used only as a type.
package services;

public class ClientIdentity {
}
