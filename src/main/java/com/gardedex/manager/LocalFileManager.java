/*
 * Manages files in the app's private storage. initApplicationDir stores the context and files
 * directory in static fields, empties a download folder next to that directory and copies a
 * bundled certificate asset out once. It must run before DuplicateFile or any path helper, since
 * those read the static state. Other helpers build paths under the files directory, read text
 * files, print or delete directory trees, and start Decompress. Decompress is an AsyncTask that
 * empties a target folder, extracts a zip into it in the background and then reports completion to
 * native code through NativeLinkManager.completeUnZip on the main thread.
 */
package com.gardedex.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class LocalFileManager {
    static String tagString = "LocalFileManager";
    /**
     * Null until initApplicationDir runs; DuplicateFile reads assets through it.
     */
    static Context context;
    /**
     * Prints the folder name, then each file as "name  N bytes" with four more spaces of indent,
     * and recurses into each subfolder. A path that is not a readable directory makes listFiles
     * return null, so only its name is printed.
     */
    public static void  DirectoryListing(String dir, String indentation) {
        File file;
        File []list;
        try {
            file = new File(dir);
            list=file.listFiles();
        } catch(Exception e) {
            e.getLocalizedMessage();
            return;
        }

        // Print the names of the files and directories

        System.out.println(indentation+file.getName());

        String newIndent=indentation+"    ";

        if(list!=null)
            for(int i=0; i < list.length; i++) {
                if(list[i].isFile()) {
                    System.out.println(newIndent+list[i].getName()+"  "+ list[i].length()+" bytes");
                } else if(list[i].isDirectory()) {
                    // The child path is built from the dir string, so a relative starting path
                    // stays relative through the recursion.
                    String newDir=dir+ '/'+list[i].getName();
                    DirectoryListing(newDir,newIndent);
                }
            }

    }


    /**
     * Stays "" until initApplicationDir, so FullPathToFile("a") called earlier gives "/a".
     */
    private static String applicationDir = "";

    public static void initApplicationDir(Context context) {
        LocalFileManager.context = context;
        applicationDir = context.getFilesDir().getAbsolutePath();

        // The ".." places the folder beside the files directory, inside the same app data
        // directory.
        String downloadPath = applicationDir + "/../download";
        File directory = new File(downloadPath);
        directory.mkdirs();
        // Emptied on every init, so downloads left by an earlier run are removed.
        DeleteContents(directory);

        // The copy is made only when the target is absent, so an existing certificate file is
        // never replaced by a newer asset.
        DuplicateFile("certs/aws/cacert.pem", GetFilesPath() + "/certs/aws/cacert.pem");
    }

    /**
     * Removes everything inside the folder but keeps the folder itself. Results of delete() are
     * not checked, so a file that cannot be removed stays and the walk goes on.
     */
    public static void DeleteContents(File file)
    {
        File[] files = file.listFiles();
        if (files != null) {
            for (final File f : files) {
                if (f.isDirectory()) {
                    DeleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }
    }
    /**
     * Children are removed first because File.delete() only removes an empty directory.
     */
    public static void DeleteDirectory(File file)
    {
        File[] files = file.listFiles();
        if (files != null) {
            for (final File f : files) {
                if (f.isDirectory()) {
                    DeleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }

        file.delete();
    }

   /**
    * fromFileName is a path inside the APK assets. The copy runs in 1 KB chunks. An IOException is
    * printed and not rethrown, so the caller cannot tell whether the copy happened.
    */
   public static void DuplicateFile(String fromFileName, String toFileName) {
       AssetManager assetManager = context.getAssets();
       InputStream in = null;
       OutputStream out = null;

       try {
           File destFile = new File(toFileName);
           if (!destFile.exists()) {
               // Parent folders are created so that FileOutputStream can open a file in a nested
               // path.
               destFile.getParentFile().mkdirs();
               in  = assetManager.open(fromFileName);
               out = new FileOutputStream(toFileName);

               byte[] buffer = new byte[1024];
               int read;
               while((read = in.read(buffer)) != -1){
                   out.write(buffer, 0, read);
               }
               in.close();
               in = null;

               out.flush();
               out.close();
               out = null;
           }
       } catch (IOException e) {
           e.printStackTrace();
       } finally {
           // Streams that an error left open are closed here; the normal path has set them to null.
           try { if (in != null) in.close(); } catch (IOException e) { }
           try { if (out != null) out.close(); } catch (IOException e) { }
       }
   }

    public static String  GetFilesPath()
    {
        return applicationDir;
    }

    public static String FullPathToFile(String relativePath)
    {
        return GetFilesPath() +"/"+ relativePath;
    }

    //-----------------------
    // Helpers
    //------------------------

    public static String ReadLocalFile(String filename, String directory, String assetDirectory)
    {
        // Stays "" when the file is missing or unreadable.
        String retval = "";

        String lastPathElement;

        // For example, filename "a.json", directory "d" and assetDirectory "x" give <files
        // dir>/x/d/a.json; an empty part is left out with its slash.
        if (assetDirectory.length() > 0)
            lastPathElement = assetDirectory+ "/";
        else
            lastPathElement = "";

        if (directory.length() > 0)
            lastPathElement += directory+ "/";

        String filePath = FullPathToFile(lastPathElement+filename);

        try
        {
            retval = getStringFromFile (filePath);
        }
        catch (IOException e)
        {
            e.getLocalizedMessage();
        }

        return retval;
    }

    /**
     * Unzips on a background task and deletes the zip afterwards; completion is reported to native
     * code on the main thread, and a failed unzip is not reported.
     */
    public static void  UnZipFile(String zipFileString, String outPathString, int downloadIndex)
    {

        // The constructor creates outPathString on the calling thread, and execute() must be
        // called on the main thread.
        Decompress d = new Decompress(zipFileString,outPathString, downloadIndex,true);
        d.execute();
    }



    /**
     * readLine() strips "\r\n" or "\n", and a "\n" is added back after every line. A file without
     * a final newline therefore gains one, and Windows line ends become "\n". Bytes are decoded
     * with the default charset.
     */
    public static String convertStreamToString(InputStream is) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null)
        {
            sb.append(line.concat("\n"));
        }
        reader.close();
        return sb.toString();
    }

    public static  String getStringFromFile (String filePath) throws IOException {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        try {
            return convertStreamToString(fin);
        } finally {
            //Make sure you close all streams.
            fin.close();
        }
    }


    // ===========================================================
    // Inner Classes
    // ===========================================================
    public static class Decompress extends AsyncTask<Void, Integer, Integer>
    {
        private String _zipFile;
        private String _location;
        private int _downloadIndex;
        private Boolean _deleteFile;
        /**
         * Counts the files written, not all entries.
         */
        private int per = 0;
        /**
         * Filled from ZipFile.size(), which counts every entry including folders and skipped ones,
         * so it can exceed per.
         */
        private int _totalSize;

        public Decompress(String zipFile, String location, int downloadIndex, Boolean deleteFile)
        {
            _zipFile = zipFile;
            _location = location;

            _downloadIndex = downloadIndex;
            _deleteFile = deleteFile;
            // Creates the target folder at construction, before any background work.
            _dirChecker("");
        }

        private void _dirChecker(String dir)
        {
            File f = new File(_location + "/" + dir);
            if(!f.isDirectory())
            {
                f.mkdirs();
            }
        }


        /**
         * Canonical paths resolve ".." and symbolic links before the prefix test. With _location
         * "/x/out", the entry "../other.txt" resolves to "/x/other.txt" and is rejected. The
         * separator is appended so that "/x/outside" is not taken as inside "/x/out".
         */
        private boolean isInsideLocation(String pathname) throws IOException
        {
            String base = new File(_location).getCanonicalPath();
            String target = new File(pathname).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        }

        private Boolean isMacResource(String zipEntry )
        {
            // Matches the text anywhere in the entry name, so every file under such a folder is
            // skipped too.
            if (zipEntry.contains("__MACOSX"))
                return true;

            return false;
        }

        @Override
        public Integer doInBackground(Void... params)
        {
            ZipInputStream zin = null;
            BufferedOutputStream bufout = null;
            try
            {
                ZipFile zip = new ZipFile(_zipFile);
                // The zip is opened once only to count entries, then closed before the streaming
                // pass.
                _totalSize = zip.size();
                zip.close();

                File location = new File(_location);

                //delete the contents first
                DeleteContents(location);
                // DeleteContents keeps the folder, and mkdirs recreates it if it did not exist
                // yet.
                location.mkdirs();

                FileInputStream fin = new FileInputStream(_zipFile);
                zin = new ZipInputStream(fin);
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null)
                {
                    if (isMacResource(ze.getName()))
                        continue;

                    // Entries that would land outside the target folder are skipped rather than
                    // failing the whole extraction.
                    if (!isInsideLocation(_location + "/" + ze.getName()))
                        continue;


                    if(ze.isDirectory())
                    {
                        _dirChecker(ze.getName());
                    }
                    else
                    {
                        String fullPathname = _location + "/" + ze.getName();
                        // Archives need not hold entries for the folders, so the parents are made here.
                        new File(fullPathname).getParentFile().mkdirs();
                        FileOutputStream fout = new FileOutputStream(fullPathname);
                        bufout = new BufferedOutputStream(fout);
                        byte[] buffer = new byte[1024];
                        int read = 0;
                        while ((read = zin.read(buffer)) != -1)
                        {
                            bufout.write(buffer, 0, read);
                        }

                        // Each file's stream is closed right after writing, so only the last one
                        // can still be open when the finally block runs.
                        zin.closeEntry();
                        bufout.close();
                        fout.close();
                        // onProgressUpdate is empty, so this count has no visible effect.
                        this.publishProgress(++per);
                    }

                }
                zin.close();

                // The zip is removed only after every entry has been processed; an exception skips
                // this, leaving the zip in place.
                if (_deleteFile)
                {
                    File f = new File(_zipFile);
                    f.delete();
                }
            }
            catch(Exception e)
            {
                // A failed unzip gives -1, which onPostExecute does not report as complete.
                return -1;
            }
            finally
            {
                // Streams that an error left open are closed; closing a closed stream does nothing.
                try { if (zin != null) zin.close(); } catch (IOException e) { }
                try { if (bufout != null) bufout.close(); } catch (IOException e) { }
            }

            // On success the result is the total entry count, which is always 0 or more.
            return _totalSize;
        }

        @Override
        public void onProgressUpdate(Integer... values)
        {
        }

        @Override
        public void onPostExecute(Integer result)
        {
            String downloadIndex = Integer.toString(_downloadIndex);

            // Only the -1 from a failed doInBackground is negative, so every successful unzip,
            // even an empty one, is reported.
            if (result < 0)
                return;
            // Runs on the main thread and passes the index given at construction, so native code
            // can match it to its download.
            NativeLinkManager.completeUnZip(_downloadIndex);
        }

    }

}
