// Stand-in for a renamed deltaDNA SDK internal: the scope of stored events to clear after an upload.
package app.events;
public enum ClearScope { ALL, NONE, UP_TO_CURRENT }
