// Stand-in for Play services' OnCompleteListener under its renamed package.
package tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
