// Stand-in for the Facebook ML model-download holder (renamed package ml).
package ml;

import com.facebook.appevents.ml.Model;
import java.io.File;

public class ModelHolder {
    public Model model;
    public File file;
    public Runnable callback;
}
