// Stand-in for a renamed deltaDNA SDK internal: a holder of the worker controller.
package app.async;
public class Holder {
    public Controller controller;
    public static class Controller { public Object refresher; }
}
