// Stand-in for a renamed Play services measurement internal: the screen service.
package app.jobs;
public class ScreenService {
    public Object currentScreen(boolean create) { return null; }
}
