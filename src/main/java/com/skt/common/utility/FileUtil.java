package com.skt.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import com.skt.common.trace.LOG;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
	
	/**
	 * 디렉토리의 크기구하기
	 *
	 * @param file 지정파일
	 */
	private static long getDirSize2(File file) {
		// 해당 디렉토리의 사이즈 구하는 메소드 정의
		LOG.verbose(">> getDirSize()");
		
		long size = 0;
		// 파일이면 파일 길이, 디렉토리면 하위 항목 크기의 합을 계산함.
		try {
			if (file.isFile()) {
				size = file.length();
			} else {
				// 디렉토리에서 파일을 하나씩 뽑아옴.
				File[] files = file.listFiles();
				
				// 하위 항목의 크기를 순차적으로 더함.
				for (File f: files) {
					if (f.isFile()) {
						size += f.length();
					} else {
						size += getDirSize2(f);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			size = 0;
		}
		
		LOG.info("-- return( lSize=%d )", size);
		return size;
	}
	
	/**
	 * 파일 쓰기.
	 *
	 * @param context Context
	 * @param strPath 파일경로
	 * @param strText 쓸 스트링
	 * @throws IOException IOException
	 */
	public static void writeString2(Context context, String strPath, String strText) throws IOException {
		LOG.verbose(">> writeString()");
		LOG.info("++ strPath = [%s]", strPath);
		
		// default path setting
		strPath = getDefaultPath2(context, strPath);
		FileWriter fw = new FileWriter(strPath, false);
		fw.write(strText);
		fw.flush();
		fw.close();
	}
	
	/**
	 * BitmapDrawable 의 Drawable 정보를 *.png 로 쓰기
	 *
	 * @param drawable Drawable
	 * @param strPath  file path for write
	 */
	public static void writeDrawableToPng(Drawable drawable, String strPath) {
		LOG.verbose(">> writeDrawableToPNG()");
		
		if (null == drawable) {
			return;
		}
		
		BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
		Bitmap bitmap = bitmapDrawable.getBitmap();
		try {
			File file = new File(strPath);
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			try {
				fos.close();
			} catch (Exception e) {
				LOG.error(e);
			}
		} catch (Exception e) {
			LOG.error(e);
		}
	}
	
	
	/**
	 * 파일의 모드 변경(읽기/쓰기/모두 등)하여 쓰기.
	 *
	 * @param strPath 파일경로
	 * @param strText 쓸 스트링
	 */
	@SuppressWarnings("resource")
	public static void writeStringByChangeMode2(String strPath, String strText) {
		LOG.verbose(">> writeStringByChangeMode()");
		LOG.debug("++ strPath=%s", strPath);
		
		try {
			File fileTitle = new File(strPath);
			File fileParent = new File(fileTitle.getParent());
			if (!fileParent.exists()) {
				if (!fileParent.mkdirs()) {
					LOG.info("fileParent make directory Failed..!! Path = [%s]", fileParent.getPath());
				}
			}
			final int mode = ParcelFileDescriptor.MODE_READ_WRITE |
				ParcelFileDescriptor.MODE_CREATE |
				ParcelFileDescriptor.MODE_TRUNCATE |
				ParcelFileDescriptor.MODE_APPEND |
				ParcelFileDescriptor.MODE_WORLD_WRITEABLE |
				ParcelFileDescriptor.MODE_WORLD_READABLE;
			ParcelFileDescriptor parcelFD = ParcelFileDescriptor.open(fileTitle, mode);
			FileWriter fw = new FileWriter(parcelFD.getFileDescriptor());
			fw.write(strText);
			fw.flush();
			fw.close();
		} catch (Exception e) {
			LOG.error(e);
		}
	}
	
	/**
	 * 파일 또는 디렉토리의 Exist 여부를 확인.
	 *
	 * @param context
	 * @param strPath 파일경로
	 * @return  Exist 여부
	 */
	public static boolean isExist3(Context context, String strPath) {
		LOG.verbose(">> isExist()");
		LOG.info("++ strPath = [%s]", strPath);
		
		if (TextUtil.isEmpty(strPath)) {
			LOG.info("-- return ( false )");
			return false;
		}
		
		// default path setting
		strPath = getDefaultPath2(context, strPath);
		
		boolean bRet = new File(strPath).exists();
		
		LOG.info("-- return( " + bRet + " )");
		return bRet;
	}
	
	/**
	 * {@link #isExist3(Context, String) isExist} 와 다른 점은 상대경로가 들어오면 안 된다는 점.
	 *
	 * @param strPath 절대경로
	 * @return Exist 여부
	 */
	public static boolean isExist2(String strPath) {
		LOG.verbose(">> isExist()");
		LOG.info("++ strPath = [%s]", strPath);
		
		if (TextUtil.isEmpty(strPath)) {
			LOG.info("-- return ( false )");
			return false;
		}
		
		boolean bRet = new File(strPath).exists();
		
		LOG.info("-- return( " + bRet + " )");
		return bRet;
	}
	
	/**
	 * 폴더 생성.
	 *
	 * @param context Context
	 * @param strPath 폴더경로
	 */
	public static void makeDir2(Context context, String strPath) {
		LOG.verbose(">> makeDir()");
		// make directory
		
		// Default Path Setting
		strPath = getDefaultPath2(context, strPath);
		
		File _file = new File(strPath);
		if (!_file.exists()) {
			if (!_file.mkdir()) {
				LOG.error("++ [ERROR] Directory Creation Failed....--;; : " + strPath);
			}
		} else {
			LOG.info("++ Aleady Exist Directory : " + strPath);
		}
	}
	
	/**
	 * World Readable 파일 쓰기
	 * <br> 만약 파일이 없다면 만듬.
	 *
	 * @param context Context
	 * @param strPath 쓸 파일경로
	 * @param strText 쓸 스트링
	 * @throws IOException IOException
	 */
	public static void writeStringWorldReadable2(Context context, String strPath, String strText) throws IOException {
		LOG.verbose(">> writeStringWorldReadable()");
		LOG.info("++ strPath = [%s], strContent = [%s]", strPath, strText);
		/** open file output to open world readable */
		FileOutputStream fos = context.openFileOutput(strPath, Context.MODE_WORLD_READABLE);
		fos.write(strText.getBytes());
		fos.close();
	}
	
	/**
	 * 해당 원본 파일을 파일명뒤에 bak를 붙임.
	 *
	 * @param strFilePath 지정한 파일
	 */
	public static void backupFile(String strFilePath) {
		// file rename
		// 원래파일을 source파일에 대입
		File src = new File(strFilePath);
		// 새로운 파일이름으로 객체 생성
		File dst = new File(strFilePath + ".bak");
		
		if (!src.renameTo(dst)) {
			// Exception 처리해야함.
			LOG.verbose("file rename error");
		}
	}
	
	/**
	 * 파일 하나 지우기.
	 * @param strPath 지울 파일 경로
	 * @return 성공유무
	 */
	public static boolean deleteFile(String strPath) {
		LOG.verbose(">> deleteFile()");
		return new File(strPath).delete();
	}

	/**
	 * 파일 지우기.
	 * @param dir 지울 파일
	 * @return 성공유무
	 */
	private static boolean deleteRecursively(File dir) {
		LOG.verbose(">> removeAllFiles()");
		// remove directory
		LOG.info("++ remove \"" + dir.getName() + "\" ...");
		
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i] != null) {
					if (files[i].isDirectory()) {
						deleteRecursively(files[i]);
					} else {
						if (!files[i].delete()) {
							LOG.info("removed Failed..!! Path = [%s]", files[i].getPath());
						}
					}
				}
				
			}
		}
		return dir.delete();
	}
	
	/**
	 * 파일 사이즈 구하기.
	 *
	 * @param context Context
	 * @param strPath 파일경로
	 * @return 파일 크기를 리턴 (디렉토리면 디렉토리의 크기를 구해서 리턴)(실패시-1)
	 */
	public static long getFileSize2(Context context, String strPath) {
		LOG.verbose(">> getFileSize()");
		
		long size = -1;
		
		if (TextUtil.isEmpty(strPath)) {
			return size;
		}
		
		// default path setting
		strPath = getDefaultPath2(context, strPath);
		if (!isExist3(context, strPath)) {
			return size;
		}
		
		File file = new File(strPath);
		if (file.isFile()) {
			size = file.length();
		} else {
			size = getDirSize2(file);
		}
		
		return size;
	}
	
	/**
	 * World Readable 파일 쓰기 (예외처리가 없는 버젼)
	 * <br> 만약 파일이 없다면 만듬.
	 *
	 * @param context Context
	 * @param strPath 쓸 파일경로
	 * @param strText 쓸 스트링
	 */
	public static void writeStringWorldReadableNoException2(Context context, String strPath, String strText) {
		LOG.verbose(">> writeStringWorldReadableNoException()");
		LOG.info("++ strPath = [%s], strContent = [%s]", strPath, strText);
		try {
			/** open file output to open world readable */
			FileOutputStream fos = context.openFileOutput(strPath, Context.MODE_WORLD_READABLE);
			fos.write(strText.getBytes());
			fos.close();
		} catch (Exception e) {
			LOG.error(e);
		}
	}
	
	/**
	 * 해당 경로에 있는 모든 파일을 삭제.
	 *
	 * @param strPath 지정경로
	 * @return (true false)
	 */
	public static boolean removeAllFiles2(String strPath) {
		LOG.verbose(">> removeAllFiles()");
		boolean ret = false;
		File dir = new File(strPath);
		if (!dir.isDirectory()) {
			LOG.info("-- return ( This Path is not Directory )");
			return false;
		}
		
		ret = deleteRecursively(dir);
		return ret;
	}
	
	/**
	 * 파일내 읽기.
	 *
	 * @param strInputPath 읽어올 파일
	 * @return 읽은 스트링
	 * @throws IOException IOException
	 */
	public static String readString2(Context context, String strInputPath) throws IOException {
		LOG.verbose(">> readString()");
		
		if (TextUtil.isEmpty(strInputPath)) {
			return null;
		}
		
		// default path setting
		strInputPath = getDefaultPath2(context, strInputPath);
		
		if (!isExist3(context, strInputPath)) {
			return null;
		}
		
		String Str_return = "";
		
		File file = new File(strInputPath);
		FileReader fileInput = new FileReader(file);
		BufferedReader bufferedReader = new BufferedReader(fileInput);
		StringBuffer strBuff = new StringBuffer("");
		String separator = "";
		
		while (true) {
			String line = bufferedReader.readLine();
			if (line == null) {
				break;
			}
			
			strBuff.append(separator);
			strBuff.append(line);
			separator = "\n";
		}
		
		bufferedReader.close();
		fileInput.close();
		Str_return = strBuff.toString();
		
		return Str_return;
	}
	
	/**
	 * 파일명에 붙어있는 파일 type(확장자)을 추출.
	 *
	 * @param bannerUrl 세부경로가 포함된 파일명
	 * @return 확장자 (없으면 빈 문자열)
	 */
	public static String extractExt2(String bannerUrl) {
		LOG.verbose(">> extractExt()");
		
		String extType = "";
		// 마지막 '.' 뒤의 확장자만 추출.
		int lindex = bannerUrl.lastIndexOf(".");
		if (lindex != -1) {
			extType = bannerUrl.substring(lindex + 1);
		}
		
		return extType;
	}
	
	/**
	 * File 삭제.
	 *
	 * @param context Context
	 * @param strPath 파일경로
	 */
	public static void removeFile2(Context context, String strPath) {
		LOG.verbose(">> removeFile()");
		
		// Default Path Setting
		strPath = getDefaultPath2(context, strPath);
		try {
			File _file = new File(strPath);
			boolean _deleted = false;
			_deleted = _file.delete();
			if (!_deleted) {
				LOG.error("++ [ERROR] Delete File Fail....--;;" + strPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * World Readable 파일 삭제.
	 *
	 * @param context  Context
	 * @param strPath 상대경로 (application directory 로 부터 상대경로)
	 */
	public static void removeWorldReadableFile2(Context context, String strPath) {
		LOG.verbose(">> removeWorldReadableFile()");
		LOG.info("++ strFilePath = [%s]", strPath);
		// delete the given file.
		
		if (TextUtil.isEmpty(strPath)) {
			LOG.info("-- return strFilePath is NULL...!!");
			return;
		}
		
		strPath = AppUtils.getAppPath2(context) + "/files/" + strPath;
		LOG.info("++ strFilePath = [%s]", strPath);
		
		try {
			boolean isRemoved = new File(strPath).delete();
			LOG.info("++ isRemoved = [%s]", isRemoved);
			if (!isRemoved) {
				LOG.info("++ [ERROR] Delete File Fail...!!" + strPath);
			}
		} catch (Exception e) {
			LOG.error(e);
		}
	}
	
	/**
	 * Default Path를 Return합니다.
	 *
	 * @param strPath 상대경로
	 * @return 절대경로 (Base Path를 붙임)
	 */
	public static String getDefaultPath2(Context context, String strPath) {
		LOG.verbose(">> getDefaultPath()");
		LOG.info("++ Before strPath = [%s]", strPath);
		
		char ch = strPath.charAt(0);
		
		if (ch != '/') {
			/** characters is not '/' */
			strPath = AppUtils.getAppPath2(context) + "/" + strPath;
		}
		
		LOG.info("++ After  strPath = [%s]", strPath);
		
		return strPath;
	}
	
}
