package com.gartatra.pad.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileOperaUtil {
	/**
	 * 删除所有文件和文件夹
	 * 
	 */
	public static boolean deleteAll(File file) {
		// A missing path returns false, so callers cannot tell "already gone" apart from a failed
		// delete.
		if (!file.exists())
			return false;
		boolean rslt = true;// 保存删除结果
		// 若当前是文件则直接删除
		if (!(rslt = file.delete()) && file.isDirectory()) {
			// 遍历包下的子文件
			File subs[] = file.listFiles();
			// This is reached only when deleting a directory itself failed, as with a non-empty
			// one; a file that could not be deleted returns false. The children are removed first
			// because File.delete refuses a directory that still has contents.
			for (int i = 0; i <= subs.length - 1; i++) {
				File child = subs[i]; // 得到每个文件
				if (child.isDirectory()) {// 若子文件是包,则递归删除该包下的所有文件
					deleteAll(child);
				}
				// Each child's result overwrites rslt. Only the final delete of the directory
				// decides the return value.
				rslt = child.delete();// 删除包下的当前文件
			}
			rslt = file.delete();// 删除当前包
		}
		if (!rslt)
			return false;
		return true;
	}

	/**
	 * 文件移动 （将 OldLocation 重命名为 NewLocation）
	 * 
	 */
	public static void moveFile(String OldLocation, String NewLocation) {
		// NewLocation 指向移动后的目标文件而不仅仅是一个目录
		File oldpath = new File(OldLocation);
		File newpath = new File(NewLocation);
		// The boolean from renameTo is not passed on. A caller that needs to know whether the move
		// happened must check the target itself.
		oldpath.renameTo(newpath);
	}

	/**
	 * 文件移动 （将文件fileObj重命名为newFileObj）
	 * 
	 */
	public static boolean moveFile(File fileObj, File newFileObj) {
		return fileObj.renameTo(newFileObj);
	}

	/**
	 * 复制文件 由 src copy 到 target, 若 src 为文件夹则递归复制其内容.
	 * Returns whether every file was copied whole.
	 */
	public static boolean copyFile(File src, File target) {
		boolean copied = true;

		// file为文件夹
		if (src.isDirectory()) {
			// This uses mkdir, not mkdirs, so the parent of target must already exist. Deeper
			// levels are created by the recursion.
			if (!target.exists())
				target.mkdir(); // 建立新的文件夹
			File[] subFiles = src.listFiles();
			for (int i = 0; i < subFiles.length; i++) {
				if (subFiles[i].isDirectory())// 子文件有文件夹，递归
					copied &= copyFile(new File(subFiles[i] + "/"), new File(target.getAbsolutePath()
							+ "/" + subFiles[i].getName() + "/"));
				else
					// 子文件为文件，直接复制
					copied &= copyFile(subFiles[i], new File(target.getAbsolutePath() + "/"
							+ subFiles[i].getName()));
			}
		}

		else {
			BufferedInputStream inBuff = null;
			BufferedOutputStream outBuff = null;

			try {

				FileInputStream inStream = new FileInputStream(src);
				FileOutputStream outStream = new FileOutputStream(target);

				// 新建文件输入流并对它进行缓冲
				inBuff = new BufferedInputStream(inStream);

				// 新建文件输出流并对它进行缓冲
				outBuff = new BufferedOutputStream(outStream);

				// 缓冲数组
				byte[] b = new byte[8 * 1024];
				int len;

				// 开始将源文件的字节流写入到新文件
				while ((len = inBuff.read(b)) != -1) {
					outBuff.write(b, 0, len);
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				copied = false;
			} catch (IOException e) {
				e.printStackTrace();
				copied = false;
			} finally {
				// 关闭流
				try {
					if (inBuff != null)
						inBuff.close();
					// Closing the buffered output flushes its last partial buffer. Without the
					// close, the copy would be missing its tail.
					if (outBuff != null)
						outBuff.close();

				} catch (IOException e) {
					e.printStackTrace();
					copied = false;
				}
			}
		}
		return copied;
	}
	

}
