/*
 * Static helpers that move bytes into files: unpacking a zip archive into a directory, copying one
 * file to another through NIO channels, and draining an input stream into a path. The methods
 * share no state and each works on its own. Before unzip writes any byte of an entry, isWithin
 * checks that the entry's name resolves inside the destination directory. copyFile and
 * writeStreamToFile report failure by printing the stack trace and returning false, while unzip
 * lets IOException reach the caller.
 */
package cn.talnerex.fengwo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
	/*解压*/
    public static void unzip(String fZipPath, String destPath) throws IOException {
    	// The destination root is created first; an existing directory is reused as is.
    	File dir = new File(destPath);
		if (!dir.exists())
			dir.mkdirs();
    	
        ZipFile zFile = new ZipFile(fZipPath);
        Enumeration<? extends ZipEntry> zList = zFile.entries();
        ZipEntry ze = null;
        byte[] buf = new byte[1024];
        while (zList.hasMoreElements()) {
            ze = (ZipEntry) zList.nextElement();
            String entryName = ze.getName();
            // Every entry is checked before it is written. The first name that resolves outside
            // dir (for example one climbing out with ../ segments) closes the archive and aborts
            // with IOException, and any entries already extracted stay on disk.
            if (!isWithin(dir, entryName.replaceAll("\\*", "/"))) {
                zFile.close();
                throw new IOException("Invalid zip entry: " + entryName);
            }
            InputStream is = zFile.getInputStream(ze);
            // destPath is joined to the entry name with no separator added, so destPath must end
            // with a separator for the file to land inside the directory.
            String zFilePath = destPath + entryName;
            
            int pos = 0;
            int fs = 0;
            zFilePath = zFilePath.replaceAll("\\*", "/");
            // Parent directories are created for every entry. For a directory entry such as
            // "a/b/", the last '/' is the final character, so this mkdirs creates the directory
            // itself and the isDirectory check below skips it.
            pos = zFilePath.lastIndexOf('/');
            File fTmpDir = new File(zFilePath.substring(0, pos));
            if (!fTmpDir.exists()) {
            	fTmpDir.mkdirs();
            }
            File f = new File(zFilePath);
            // Only non-directory entries are copied, in chunks of up to 1024 bytes.
            if (!f.isDirectory()) {
                OutputStream os = new FileOutputStream(zFilePath);
                while ((fs = is.read(buf)) > 0) {
                    os.write(buf, 0, fs);
                }
                is.close();
                os.close();
            }
        }
        if (zFile != null) {
            zFile.close();
        }
    }

    /**
     * Both paths are canonicalized so that . and .. segments are resolved before comparing. The
     * trailing separator in prefix stops a sibling such as /data/out2 from matching a base of
     * /data/out.
     */
    private static boolean isWithin(File base, String name) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = new File(base, name).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }
    
    /**
	 * copy a file from srcFile to destFile, return true if succeed, return
	 * false if fail
	 */
	public static boolean copyFile(File srcFile, File destFile) {
		boolean result = false;
		FileInputStream srcInputStream = null;
		FileOutputStream destOutputStream = null;
		// If either stream cannot be opened, the method returns false before any channel exists.
		try {
			srcInputStream = new FileInputStream(srcFile);
			destOutputStream = new FileOutputStream(destFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		FileChannel srcChannel = srcInputStream.getChannel();
		FileChannel destChannel = destOutputStream.getChannel();
		try {
			long fileSize = srcChannel.size();
			long position = 0;
			int blockSize;
			long needSize;
			// The loop copies blocks of at most 8192 bytes and relies on read advancing the source
			// position. A 20000-byte file goes 8192, 8192, 3616, and then position equals size. An
			// empty file breaks at once and still counts as success.
			while (true) {
				position = srcChannel.position();
				if (position == fileSize)
					break;
				needSize = fileSize - position;
				if (needSize < 8192)
					blockSize = (int) needSize;
				else
					blockSize = 8192;
				ByteBuffer byteBuffer = ByteBuffer.allocateDirect(blockSize);
				srcChannel.read(byteBuffer);
				byteBuffer.flip();
				destChannel.write(byteBuffer);
				// force(false) flushes the file content, but not its metadata, to the device after
				// every block.
				destChannel.force(false);
			}
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				srcInputStream.close();
			} catch (IOException e) {}
			try {
				destOutputStream.close();
			} catch (IOException e) {}
			try {
				srcChannel.close();
			} catch (IOException e) {}
			try {
				destChannel.close();
			} catch (IOException e) {}
		}
		return result;
	}
	
	/**
	 * 将输入流写入到文件
	 */
	public static boolean writeStreamToFile(InputStream in, String path)
			{
		// A null stream returns false without creating the file.
		if (in == null)
			return false;
		try {
			OutputStream out;
			out = new FileOutputStream(path);
			byte[] b = new byte[8192];
			int ch;
			// read returns -1 only at end of stream, so a read of 0 bytes keeps looping. in is
			// closed only on the success path.
			while ((ch = in.read(b)) > -1) {
				out.write(b, 0, ch);
			}
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
