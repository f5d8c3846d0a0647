// Stand-in for Google Maps' MarkerOptions under the name LocationsFragment uses; model.MarkerOptionsWrapper holds it.
package mapmodel;

public class MarkerOptionsWrapper extends model.MarkerOptionsWrapper {}
