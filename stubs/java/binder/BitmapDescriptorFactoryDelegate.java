// Stand-in for Google Maps' IBitmapDescriptorFactoryDelegate (the marker-icon factory the creator hands out).
package binder;

public class BitmapDescriptorFactoryDelegate {}
