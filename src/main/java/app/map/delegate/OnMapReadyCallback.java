package app.map.delegate;

/**
 * A callback interface for supplying a map delegate that is ready for use.
 */
public interface OnMapReadyCallback {
    /**
     * Called with the map delegate once it is ready.
     * 
     * @param map the map delegate that is ready to use
     */
    void onMapReady(MapDelegate map);
}
