/*
 * Zips a file or directory tree into one archive and extracts an archive into a directory with
 * java.util.zip. compress recurses through addToZip, building entry names from parent folder names
 * joined with a slash; the top source folder's own name is left out. unzip refuses entries whose
 * canonical target falls outside the destination, creates parent folders and copies each file.
 * IOExceptions are printed and rethrown, and unzip wraps them in a new message.
 */
package com.lorveren.live.ui.live.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
  /**
   * 压缩文件和文件夹
   *
   * @param srcFileString 要压缩的文件或文件夹
   * @param zipFileString 压缩完成的zip路径
   */
  public static void compress(String srcFileString, String zipFileString) throws IOException {
    //创建zip
    ZipOutputStream outZip = null;
    try {
      outZip = new ZipOutputStream(new FileOutputStream(new File(zipFileString)));
      //创建文件
      File file = new File(srcFileString);
      //压缩
      if (file.isFile()) {
        // A single source file becomes one entry named after the file, with no folder prefix.
        addToZip(outZip, file, "");
      } else {
        File[] files = file.listFiles();
        if (files == null) {
          throw new IOException("无法读取：" + srcFileString);
        }
        // With a source folder holding x.txt and sub/y.txt, the entries become x.txt and
        // sub/y.txt.
        for (int i = 0; i < files.length; i++) {
          addToZip(outZip, files[i], "");
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      //完成和关闭
      if (outZip != null) {
        try {
          // A failure while closing is only printed, not thrown.
          outZip.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 压缩文件
   *
   * @param outZip 输出的zip文件
   * @param file 压缩的文件
   * @param path 压缩文件的路径，zip中的一个文件夹（也是一个文件）
   */
  private static void addToZip(ZipOutputStream outZip, File file, String path)
      throws IOException {
    FileInputStream fileInput = null;
    try {
      // Folders get no entry of their own, so an empty folder leaves nothing in the archive.
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        if (files == null) {
          throw new IOException("无法读取：" + file.getPath());
        }
        for (int i = 0; i < files.length; i++) {
          addToZip(outZip, files[i], path + file.getName() + "/");
        }
      } else {
        byte[] buf = new byte[4096];
        fileInput = new FileInputStream(file);
        outZip.putNextEntry(new ZipEntry(path + file.getName()));
        int len;
        while ((len = fileInput.read(buf)) != -1) {
          outZip.write(buf, 0, len);
        }
        outZip.closeEntry();
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (fileInput != null) {
        try {
          fileInput.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static void unzip(String zipFile, String destDir) throws IOException {
    ZipFile zFile = null;
    try {
      zFile = new ZipFile(zipFile);
      Enumeration enumeration = zFile.entries();
      ZipEntry zipEntry;
      File f = new File(destDir);
      f.mkdirs();
      // Each entry's canonical path must start with this prefix; the trailing separator stops a
      // sibling folder such as dest2 from matching dest.
      String destPath = f.getCanonicalPath() + File.separator;
      while (enumeration.hasMoreElements()) {
        zipEntry = (ZipEntry) enumeration.nextElement();
        String filePath = zipEntry.getName();
        InputStream in = null;
        OutputStream out = null;
        try {
          // 条目路径不得跳出目标目录
          if (!new File(destDir + File.separator + filePath).getCanonicalPath()
              .startsWith(destPath)) {
            throw new IOException("非法的压缩条目：" + filePath);
          }

          if (zipEntry.isDirectory()) {
            String dirName = zipEntry.getName();
            // Directory entry names end in a separator, so "sub/" is trimmed to "sub" before
            // destDir/sub is created.
            dirName = dirName.substring(0, dirName.length() - 1);

            f = new File(destDir + File.separator + dirName);
            f.mkdirs();
          } else {
            // Parent folders are created for names split by either separator; for "a/b/c.txt",
            // destDir/a/b is made before the file is written.
            if (filePath.lastIndexOf("\\") != -1) {
              f = new File(destDir + File.separator + filePath.substring(0, filePath.lastIndexOf
                  ("\\")));
              f.mkdirs();
            }
            if (filePath.lastIndexOf("/") != -1) {
              f = new File(destDir + File.separator + filePath.substring(0, filePath.lastIndexOf("/")));
              f.mkdirs();
            }

            f = new File(destDir + File.separator + zipEntry.getName());
            in = zFile.getInputStream(zipEntry);
            out = new FileOutputStream(f);

            byte[] by = new byte[1024];
            int c;
            while ((c = in.read(by)) != -1) {
              out.write(by, 0, c);
            }
            out.flush();
          }
        } catch (IOException e) {
          e.printStackTrace();
          // Any per-entry failure, including a rejected path, stops the whole extraction, and
          // files already written stay on disk.
          throw new IOException("解压失败：" + e.toString());
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (IOException e) {
            }
          }
          if (out != null) {
            try {
              out.close();
            } catch (IOException e) {
            }
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw new IOException("解压失败：" + e.toString());
    } finally {
      if (zFile != null) {
        try {
          zFile.close();
        } catch (IOException e) {
        }
      }
    }
  }
}
