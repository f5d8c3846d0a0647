// Stand-in for a renamed Play services measurement internal: a long preference.
package app.jobs;
public class LongPref {
    private long value;
    public long get() { return value; }
    public void set(long value) { this.value = value; }
}
