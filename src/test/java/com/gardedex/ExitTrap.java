package com.gardedex;

import java.security.Permission;

/** Runs code that may end the process and turns System.exit/Runtime.exit into a returned status. */
public final class ExitTrap {
    /**
     * A SecurityException, so checkExit can throw it unchecked. Code in action that catches
     * SecurityException would swallow the exit.
     */
    static final class Exit extends SecurityException {
        final int status;
        Exit(int status) { super("exit " + status); this.status = status; }
    }

    /** The exit status that action asked for, or null when it did not exit. */
    public static Integer run(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so exit is the only thing refused.
            @Override public void checkPermission(Permission p) {}
            @Override public void checkPermission(Permission p, Object context) {}
            @Override public void checkExit(int status) { throw new Exit(status); }
        });
        try {
            action.run();
            return null;
        } catch (Exit e) {
            return e.status;
        } finally {
            // The previous manager comes back whatever action throws.
            System.setSecurityManager(old);
        }
    }
}
