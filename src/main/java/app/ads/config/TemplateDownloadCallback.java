/*
 * Saves a downloaded template archive and unpacks it. onResponse writes the response body to
 * template.zip under AdGlobals.resourceDir, replacing any earlier file, then checks every entry
 * before extracting into AdGlobals.templateDir. An error at any step is only logged.
 */
package app.ads.config;

import pelbeza.core.AdGlobals;

import com.fineboost.utils.DLog;
import com.fineboost.utils.FileUtils;
import com.fineboost.utils.http.Callback;
import com.fineboost.utils.http.Request;
import com.fineboost.utils.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class TemplateDownloadCallback implements Callback {

  @Override
  public void onFailure(Request request, IOException e) {
    DLog.e("download template error", e);
  }

  @Override
  public void onResponse(Response response) {
    FileOutputStream os = null;
    try {
      File dir = new File(AdGlobals.resourceDir);
      dir.mkdirs();
      File zip = new File(dir, "template.zip");
      if (zip.exists()) {
        zip.delete();
      }
      os = new FileOutputStream(zip);
      os.write(response.responseContent);
      os.flush();
      // The check runs first, so an archive with any entry resolving outside the template
      // directory, such as ../x, is rejected before anything is extracted.
      checkEntries(zip, new File(String.valueOf(AdGlobals.templateDir)));
      FileUtils.unzipFiles(zip, AdGlobals.templateDir);
    } catch (Exception e) {
      DLog.e("download template error", e);
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

  private static void checkEntries(File zip, File targetDir) throws IOException {
    String base = targetDir.getCanonicalPath();
    // The trailing separator keeps a sibling such as /data/tpl2/a from matching a base of
    // /data/tpl.
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    ZipFile zipFile = new ZipFile(zip);
    try {
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        String path = new File(targetDir, entry.getName()).getCanonicalPath();
        // Canonical paths resolve .. segments, so the resolved location is compared rather than
        // the entry name's literal text; an entry resolving to the directory itself is allowed.
        if (!path.equals(base) && !path.startsWith(prefix)) {
          throw new IOException("invalid zip entry: " + entry.getName());
        }
      }
    } finally {
      zipFile.close();
    }
  }
}
